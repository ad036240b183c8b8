/*
 * Binds hourly forecast items into rows of one item layout, showing wind direction as an icon,
 * wind power, air quality and time of day. onBindViewHolder casts each untyped item from the base
 * adapter to an hourly item and hands it to bindForecastItem. That method writes into views the
 * holder looked up once.
 */
package com.core.app.lucky.calendar.weather.hourly;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataHourlyForecastItem;
import com.core.app.lucky.calendar.weather.WeatherUtils;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;

public class HourlyForecastAdapter extends BaseRecyclerViewAdapter {

    public HourlyForecastAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View root = mInflater.inflate(R.layout.item_hourly_forecast, parent, false);
        return new HourlyForecastViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        // Items must be DataHourlyForecastItem; any other type throws ClassCastException here.
        bindForecastItem(holder, (DataHourlyForecastItem) data, position);
    }

    protected void bindForecastItem(RecyclerView.ViewHolder holder, DataHourlyForecastItem data,
            int position) {
        HourlyForecastViewHolder viewHolder = (HourlyForecastViewHolder) holder;
        // Unlike the daily rows, wind direction is shown as a drawable rather than as text.
        viewHolder.windDirectionView.setImageDrawable(WeatherUtils.getWindIcon(data
                .getWindDirection()));
        viewHolder.windPowerText.setText(WeatherUtils.getWindPowerText(data.getWindPower()));
        // The number and its title are joined by a space, so an AQI of 42 shows as "42 " followed
        // by the title for 42.
        viewHolder.aqiText.setText(data.getAqiNum() + " " + WeatherUtils.getAqiTitle(
                data.getAqiNum()));
        // This timestamp pattern includes milliseconds (.SSS), unlike the sunrise pattern in the
        // daily adapter.
        viewHolder.timeText.setText(WeatherUtils.formatTimestamp(data.getTimestamp(),
                "yyyy-MM-dd'T'HH:mm:ss.SSSz", "HH:mm"));
    }

    private static class HourlyForecastViewHolder extends RecyclerView.ViewHolder {
        private ImageView windDirectionView;
        private TextView windPowerText;
        private TextView aqiText;
        private TextView timeText;

        HourlyForecastViewHolder(@NonNull View view) {
            super(view);
            windDirectionView = (ImageView) view.findViewById(R.id.hourly_wind_direction);
            windPowerText = (TextView) view.findViewById(R.id.hourly_wind_power);
            aqiText = (TextView) view.findViewById(R.id.hourly_aqi);
            timeText = (TextView) view.findViewById(R.id.hourly_time);
        }
    }
}
