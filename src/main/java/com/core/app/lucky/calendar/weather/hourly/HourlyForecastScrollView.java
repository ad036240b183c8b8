/*
 * Scrolls the hourly chart horizontally. After each layout and scroll change, it tells every icon
 * view in the chart which part of its width is on screen, so that view can align its content to
 * that part. Positions come from getLocationOnScreen and are compared with the screen width, read
 * once when the view is created.
 */
package com.core.app.lucky.calendar.weather.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.weather.ContentInVisibleAreaView;

public class HourlyForecastScrollView extends HorizontalScrollView{
    private HourlyForecastChartView chartView;
    private int[] screenLocation = new int[2];
    private int screenWidth = ScreenUtils.getScreenWidth();

    public HourlyForecastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Tells each child which horizontal part of it is currently on screen
    public void updateVisibleItems(boolean animate) {
        for (int i = 0; i < chartView.getChildCount(); i++) {
            ContentInVisibleAreaView child = (ContentInVisibleAreaView) chartView.getChildAt(i);
            child.getLocationOnScreen(screenLocation);
            float leftBoard = 0;
            int rightBoard;
            if (screenLocation[0] < 0 && screenLocation[0] + child.getWidth() >= 0) {
                // leftBoard counts the pixels of a child hidden past the screen's left edge; a 300
                // px child at x = -50 gets 50.
                leftBoard = 0 - screenLocation[0];
            }
            if (screenLocation[0] + child.getWidth() > screenWidth
                    && screenLocation[0] <= screenWidth) {
                // On a 1080 px screen, a 300 px child at x = 900 gets 180. A child fully on
                // screen, or fully off it, gets its whole width.
                rightBoard = screenWidth - screenLocation[0];
            } else {
                rightBoard = child.getWidth();
            }
            child.setLeftBoard(leftBoard);
            child.setRightBoard(rightBoard);
            child.alignChildrenToArea(animate);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        chartView = (HourlyForecastChartView) findViewById(R.id.weather_hourly_chart_view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After layout the children are re-aligned with an animation. Scroll updates move them at
        // once.
        updateVisibleItems(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateVisibleItems(false);
    }
}
