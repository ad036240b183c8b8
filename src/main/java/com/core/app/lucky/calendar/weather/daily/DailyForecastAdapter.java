/*
 * Binds daily forecast items into list rows, all inflated from one item layout. The base adapter
 * creates holders through onCreateDefaultViewHolder. It then hands each item back as an untyped
 * Object to onBindViewHolder, which casts it to a daily item and passes it to bindForecastItem.
 * Each holder looks up its child views once, so binding only sets text, images and backgrounds.
 */
package com.core.app.lucky.calendar.weather.daily;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.weather.DataDailyForecastItem;
import com.core.app.lucky.calendar.weather.WeatherUtils;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;

public class DailyForecastAdapter extends BaseRecyclerViewAdapter {

    public DailyForecastAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
        // the parent.
        View root = mInflater.inflate(R.layout.item_daily_forecast, parent, false);
        return new DailyForecastViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        // Every item in this adapter must be a DataDailyForecastItem; any other type makes this
        // cast throw ClassCastException.
        bindForecastItem(holder, (DataDailyForecastItem) data, position);
    }

    protected void bindForecastItem(RecyclerView.ViewHolder holder, DataDailyForecastItem data,
            int position) {
        DailyForecastViewHolder viewHolder = (DailyForecastViewHolder) holder;
        // Only the first row gets the translucent white background. Every other row gets color 0,
        // which is fully transparent. The reset is needed because a recycled holder keeps the
        // background of the row it showed before.
        viewHolder.centerLayout.setBackgroundColor(position == 0 ? mContext.getResources().getColor(
                R.color.normal_10_percent_white_color) : 0);
        // The position is passed along with the sunrise timestamp, so the day name can depend on
        // where the row sits in the list as well as on its date.
        viewHolder.weekText.setText(WeatherUtils.getDayName(position, data.getSunRiseTimestamp()));
        viewHolder.dateText.setText(WeatherUtils.formatTimestamp(data.getSunRiseTimestamp(),
                "yyyy-MM-dd'T'HH:mm:ssz", "M月d日"));
        // Day and night icons and descriptions come from the same two lookups, given either the
        // day or the night weather type.
        viewHolder.dayIcon.setImageResource(WeatherUtils.getWeatherIcon(data.getDayWeatherType()));
        viewHolder.nightIcon.setImageResource(WeatherUtils.getWeatherIcon(data
                .getNightWeatherType()));
        viewHolder.dayDescText.setText(WeatherUtils.getWeatherDescription(data
                .getDayWeatherType()));
        viewHolder.nightDescText.setText(WeatherUtils.getWeatherDescription(data
                .getNightWeatherType()));
        // Wind direction and power show only the daytime values.
        viewHolder.windDirectText
                .setText(WeatherUtils.getWindDirectionText(data.getDayWindDirection()));
        viewHolder.windPowerText.setText(WeatherUtils.getWindPowerText(data.getDayWindPower()));
        // The AQI label's background and its title are both chosen from the same AQI number.
        viewHolder.aqiText.setBackgroundResource(WeatherUtils.getAqiBackground(data.getAqiNum()));
        viewHolder.aqiText.setText(WeatherUtils.getAqiTitle(data.getAqiNum()));
    }

    private static class DailyForecastViewHolder extends RecyclerView.ViewHolder {
        private View centerLayout;
        private TextView weekText;
        private TextView dateText;
        private ImageView dayIcon;
        private TextView dayDescText;
        private TextView nightDescText;
        private ImageView nightIcon;
        private TextView windDirectText;
        private TextView windPowerText;
        private TextView aqiText;

        DailyForecastViewHolder(@NonNull View view) {
            super(view);
            centerLayout = view.findViewById(R.id.daily_item_center_layout);
            weekText = (TextView) view.findViewById(R.id.daily_week_desc);
            dateText = (TextView) view.findViewById(R.id.daily_date_desc);
            dayIcon = (ImageView) view.findViewById(R.id.daily_day_weather_icon);
            dayDescText = (TextView) view.findViewById(R.id.daily_day_weather_desc);
            nightDescText = (TextView) view.findViewById(R.id.daily_night_weather_desc);
            nightIcon = (ImageView) view.findViewById(R.id.daily_night_weather_icon);
            windDirectText = (TextView) view.findViewById(R.id.daily_wind_direct);
            windPowerText = (TextView) view.findViewById(R.id.daily_wind_power);
            aqiText = (TextView) view.findViewById(R.id.daily_aqi);
        }
    }
}
