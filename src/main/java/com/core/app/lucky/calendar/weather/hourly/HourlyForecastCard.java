/*
 * Shows the hourly forecast as a titled horizontal list, a temperature chart and a bottom divider.
 * Dimensions are read in the constructor and child views in onFinishInflate, so setForecast must
 * come after inflation. It fills the list, sizes the chart and the divider from the item count,
 * then hands the items to the chart.
 */
package com.core.app.lucky.calendar.weather.hourly;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecast;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecastItem;
import com.core.app.lucky.calendar.weather.WeatherUtils;

import java.util.List;

public class HourlyForecastCard extends LinearLayout {
    private TextView titleView;
    private RecyclerView listView;
    private HourlyForecastChartView chartView;
    private Context context;
    private HourlyForecastAdapter adapter;
    private int marginStart;
    private int dividerMarginStart;
    private View bottomDivider;

    public HourlyForecastCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dividerMarginStart = context.getResources()
                .getDimensionPixelSize(R.dimen.hourly_card_div_line_margin_start);
        marginStart = this.context.getResources()
                .getDimensionPixelSize(R.dimen.hourly_card_margin_start);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.weather_hourly_title);
        listView = (RecyclerView) findViewById(R.id.weather_hourly_list);
        chartView = (HourlyForecastChartView) findViewById(R.id.weather_hourly_chart_view);
        bottomDivider = findViewById(R.id.weather_hourly_bottom_div_line);
        setupList();
    }

    private void setupList() {
        adapter = new HourlyForecastAdapter(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        listView.setAdapter(adapter);
    }

    public void setForecast(DataHourlyForecast forecast) {
        List<DataHourlyForecastItem> items = WeatherUtils.parseHourlyForecast(forecast);
        if (items != null) {
            // The title is the forecast's own description text rather than a count.
            titleView.setText(forecast.getDesc());
            if (adapter != null) {
                adapter.addAll(items);
            }
            ViewGroup.LayoutParams lp = chartView.getLayoutParams();
            // Chart width is one item width per hour plus marginStart on each side: 24 items of
            // 100 px with a marginStart of 16 give 2432 px.
            lp.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.hourly_forecast_item_width) * items.size()
                    + marginStart * 2;
            chartView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2 = bottomDivider.getLayoutParams();
            // The divider is inset by dividerMarginStart + marginStart on each side. In the
            // example, a dividerMarginStart of 10 makes it 2432 - 52 = 2380 px wide.
            lp2.width = lp.width - (dividerMarginStart + marginStart) * 2;
            bottomDivider.setLayoutParams(lp2);
            // The chart appends this unit string to every temperature label.
            chartView.setData(items, forecast.getTemperature().getUnit());
        }
    }
}
