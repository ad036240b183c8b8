/*
 * Shows the daily forecast as a titled horizontal list, with a temperature chart sized to match
 * it. Child views are found and the adapter is attached in onFinishInflate, so setForecast works
 * only after inflation. It parses the forecast, fills the list, widens the chart and passes the
 * same items to the chart.
 */
package com.core.app.lucky.calendar.weather.daily;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecast;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecastItem;
import com.core.app.lucky.calendar.weather.WeatherUtils;

import java.util.List;

public class DailyForecastCard extends LinearLayout {
    private TextView titleView;
    private RecyclerView listView;
    private DailyForecastChartView chartView;
    private Context context;
    private DailyForecastAdapter adapter;

    public DailyForecastCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.weather_daily_title);
        listView = (RecyclerView) findViewById(R.id.weather_daily_list);
        chartView = (DailyForecastChartView) findViewById(R.id.weather_daily_chart_view);
        setupList();
    }

    private void setupList() {
        adapter = new DailyForecastAdapter(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false));
        listView.setAdapter(adapter);
    }

    public void setForecast(DataDailyForecast forecast) {
        List<DataDailyForecastItem> items = WeatherUtils.parseDailyForecast(forecast);
        // A null parse result leaves the card unchanged.
        if (items != null) {
            // The title resource is a format string that receives the day count as text, for
            // example "7" for seven items.
            titleView.setText(String.format(
                    context.getString(R.string.daily_forecast_title), items.size() + ""));
            if (adapter != null) {
                adapter.addAll(items);
            }
            ViewGroup.LayoutParams lp = chartView.getLayoutParams();
            // One item width per day: with 7 days and an item width of 120 px the chart is 840 px
            // wide, which matches the chart's points at 60, 180, 300 and so on.
            lp.width = context.getResources()
                    .getDimensionPixelSize(R.dimen.daily_forecast_item_width) * items.size();
            chartView.setLayoutParams(lp);
            // The chart appends this unit string to every temperature label.
            chartView.setData(items, forecast.getTemperature().getUnit());
        }

    }
}
