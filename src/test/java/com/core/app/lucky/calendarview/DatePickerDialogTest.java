package com.core.app.lucky.calendarview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.core.app.lucky.calendar.AppContext;
import com.core.app.lucky.calendarview.datepicker.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerDialogTest {

    @Test
    public void opensOnTheDaySwitchesToLunarAndConfirmsTheSolarDate() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The staging marker, as the host sets it, so that the log stays on whichever test loads it first.
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".core_app_lucky_calendar").createNewFile();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] picked = new int[3];
        DatePickerDialog dialog = new DatePickerDialog(activity);
        dialog.setCalendar(CalendarUtil.of(2024, 9, 17));
        dialog.setOnDatePickerListener((year, month, day) -> {
            picked[0] = year;
            picked[1] = month;
            picked[2] = day;
        });
        dialog.show();

        TextView title = dialog.findViewById(R.id.date_picker_date_title);
        assertEquals("农历2024年 八月十五 星期二", title.getText().toString());
        dialog.findViewById(R.id.date_picker_lunar_tab).performClick();
        assertEquals("2024年9月17日 星期二", title.getText().toString());

        dialog.findViewById(R.id.date_picker_confirm).performClick();
        assertArrayEquals(new int[]{2024, 9, 17}, picked);
    }
}
