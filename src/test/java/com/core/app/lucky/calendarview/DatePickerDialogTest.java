package com.core.app.lucky.calendarview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.core.app.lucky.calendarview.datepicker.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    @Test
    public void opensOnTheDaySwitchesToLunarAndConfirmsTheSolarDate() {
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
