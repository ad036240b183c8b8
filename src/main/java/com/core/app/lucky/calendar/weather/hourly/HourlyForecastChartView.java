/*
 * A LinearLayout that paints an hourly temperature line and also holds weather icon views as
 * children. setData fills per-hour arrays and computes y positions from the height. It then finds
 * the hours where the weather type changes and inflates one icon view for each stretch between
 * them. onDraw paints dashed separators, connectors, points and labels, and onSizeChanged
 * recomputes y positions.
 */
package com.core.app.lucky.calendar.weather.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecastItem;
import com.core.app.lucky.calendar.weather.WeatherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HourlyForecastChartView extends LinearLayout {

    private Context context;

    private Paint linePaint;

    private Paint dashPaint;

    private Paint circleStrokePaint;
    private Paint circleFillPaint;
    private Paint textPaint;

    /**
     * All per-hour arrays have the item count as their length and share the same index.
     */
    private int[] xPositions;
    private int[] yPositions;
    private Integer[] temperatures;
    private String unit;

    private int[] weatherTypes;
    /**
     * Indices of hours that start a new stretch of weather, plus the last hour; a fresh list is
     * made in each setData.
     */
    private List<Integer> iconIndices;

    private int itemWidth;
    private int circlePadding;
    private int lineMaxMinSpace;
    private Path dashPath;
    private boolean dataReady;
    private int lineBottomSpace;

    public HourlyForecastChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(this.context.getResources()
                .getColor(R.color.chart_view_circle_color));
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(4);
        circleStrokePaint.setAntiAlias(true);

        circleFillPaint = new Paint();
        circleFillPaint.setColor(
                this.context.getResources().getColor(R.color.chart_view_circle_center_color));
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(this.context.getResources().getColor(R.color.chart_view_line_color));
        linePaint.setStrokeWidth(4);
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(R.color.normal_white_color));
        textPaint.setTextSize(this.context.getResources()
                .getDimensionPixelSize(R.dimen.normal_13_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);

        linePaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setColor(
                this.context.getResources().getColor(R.color.normal_40_percent_white_color));
        dashPaint.setStrokeWidth(3);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 px on and 6 px off.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 6, 10, 6}, 0));
        dashPath = new Path();

        itemWidth = this.context.getResources()
                .getDimensionPixelSize(R.dimen.hourly_forecast_item_width);
        circlePadding = this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_circle_text_padding);
        lineMaxMinSpace = this.context.getResources()
                .getDimensionPixelSize(R.dimen.hourly_chart_view_line_max_min_space);
        lineBottomSpace = this.context.getResources()
                .getDimensionPixelSize(R.dimen.hourly_chart_view_line_bottom_space);
        // A ViewGroup skips onDraw by default; this lets the chart paint its own lines beneath its
        // child icons.
        setWillNotDraw(false);
    }

    private void computeYPositions() {
        int tempMax = Collections.max(Arrays.asList(temperatures));
        int tempMin = Collections.min(Arrays.asList(temperatures));
        // The warmest hour sits at y = lineMaxMinSpace and the coldest at getHeight() -
        // lineBottomSpace.
        int maxLine = lineMaxMinSpace;
        // A zero range (all temperatures equal) must not divide by zero
        float factor =
                (float) (getHeight() - lineBottomSpace - lineMaxMinSpace) / Math.max(tempMax - tempMin, 1);
        for (int i = 0; i < xPositions.length; i++) {
            // Example: height 300, lineMaxMinSpace 40, lineBottomSpace 100 and temperatures from
            // 20 to 28 give factor 160 / 8 = 20, so 24 degrees lands at 40 + 4 * 20 = 120.
            yPositions[i] = (int) (maxLine + (tempMax - temperatures[i]) * factor);
        }
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < xPositions.length; i++) {
            canvas.drawText(temperatures[i] + unit, xPositions[i], yPositions[i] - circlePadding,
                    textPaint);
        }
    }

    // First, last and every index where the weather type changes
    private void collectIconIndices() {
        for (int i = 0; i < xPositions.length; i++) {
            // Example: types 1, 1, 2, 2, 2, 1 give indices 0, 2 and 5. A single hour gives only 0,
            // added once because the tests are joined by ||, which also keeps index i - 1 from
            // being read when i is 0.
            if (i == 0 || i == xPositions.length - 1 || weatherTypes[i] != weatherTypes[i - 1]) {
                iconIndices.add(i);
            }
        }
    }

    private void drawPoints(Canvas canvas) {
        for (int i = 0; i < xPositions.length; i++) {
            canvas.drawCircle(xPositions[i], yPositions[i], 6, circleFillPaint);
            canvas.drawCircle(xPositions[i], yPositions[i], 8, circleStrokePaint);
        }
    }

    private void addIconViews() {
        // The icons of earlier data go first; the chart has no other children.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // One icon per pair of neighbouring indices, so n indices give n - 1 icons and a single
        // hour gives none. With indices 0, 2 and 5, the first icon shows weatherTypes[0] and spans
        // 2 item widths, and the second shows weatherTypes[2] and spans 3.
        for (int i = 0; i < iconIndices.size() - 1; i++) {
            // The scroll view casts every child of this chart to ContentInVisibleAreaView, so the
            // root of this layout must be one.
            View iconView = inflater.inflate(R.layout.item_hourly_weather_icon, this, false);
            ImageView img = (ImageView) iconView.findViewById(R.id.hourly_weather_icon);
            img.setImageResource(WeatherUtils.getWeatherIcon(weatherTypes[iconIndices.get(i)]));
            FrameLayout.LayoutParams ldp = new FrameLayout.LayoutParams(
                    itemWidth * (iconIndices.get(i + 1) - iconIndices.get(i)),
                    FrameLayout.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                // The first icon is offset by half an item, which is the x of the first point.
                ldp.setMarginStart(itemWidth / 2);
            }
            addView(iconView, ldp);
        }
    }

    private void drawConnectors(Canvas canvas) {
        for (int i = 0; i < xPositions.length - 1; i++) {
            // The extra 2 px beyond the 8 px ring radius leaves a small gap between each line and
            // the rings.
            canvas.drawLine(xPositions[i] + 8 + 2, yPositions[i],
                    xPositions[i + 1] - 8 - 2, yPositions[i + 1], linePaint);
        }
    }

    private void drawDashes(Canvas canvas) {
        for (int i = 0; i < iconIndices.size(); i++) {
            dashPath.reset();
            // Each dash starts 16 px below its point (the 8 px ring radius plus an 8 px gap) and
            // runs down to getBottom().
            dashPath.moveTo(xPositions[iconIndices.get(i)],
                    yPositions[iconIndices.get(i)] + 8 + 8);
            dashPath.lineTo(xPositions[iconIndices.get(i)], getBottom());
            canvas.drawPath(dashPath, dashPaint);
        }
    }

    public void setData(List<DataHourlyForecastItem> weathers, String unit) {
        xPositions = new int[weathers.size()];
        yPositions = new int[weathers.size()];
        temperatures = new Integer[weathers.size()];
        this.unit = unit;

        weatherTypes = new int[weathers.size()];
        iconIndices = new ArrayList<>();

        for (int i = 0; i < weathers.size(); i++) {
            temperatures[i] = weathers.get(i).getTemperature();
            weatherTypes[i] = weathers.get(i).getWeatherType();
            if (i == 0) {
                xPositions[i] = itemWidth / 2;
            } else {
                xPositions[i] = xPositions[i - 1] + itemWidth;
            }
        }
        // Order matters: collectIconIndices reads weatherTypes, and addIconViews reads
        // iconIndices.
        computeYPositions();
        collectIconIndices();
        addIconViews();
        dataReady = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Data can come before the first layout, while the height is still 0.
        if (dataReady) {
            // Only y positions depend on the height; x positions and icons stay as setData built
            // them.
            computeYPositions();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataReady) {
            // A ViewGroup draws its children after onDraw, so the icons appear above these lines.
            drawDashes(canvas);
            drawConnectors(canvas);
            drawPoints(canvas);
            drawLabels(canvas);
        }
    }
}
