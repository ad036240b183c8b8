/*
 * Tests CalendarView on the main activity's home page. setUp launches the activity and finds the
 * calendar and the title above it. The tests change the selected day with synthetic taps, a fake
 * ViewPager drag and the date picker dialog. They then check the selected Calendar against the
 * title text, the lunar text, the log lines and the back-to-today button.
 */
package com.core.app.lucky.calendarview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendarview.datepicker.WheelPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The calendar as the home page uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private MainActivity activity;
    private CalendarView calendarView;
    private TextView title;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        activity = HostTestSupport.launchMain();
        calendarView = activity.findViewById(com.core.app.lucky.calendar.R.id.home_calendar_view);
        title = activity.findViewById(com.core.app.lucky.calendar.R.id.date_title_text);
    }

    /**
     * A down and an up at the same point, 50 ms apart, so the view reads them as a tap and not a
     * move or a long press.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void todayIsSelectedAndATapSelectsAnotherDay() {
        Calendar today = calendarView.getSelectedCalendar();
        assertTrue(today.isCurrentDay());
        // The title is the selected year and month, for example 2024年9月.
        assertEquals(today.getYear() + "年" + today.getMonth() + "月", title.getText().toString());
        View backToToday = activity.findViewById(com.core.app.lucky.calendar.R.id.back_to_today_btn);
        assertFalse(backToToday.isShown());

        // The first row's first cell and the last row's last cell are six weeks apart.
        View page = HostTestSupport.currentPage((ViewPager) calendarView.findViewById(R.id.vp_month));
        // A point one pixel in from the left and bottom edges falls in the bottom-left cell of the
        // current month page.
        tap(page, 1, page.getHeight() - 1);
        Calendar tapped = calendarView.getSelectedCalendar();
        assertFalse(tapped.isSameDay(today));
        boolean tracked = false;
        // Scans the log lines under this tag; |= keeps the result true once any line records the
        // month-view click event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MiStat")) {
            tracked |= item.msg.startsWith("event calendar_click_month_view");
        }
        assertTrue(tracked);
        assertTrue(backToToday.isShown());
        TextView lunar = activity.findViewById(com.core.app.lucky.calendar.R.id.home_huangli_lunar_text);
        // The lunar text below follows the tapped day, not today.
        assertEquals(LunarCalendar.getLunarMonthAndDay(tapped.getYear(), tapped.getMonth(), tapped.getDay()),
                lunar.getText().toString());

        backToToday.performClick();
        assertTrue(calendarView.getSelectedCalendar().isCurrentDay());
    }

    @Test
    public void aSwipeShowsTheNextMonth() {
        Calendar today = calendarView.getSelectedCalendar();
        ViewPager pager = calendarView.findViewById(R.id.vp_month);
        pager.beginFakeDrag();
        // Drags left by 60% of the width, which is past half a page, so the pager settles on the
        // next month.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // One second of fake time runs the settling scroll and the page change that follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Calendar shown = calendarView.getSelectedCalendar();
        // December wraps to January; a newly shown month selects its first day.
        assertEquals(today.getMonth() == 12 ? 1 : today.getMonth() + 1, shown.getMonth());
        assertEquals(1, shown.getDay());
        assertEquals(shown.getYear() + "年" + shown.getMonth() + "月", title.getText().toString());
    }

    /** Turns a wheel of the date picker by the given rows and confirms, and the calendar's day then. */
    private int[] pick(android.app.Dialog picker, int wheelId, int rows) {
        WheelPickerView wheel = picker.findViewById(wheelId);
        wheel.moveBy(rows);
        // The host draws no frames of the dialog: each frame's scroll step is run here.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
        picker.findViewById(R.id.date_picker_confirm).performClick();
        Calendar picked = calendarView.getSelectedCalendar();
        return new int[]{picked.getYear(), picked.getMonth(), picked.getDay()};
    }

    @Test
    public void theDatePickerMovesTheCalendarToTheLunarDayPicked() {
        // 17 September 2024 is 八月十五, so the title opens on the lunar date; after the tab click it
        // shows the solar date.
        calendarView.scrollToCalendar(2024, 9, 17);
        title.performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        TextView pickerTitle = picker.findViewById(R.id.date_picker_date_title);
        assertEquals("农历2024年 八月十五 星期二", pickerTitle.getText().toString());
        picker.findViewById(R.id.date_picker_lunar_tab).performClick();
        assertEquals("2024年9月17日 星期二", pickerTitle.getText().toString());
        // 八月十六 of 2024 is 18 September.
        assertArrayEquals(new int[]{2024, 9, 18}, pick(picker, R.id.date_picker_day, 1));
        assertEquals("2024年9月", title.getText().toString());

        // In a leap month the lunar wheels stay in it: 闰二月廿一 of 2023 is 11 April.
        calendarView.scrollToCalendar(2023, 4, 10);
        title.performClick();
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.date_picker_lunar_tab).performClick();
        // The day wheel moves one row, from 闰二月二十 to 闰二月廿一.
        assertArrayEquals(new int[]{2023, 4, 11}, pick(picker, R.id.date_picker_day, 1));
        // Another year keeps the month's number: 二月二十 of 2025, whose leap month is the sixth, is 19 March.
        calendarView.scrollToCalendar(2023, 4, 10);
        title.performClick();
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.date_picker_lunar_tab).performClick();
        // The year wheel moves two rows, from 2023 to 2025, while the month and day stay 二月二十.
        assertArrayEquals(new int[]{2025, 3, 19}, pick(picker, R.id.date_picker_year, 2));
    }
}
