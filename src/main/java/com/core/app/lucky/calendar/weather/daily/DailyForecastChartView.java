/*
 * Draws a two-line temperature chart for the daily forecast. Day temperatures sit in a band above
 * the vertical center and night temperatures in a band below it, with a point and a label for each
 * day, connecting lines and two boundary lines. setData fills the arrays and fixed x positions,
 * then computePoints derives y positions from the current height. onDraw paints only once
 * dataReady is set, and onSizeChanged recomputes the y positions.
 */
package com.core.app.lucky.calendar.weather.daily;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.FormatUtils;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecastItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DailyForecastChartView extends View {
    private Paint boundaryPaint;
    private Paint circleStrokePaint;
    private Paint circleFillPaint;
    private Paint connectorPaint;
    private Paint textPaint;
    private Context context;
    /**
     * Boxed Integer arrays, so Arrays.asList yields a List<Integer> that Collections.max and min
     * can use.
     */
    private Integer[] dayTemperatures;
    private Integer[] nightTemperatures;
    /**
     * All five arrays have the item count as their length and share one index per day.
     */
    private int[] xPositions;
    private int[] dayYPositions;
    private int[] nightYPositions;
    private String unit;
    /**
     * False until setData has run; guards onSizeChanged and onDraw against arrays that are still
     * null.
     */
    private boolean dataReady;

    private int marginStart;
    private int circleTextPadding;
    private int itemWidth;
    private int centerHalfHeight;
    private int lineMaxMinSpace;
    private int lineDayNightSpace;

    public DailyForecastChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        boundaryPaint = new Paint();
        boundaryPaint.setColor(
                this.context.getResources().getColor(R.color.normal_20_percent_white_color));
        boundaryPaint.setStrokeWidth(4);

        circleStrokePaint = new Paint();
        circleStrokePaint.setColor(this.context.getResources().getColor(R.color.chart_view_circle_color));
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setStrokeWidth(4);
        circleStrokePaint.setAntiAlias(true);

        circleFillPaint = new Paint();
        circleFillPaint.setColor(
                this.context.getResources().getColor(R.color.chart_view_circle_center_color));
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setAntiAlias(true);

        connectorPaint = new Paint();
        connectorPaint.setColor(this.context.getResources().getColor(R.color.chart_view_line_color));
        connectorPaint.setStrokeWidth(4);
        connectorPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(R.color.normal_white_color));
        textPaint.setTextSize(this.context.getResources()
                .getDimensionPixelSize(R.dimen.normal_13_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);

        itemWidth = this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_forecast_item_width);
        marginStart = this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_margin_start);
        centerHalfHeight = this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_center_half_height);
        circleTextPadding = this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_circle_text_padding);
        lineMaxMinSpace =  this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_line_max_min_space);
        lineDayNightSpace =  this.context.getResources()
                .getDimensionPixelSize(R.dimen.daily_chart_view_line_day_night_space);
    }

    /**
     * Needs non-empty arrays, because Collections.max and min throw NoSuchElementException on an
     * empty list. Positions use getHeight() at call time and are computed again on a resize.
     */
    private void computePoints() {
        int dayTempMax = Collections.max(Arrays.asList(dayTemperatures));
        int dayTempMin = Collections.min(Arrays.asList(dayTemperatures));
        int nightTempMax = Collections.max(Arrays.asList(nightTemperatures));
        int nightTempMin = Collections.min(Arrays.asList(nightTemperatures));

        // The warmest day sits at dayMaxLine and the coldest at about height/2 -
        // lineDayNightSpace/2, because the scaled span equals centerHalfHeight - lineMaxMinSpace -
        // lineDayNightSpace/2. The night band mirrors this below the center: the warmest night is
        // at about height/2 + lineDayNightSpace/2 and the coldest at nightMaxLine.
        int dayMaxLine = getHeight() / 2 - centerHalfHeight + lineMaxMinSpace;
        int nightMaxLine = getHeight() / 2 + centerHalfHeight - lineMaxMinSpace;
        // A zero range (all temperatures equal) must not divide by zero
        float dayFactor = (float) (centerHalfHeight - lineMaxMinSpace - lineDayNightSpace / 2) / Math.max(dayTempMax - dayTempMin, 1);
        float nightFactor = (float) (centerHalfHeight - lineMaxMinSpace - lineDayNightSpace / 2)
                / Math.max(nightTempMax - nightTempMin, 1);
        for (int i = 0; i < xPositions.length; i++) {
            // Example: height 400, centerHalfHeight 150, lineMaxMinSpace 20 and lineDayNightSpace
            // 40 give dayMaxLine 70. For days from 25 to 30 degrees, dayFactor is 110 / 5 = 22, so
            // 27 degrees lands at 70 + 3 * 22 = 136 and 25 degrees at 180. Warmer days get a
            // smaller y, which is higher on screen.
            dayYPositions[i] = (int) (dayMaxLine + (dayTempMax - dayTemperatures[i]) * dayFactor);
            // Night values are measured up from the minimum, so the coldest night sits on
            // nightMaxLine and warmer nights rise toward the center.
            nightYPositions[i] = (int)
                    (nightMaxLine - (nightTemperatures[i] - nightTempMin) * nightFactor);
        }
    }

    private void drawBoundaries(Canvas canvas) {
        // Lines along the top and bottom edges, inset by marginStart on each side.
        canvas.drawLine(marginStart, 0, getWidth() - marginStart, 0, boundaryPaint);
        canvas.drawLine(marginStart, getHeight(), getWidth() - marginStart, getHeight(),
                boundaryPaint);
    }

    private void drawPoints(Canvas canvas) {
        for (int i = 0; i < xPositions.length; i++) {
            // Each point is a filled radius-6 disc with a radius-8 ring drawn over it.
            canvas.drawCircle(xPositions[i], dayYPositions[i], 6, circleFillPaint);
            canvas.drawCircle(xPositions[i], dayYPositions[i], 8, circleStrokePaint);
            canvas.drawCircle(xPositions[i], nightYPositions[i], 6, circleFillPaint);
            canvas.drawCircle(xPositions[i], nightYPositions[i], 8, circleStrokePaint);
        }
    }

    private void drawConnectors(Canvas canvas) {
        for (int i = 0; i < xPositions.length - 1; i++) {
            // Connectors start and end 8 px from the point centers, the ring radius, so they meet
            // each ring's edge instead of crossing the circle.
            canvas.drawLine(xPositions[i] + 8, dayYPositions[i],
                    xPositions[i + 1] - 8, dayYPositions[i + 1], connectorPaint);
            canvas.drawLine(xPositions[i] + 8, nightYPositions[i],
                    xPositions[i + 1] - 8, nightYPositions[i + 1], connectorPaint);
        }
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < xPositions.length; i++) {
            // drawText's y is the text baseline. The day label's baseline is circleTextPadding
            // above its point, while the night label's baseline is twice that below, so the night
            // text body lies under its point.
            canvas.drawText(dayTemperatures[i] + unit, xPositions[i], dayYPositions[i] - circleTextPadding,
                    textPaint);
            canvas.drawText(nightTemperatures[i] + unit, xPositions[i], nightYPositions[i] + 2 * circleTextPadding,
                    textPaint);
        }
    }

    public void setData(List<DataDailyForecastItem> weathers, String unit) {
        dayTemperatures = new Integer[weathers.size()];
        nightTemperatures = new Integer[weathers.size()];
        xPositions = new int[weathers.size()];
        dayYPositions = new int[weathers.size()];
        nightYPositions = new int[weathers.size()];
        this.unit = unit;

        for (int i = 0; i < weathers.size(); i++) {
            // FormatUtils.parseInt is given 0 as its default value.
            dayTemperatures[i] = FormatUtils.parseInt(weathers.get(i).getDayTemperature(), 0);
            nightTemperatures[i] = FormatUtils.parseInt(weathers.get(i).getNightTemperature(), 0);
            if (i == 0) {
                // x positions are item centers: with an item width of 120 they are 60, 180, 300
                // and so on.
                xPositions[i] = itemWidth / 2;
            } else {
                xPositions[i] = xPositions[i - 1] + itemWidth;
            }
        }
        computePoints();
        dataReady = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Data can come before the first layout, while the height is still 0.
        if (dataReady) {
            computePoints();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataReady) {
            // This order sets the layering: connectors under the points, labels on top.
            drawBoundaries(canvas);
            drawConnectors(canvas);
            drawPoints(canvas);
            drawLabels(canvas);
        }
    }
}
