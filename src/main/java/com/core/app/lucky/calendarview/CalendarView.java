/*
 * Draws a six-row month grid or a single week row, and keeps one selected day in step across both.
 * Both pagers index their pages by arithmetic on days counted from the epoch: month pages from
 * January of MIN_YEAR, and week pages from FIRST_WEEK_START. As a result, daysOf can rebuild any
 * page's days from its position alone. select is the single path that changes the selection: it
 * moves both pagers to match, redraws the pages on screen and tells the listener. PageListener
 * turns a swipe on the visible pager into such a selection, and the syncing flag keeps the pagers'
 * own moves from feeding back.
 */
package com.core.app.lucky.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A month calendar that can also show a single week: a week bar over a pager of months and a pager
 * of weeks (1901 to 2099). Each day shows its number and its festival, solar term or lunar day;
 * today is marked in colour and the selected day with a circle. A tap selects a day, a swipe moves
 * by a month or a week. The selected day starts as today.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /**
         * @param next TRUE or FALSE for a swipe forward or back, null when not swiped
         */
        void onMonthChange(int year, int month, Boolean next);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars, Boolean next);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    static final int MIN_YEAR = 1901;
    static final int MAX_YEAR = 2099;
    /**
     * Month pages always hold six weeks, which is enough for any month, so the month pager has a
     * fixed height of six rows.
     */
    private static final int ROWS = 6;
    /** The Sunday that starts the first week shown, 1900-12-30, as days since the epoch. */
    private static final long FIRST_WEEK_START = epochDay(1900, 12, 30);

    private final ViewPager monthPager;
    private final ViewPager weekPager;
    private final View weekBar;
    private final int itemHeight;
    private final int selectedColor;
    private Calendar selected;
    /**
     * Which pager is visible; only that pager's page changes count as the user's.
     */
    private boolean monthMode = true;
    /**
     * Set when a drag starts on either pager and cleared by the next page selection, so only
     * swiped changes carry a direction.
     */
    private boolean userSwipe;
    /**
     * True only inside syncPagers, while the pagers are moved in code.
     */
    private boolean syncing;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        itemHeight = array.getDimensionPixelSize(R.styleable.CalendarView_calendar_item_height,
                getResources().getDimensionPixelSize(R.dimen.calendar_item_height));
        selectedColor = array.getColor(R.styleable.CalendarView_selected_theme_color,
                ContextCompat.getColor(context, R.color.selected_theme_color));
        array.recycle();

        LayoutInflater.from(context).inflate(R.layout.cv_layout_calendar_view, this, true);
        weekBar = findViewById(R.id.ll_week);
        monthPager = findViewById(R.id.vp_month);
        weekPager = findViewById(R.id.vp_week);
        monthPager.getLayoutParams().height = itemHeight * ROWS;
        weekPager.getLayoutParams().height = itemHeight;

        selected = today();
        monthPager.setAdapter(new DaysAdapter(true));
        weekPager.setAdapter(new DaysAdapter(false));
        // Pages are set before the listeners are added, so the first positioning raises no
        // selection or change event.
        monthPager.setCurrentItem(monthIndex(selected), false);
        weekPager.setCurrentItem(weekIndex(selected), false);
        monthPager.addOnPageChangeListener(new PageListener(true));
        weekPager.addOnPageChangeListener(new PageListener(false));
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        // The day selected at start is delivered at once, as a selection that is not a click.
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public boolean isMonthMode() {
        return monthMode;
    }

    public void scrollToCalendar(int year, int month, int day) {
        // Only the year is checked; such a date is reported out of range, and the selection stays
        // as it was.
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(CalendarUtil.of(year, month, day));
            }
            return;
        }
        select(CalendarUtil.of(year, month, day), false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        select(today(), false);
    }

    /**
     * The height of the week bar and one row of days: what the view keeps in week mode.
     */
    public int getWeekBarAndItemHeight() {
        return weekBar.getLayoutParams().height + itemHeight;
    }

    /** Shows the selected week alone. */
    void showWeek() {
        // Does nothing if a week is already shown, so neither the pagers nor the listener are
        // touched twice.
        if (!monthMode) {
            return;
        }
        monthMode = false;
        // The week pager is moved to the selected day's week before it becomes visible, so it
        // never shows a stale week.
        syncPagers();
        weekPager.setVisibility(VISIBLE);
        monthPager.setVisibility(GONE);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(false);
        }
    }

    /** Shows the month of the selected day. */
    void showMonth() {
        if (monthMode) {
            return;
        }
        monthMode = true;
        // Likewise, the month pager is moved to the selected day's month before it is shown.
        syncPagers();
        monthPager.setVisibility(VISIBLE);
        weekPager.setVisibility(GONE);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        // Order matters. The pagers move first, with syncing set so that their page callbacks do
        // not select again; then the pages on screen redraw to move the circle; then the listener
        // hears the new day.
        syncPagers();
        invalidatePages();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void syncPagers() {
        syncing = true;
        // Any page change these calls report before syncing is cleared only updates PageListener's
        // last position.
        monthPager.setCurrentItem(monthIndex(selected), false);
        weekPager.setCurrentItem(weekIndex(selected), false);
        syncing = false;
    }

    private void invalidatePages() {
        // Only existing page views are redrawn; pages made later read the selection when they
        // draw.
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return CalendarUtil.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static int monthIndex(Calendar calendar) {
        // Month pages count from January of MIN_YEAR: year 1901, month 1 is 0, and year 2099,
        // month 12 is 198 * 12 + 11 = 2387, the last of 2388 pages.
        return (calendar.getYear() - MIN_YEAR) * 12 + calendar.getMonth() - 1;
    }

    private static int weekIndex(Calendar calendar) {
        // FIRST_WEEK_START is a Sunday, so whole sevens of days from it give Sunday-to-Saturday
        // weeks: year 1901, month 1, day 5 is 6 days on (page 0), and day 6 is 7 days on (page 1).
        return (int) ((epochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()) - FIRST_WEEK_START) / 7);
    }

    static long epochDay(int year, int month, int day) {
        // Working in UTC keeps every day exactly 86400000 ms long, with no daylight-saving shift.
        // Midnight is an exact multiple of a day, so the division is exact even for the negative
        // values before 1970.
        java.util.Calendar date = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        return date.getTimeInMillis() / 86400000L;
    }

    private static Calendar ofEpochDay(long epochDay) {
        java.util.Calendar date = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));
        // The inverse of epochDay, again in UTC.
        date.setTimeInMillis(epochDay * 86400000L);
        return CalendarUtil.of(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** The days of a month page (six full weeks from the Sunday before the 1st) or a week page. */
    private static List<Calendar> daysOf(boolean month, int position) {
        long start;
        int count;
        if (month) {
            long first = epochDay(MIN_YEAR + position / 12, position % 12 + 1, 1);
            // Epoch day 0 was a Thursday, so floorMod(first + 4, 7) is the weekday with Sunday as
            // 0, and floorMod keeps it in 0..6 for the negative days before 1970. A 1st that falls
            // on a Wednesday gives 3, so the page starts three days earlier, on the Sunday.
            start = first - Math.floorMod(first + 4, 7);
            count = ROWS * 7;
        } else {
            // Week position p starts 7p days after the first Sunday.
            start = FIRST_WEEK_START + position * 7L;
            count = 7;
        }
        List<Calendar> days = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            days.add(ofEpochDay(start + i));
        }
        return days;
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final boolean month;
        private int lastPosition;

        PageListener(boolean month) {
            this.month = month;
            lastPosition = month ? monthIndex(selected) : weekIndex(selected);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userSwipe = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // lastPosition is updated for every change, even ignored ones, so the next swipe's
            // direction is compared with the page actually shown.
            Boolean next = userSwipe ? position > lastPosition : null;
            lastPosition = position;
            userSwipe = false;
            // Changes caused by syncPagers, and changes on the hidden pager, end here with no
            // selection.
            if (syncing || month != monthMode) {
                return;
            }
            List<Calendar> days = daysOf(month, position);
            Calendar day;
            if (month) {
                int year = MIN_YEAR + position / 12;
                int monthOfYear = position % 12 + 1;
                Calendar now = today();
                // A new month selects today if it contains today, and otherwise its 1st.
                day = now.getYear() == year && now.getMonth() == monthOfYear ? now : CalendarUtil.of(year, monthOfYear, 1);
                select(day, false);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(year, monthOfYear, next);
                }
            } else {
                // A new week keeps the selected weekday's column: the Calendar's week field, with
                // 0 = Sunday, is used as the list index, which matches the Sunday-first page.
                select(days.get(selected.getWeek()), false);
                if (weekChangeListener != null) {
                    weekChangeListener.onWeekChange(days, next);
                }
            }
        }
    }

    private class DaysAdapter extends PagerAdapter {
        private final boolean month;

        DaysAdapter(boolean month) {
            this.month = month;
        }

        @Override
        public int getCount() {
            // The week count runs through the week that holds the last day of MAX_YEAR, hence the
            // + 1.
            return month ? (MAX_YEAR - MIN_YEAR + 1) * 12 : (int) ((epochDay(MAX_YEAR, 12, 31) - FIRST_WEEK_START) / 7 + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page builds its own list of days once, from its position.
            DaysView view = new DaysView(getContext(), month, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** One page of days, drawn in rows of seven. */
    private class DaysView extends View {
        private final boolean month;
        private final int monthOfPage;
        private final List<Calendar> days;
        private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint lunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DaysView(Context context, boolean month, int position) {
            super(context);
            this.month = month;
            // Used only on month pages, where the leading and trailing days from neighbouring
            // months are greyed; on week pages every day counts as in the month.
            this.monthOfPage = position % 12 + 1;
            this.days = daysOf(month, position);
            dayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setTextSize(getResources().getDimension(R.dimen.day_text_size));
            lunarPaint.setTextAlign(Paint.Align.CENTER);
            lunarPaint.setTextSize(getResources().getDimension(R.dimen.lunar_text_size));
            circlePaint.setColor(selectedColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            // The circle is capped at half a row so that it fits inside its cell.
            float radius = Math.min(getResources().getDimension(R.dimen.select_circle_radius), itemHeight / 2f);
            for (int i = 0; i < days.size(); i++) {
                Calendar day = days.get(i);
                float cx = (i % 7 + 0.5f) * cellWidth;
                float top = (i / 7) * itemHeight;
                boolean isSelected = day.isSameDay(selected);
                boolean inMonth = !month || day.getMonth() == monthOfPage;
                if (isSelected) {
                    canvas.drawCircle(cx, top + itemHeight / 2f, radius, circlePaint);
                }
                // Text under the number: a festival first, then a solar term, else the lunar day.
                String text = !day.getFestival().isEmpty() ? day.getFestival()
                        : !day.getSolarTerm().isEmpty() ? day.getSolarTerm() : day.getLunar();
                int dayColor;
                int lunarColor;
                // Colour precedence is selected, then outside the page's month, then today, then
                // the normal colour; in the normal case a festival or term gets the scheme colour
                // instead of the lunar one.
                if (isSelected) {
                    dayColor = color(R.color.selected_text_color);
                    lunarColor = color(R.color.selected_lunar_text_color);
                } else if (!inMonth) {
                    dayColor = color(R.color.other_month_text_color);
                    lunarColor = color(R.color.other_month_lunar_text_color);
                } else if (day.isCurrentDay()) {
                    dayColor = selectedColor;
                    lunarColor = selectedColor;
                } else {
                    dayColor = color(R.color.current_month_text_color);
                    lunarColor = text.equals(day.getLunar()) ? color(R.color.current_month_lunar_text_color)
                            : color(R.color.scheme_text_color);
                }
                dayPaint.setColor(dayColor);
                lunarPaint.setColor(lunarColor);
                canvas.drawText(String.valueOf(day.getDay()), cx, top + itemHeight * 0.48f, dayPaint);
                canvas.drawText(text, cx, top + itemHeight * 0.8f, lunarPaint);
            }
        }

        private int color(int id) {
            return ContextCompat.getColor(getContext(), id);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Claiming the down is what lets this view receive the matching up.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The column is capped at 6 for a touch on the right edge, and the index check
                // drops touches below the last row.
                int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
                int row = (int) (event.getY() / itemHeight);
                int index = row * 7 + column;
                if (index >= 0 && index < days.size()) {
                    // A tap on a greyed day of a neighbouring month selects it. The month pager
                    // follows through select with syncing set, so no second selection and no
                    // onMonthChange call happen.
                    select(days.get(index), true);
                    performClick();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
