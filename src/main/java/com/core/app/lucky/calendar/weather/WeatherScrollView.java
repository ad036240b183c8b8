/*
 * NestedScrollView that paints a weather-dependent background. setWeatherType maps a weather code
 * to one of eight categories, loads that category's picture into a child image view with a
 * category-specific top margin, and builds a two-colour vertical gradient. Once setWeatherType has
 * run and the code is not 99, onDraw paints that gradient over the view's background colour, which
 * is set to the gradient's end colour. The image view is found in onFinishInflate, so
 * setWeatherType depends on inflation having finished.
 */
package com.core.app.lucky.calendar.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.library.glide.GlideApp;

/**
 * 支持渐变背景、背景图的自定义ScrollView
 */
public class WeatherScrollView extends NestedScrollView {
    private Paint paint;
    private Context context;
    private LinearGradient gradient;
    /**
     * Gradient span in pixels: the screen height, fixed at construction.
     */
    private int gradientHeight;
    /**
     * 99 is the no-weather code; drawGradient returns early for it.
     */
    private int weatherCode = 99;
    /**
     * Stays false until the first setWeatherType, so onDraw has no gradient to paint before then.
     */
    private boolean gradientReady;

    private ImageView backgroundImage;

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // ViewGroups skip onDraw by default; without this call the gradient would never be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        gradientHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * 根据天气应用渐变背景和背景图
     */
    public void setWeatherType(int weatherCode) {
        this.weatherCode = weatherCode;
        // Categories 0 to 7 select the picture, top margin and colours. Any other value falls to
        // the default branch, which leaves the current picture untouched.
        int weatherType = WeatherUtils.getWeatherType(weatherCode);
        @DrawableRes int backgroundImageRes;
        @DimenRes int backgroundImageMarginTopRes;
        @ColorInt int[] bgColor;
        switch (weatherType) {
            case 0:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_sunny),
                        resolveColor(R.color.end_color_scroll_view_bg_sunny)};
                backgroundImageRes = R.drawable.weather_bg_sunny;
                // A value of 0 means no margin, and applyBackground skips the dimension lookup for
                // it.
                backgroundImageMarginTopRes = 0;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 1:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_cloudy),
                        resolveColor(R.color.end_color_scroll_view_bg_cloudy)};
                backgroundImageRes = R.drawable.weather_bg_cloudy;
                backgroundImageMarginTopRes = R.dimen.weather_bg_cloudy_margin_top;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 2:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_overcast),
                        resolveColor(R.color.end_color_scroll_view_bg_overcast)};
                backgroundImageRes = R.drawable.weather_bg_overcast;
                backgroundImageMarginTopRes = 0;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 3:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_foggy),
                        resolveColor(R.color.end_color_scroll_view_bg_foggy)};
                backgroundImageRes = R.drawable.weather_bg_fog;
                backgroundImageMarginTopRes = R.dimen.weather_bg_fog_margin_top;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 4:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_pm_dirty),
                        resolveColor(R.color.end_color_scroll_view_bg_pm_dirty)};
                backgroundImageRes = R.drawable.weather_bg_pm;
                backgroundImageMarginTopRes = R.dimen.weather_bg_pm_margin_top;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 5:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_rain),
                        resolveColor(R.color.end_color_scroll_view_bg_rain)};
                backgroundImageRes = R.drawable.weather_bg_rain;
                backgroundImageMarginTopRes = 0;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 6:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_snow),
                        resolveColor(R.color.end_color_scroll_view_bg_snow)};
                backgroundImageRes = R.drawable.weather_bg_snow;
                backgroundImageMarginTopRes = R.dimen.weather_bg_snow_margin_top;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            case 7:
                bgColor = new int[]{resolveColor(R.color.start_color_scroll_view_bg_sandy),
                        resolveColor(R.color.end_color_scroll_view_bg_sandy)};
                backgroundImageRes = R.drawable.weather_bg_sandy;
                backgroundImageMarginTopRes = R.dimen.weather_bg_sandy_margin_top;
                applyBackground(backgroundImageRes, backgroundImageMarginTopRes);
                break;
            default:
                // A gradient needs two colours: the default one runs from itself to itself.
                bgColor = new int[]{resolveColor(R.color.bar_color_default), resolveColor(R.color.bar_color_default)};
        }
        // With null positions, the two colours spread evenly from y 0 to gradientHeight, and CLAMP
        // repeats the end colour below that.
        gradient = new LinearGradient(0, 0, 0, gradientHeight, bgColor, null, Shader.TileMode.CLAMP);
        gradientReady = true;
        // Uses the same colour as the bottom of the gradient, so the area below gradientHeight
        // continues it without a seam.
        setBackgroundColor(bgColor[bgColor.length - 1]);
        invalidate();
    }

    private void applyBackground(@DrawableRes int resId, @DimenRes int marginTopResId) {
        // The cast requires the background image's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        params.topMargin = marginTopResId != 0 ? context.getResources().getDimensionPixelSize(marginTopResId) : 0;
        backgroundImage.setLayoutParams(params);
        GlideApp.with(backgroundImage)
                .asDrawable()
                .load(resId)
                .into(backgroundImage);
    }

    private int resolveColor(int resId) {
        // Resolves through this view's resources; the context field is used only in
        // applyBackground.
        return getResources().getColor(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs after super.onDraw, so the gradient covers the background colour, while children
        // draw afterwards on top of it.
        super.onDraw(canvas);
        if (gradientReady) {
            drawGradient(canvas);
        }
    }

    private void drawGradient(Canvas canvas) {
        if (weatherCode == 99) {
            return;
        }
        int width = getMeasuredWidth();
        paint.setShader(gradient);
        // Covers the measured width from the top down to gradientHeight.
        canvas.drawRect(0, 0, width, gradientHeight, paint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up among descendants once inflation finishes; a setWeatherType call before this
        // would find it null.
        backgroundImage = findViewById(R.id.weather_scroll_view_bg);
    }
}
