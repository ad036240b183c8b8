/*
 * Shows a dialog with year, month and day wheels that edits a clone of the caller's Calendar and
 * reports the chosen solar date when confirm is pressed. setCalendar must run before show, because
 * show creates the views and at once fills the wheels from the clone. Each show starts in solar
 * mode. Every finished scroll rebuilds the lists that depend on the moved wheel (year to months
 * and days, month to days) and reads the three wheel positions. It converts lunar selections with
 * LunarUtil.lunarToSolar, then writes the solar result into the clone, which also refreshes the
 * title.
 */
package com.core.app.lucky.calendarview.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendarview.Calendar;
import com.core.app.lucky.calendarview.CalendarUtil;
import com.core.app.lucky.calendarview.LunarCalendar;
import com.core.app.lucky.calendarview.LunarUtil;
import com.core.app.lucky.calendarview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期选择Dialog
 */
public class DatePickerDialog extends AlertDialog {
    /**
     * Receives the inner calendar's solar year, 1-based month and day when confirm is pressed.
     */
    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int day);
    }

    private Context mContext;
    private TextView mSolarTab;
    private TextView mLunarTab;
    private TextView mDateTitleText;
    private WheelPickerView mYearPicker;
    private WheelPickerView mMonthPicker;
    private WheelPickerView mDayPicker;
    /**
     * Working copy that the wheels write to. mOuterCalendar is the caller's instance and is only
     * read for its year when the dialog closes.
     */
    private Calendar mInnerCalendar;
    private Calendar mOuterCalendar;
    private OnDatePickerListener mDatePickerListener;

    /**
     * True while the solar tab is selected. It decides whether wheel values are solar numbers or
     * lunar numbers that need converting.
     */
    private boolean mIsSolarMode;
    private String[] mWeekdayChineseTexts;

    /**
     * Year wheel values 1901-2099. Each year list and its text list are parallel, so one wheel
     * index picks the same entry in both.
     */
    private List<Integer> mYearNums;
    private List<String> mYearTexts;

    private List<Integer> mMonthNums; //值为1-12的阳历月，或1-13的阴历月（包含闰月）
    private List<String> mMonthTexts;

    private List<Integer> mDayNums;
    private List<String> mDayTexts;

    public DatePickerDialog(Context context) {
        super(context, R.style.DatePickerDialogStyle);
        mContext = context;
    }

    /**
     * Clears and refills the 199 years, then selects the inner calendar's solar year on the wheel.
     */
    private void generateYears() {
        if (mYearNums == null) {
            mYearNums = new ArrayList<>();
            mYearTexts = new ArrayList<>();
        } else {
            mYearNums.clear();
            mYearTexts.clear();
        }

        //1901-2099
        for (int i = 1901; i <= 2099; ++i) {
            mYearNums.add(i);
            mYearTexts.add(i + "年");
        }

        mYearPicker.setDataList(mYearTexts, false,
                mYearNums.indexOf(mInnerCalendar.getYear()));
    }

    private void generateMonths() {
        if (mMonthNums == null) {
            mMonthNums = new ArrayList<>();
            mMonthTexts = new ArrayList<>();
        } else {
            mMonthNums.clear();
            mMonthTexts.clear();
        }

        if (mIsSolarMode) {
            for (int i = 1; i <= 12; ++i) {
                mMonthNums.add(i);
                mMonthTexts.add(i + "月");
            }

            mMonthPicker.setDataList(mMonthTexts, true,
                    mMonthNums.indexOf(mInnerCalendar.getMonth()));
        } else {
            // Leap month of the year currently on the year wheel, or 0 when that year has none.
            int leapMonth = LunarUtil.leapMonth(mYearNums.get(mYearPicker.getCurIndex()));
            if (leapMonth != 0) {
                // With a leap month the list has 13 entries numbered 1-13, and number i after the
                // leap month shows month i-1. For leap month 4, numbers 4 and 5 show the normal
                // and leap fourth month, 6 shows the fifth, and 13 shows the twelfth.
                for (int i = 1; i <= 13; ++i) {
                    if (i == leapMonth) {
                        mMonthTexts.add(LunarCalendar.numToLunarMonth(i, 0));
                        mMonthTexts.add(LunarCalendar.numToLunarMonth(i, 1));
                        mMonthNums.add(i);
                        // Uses up the number taken by the leap month. The loop's own increment
                        // then moves past it.
                        ++i;
                        mMonthNums.add(i);
                    } else if (i > leapMonth) {
                        mMonthNums.add(i);
                        mMonthTexts.add(LunarCalendar.numToLunarMonth(i - 1, 0));
                    } else {
                        mMonthNums.add(i);
                        mMonthTexts.add(LunarCalendar.numToLunarMonth(i, 0));
                    }
                }
            } else {
                for (int i = 1; i <= 12; ++i) {
                    mMonthNums.add(i);
                    mMonthTexts.add(LunarCalendar.numToLunarMonth(i, 0));
                }
            }

            // Lunar date of the inner calendar. Index 1 is the month, and index 3 equal to 1 marks
            // a leap month, as the check below reads it.
            int[] lunarDate = LunarUtil.solarToLunar(mInnerCalendar.getYear(), mInnerCalendar.getMonth(),
                    mInnerCalendar.getDay());
            int month = lunarDate[1];
            // With leap month 4, a normal fourth month stays 4, a leap fourth month becomes 5, and
            // a seventh month becomes 8.
            if (leapMonth != 0 && (month > leapMonth || month == leapMonth && lunarDate[3] == 1)) {
                month += 1; //the wheel year's leap month and the months after it are shifted by one in the list
            }

            mMonthPicker.setDataList(mMonthTexts, true,
                    mMonthNums.indexOf(month));
        }
    }

    /**
     * Must run after the year and month wheels are positioned, since the month length comes from
     * their current indices.
     */
    private void generateDays() {
        if (mDayNums == null) {
            mDayNums = new ArrayList<>();
            mDayTexts = new ArrayList<>();
        } else {
            mDayNums.clear();
            mDayTexts.clear();
        }

        if (mIsSolarMode) {
            int maxDays = CalendarUtil.getMonthDaysCount(
                    mYearNums.get(mYearPicker.getCurIndex()),
                    mMonthNums.get(mMonthPicker.getCurIndex()));
            for (int i = 1; i <= maxDays; ++i) {
                mDayNums.add(i);
                mDayTexts.add(i + "日");
            }
            // Clamps to the month length, so a selected 31st lands on 30 when the month has 30
            // days.
            int day = mInnerCalendar.getDay() <= maxDays ? mInnerCalendar.getDay() : maxDays;
            mDayPicker.setDataList(mDayTexts, true, mDayNums.indexOf(day));
        } else {
            // Receives the list number 1-13, not the plain lunar month, so in a leap year the
            // shifted numbering reaches LunarUtil unchanged.
            int maxDays = LunarUtil.daysInLunarMonth(
                    mYearNums.get(mYearPicker.getCurIndex()),
                    mMonthNums.get(mMonthPicker.getCurIndex()));
            for (int i = 1; i <= maxDays; ++i) {
                mDayNums.add(i);
                mDayTexts.add(LunarCalendar.numToLunarDay(i));
            }
            // Keeps the inner calendar's lunar day, clamped as in the solar case: day 30 in a
            // 29-day month becomes 29.
            int day = mInnerCalendar.getLunarCalendar().getDay() <= maxDays ?
                    mInnerCalendar.getLunarCalendar().getDay() : maxDays;
            mDayPicker.setDataList(mDayTexts, true, mDayNums.indexOf(day));
        }
    }

    /**
     * Binds views and wheel listeners, then fills only the year wheel. Months and days are filled
     * by switchSolarOrLunar from show.
     */
    private void initView(View view) {
        mSolarTab = (TextView) view.findViewById(R.id.date_picker_solar_tab);
        mLunarTab = (TextView) view.findViewById(R.id.date_picker_lunar_tab);
        mDateTitleText = (TextView) view.findViewById(R.id.date_picker_date_title);
        mYearPicker = (WheelPickerView) view.findViewById(R.id.date_picker_year);
        mMonthPicker = (WheelPickerView) view.findViewById(R.id.date_picker_month);
        mDayPicker = (WheelPickerView) view.findViewById(R.id.date_picker_day);
        View cancelButton = view.findViewById(R.id.date_picker_cancel);
        View confirmButton = view.findViewById(R.id.date_picker_confirm);

        mSolarTab.setOnClickListener(v -> switchSolarOrLunar(true));
        mLunarTab.setOnClickListener(v -> switchSolarOrLunar(false));
        // Moves the year wheel back to the caller's year before closing. mInnerCalendar keeps the
        // edited date.
        cancelButton.setOnClickListener(v -> {
            resetYear(mOuterCalendar.getYear());
            cancel();
        });
        confirmButton.setOnClickListener(v -> {
            resetYear(mOuterCalendar.getYear());
            // The callback and the stats event both need a listener, but the dialog closes either
            // way.
            if (mDatePickerListener != null) {
                int year = mInnerCalendar.getYear();
                int month = mInnerCalendar.getMonth();
                int day = mInnerCalendar.getDay();

                mDatePickerListener.onConfirm(year, month, day);
                boolean isToday = isToday(year, month, day);
                // Logs the date as year-month-day with no zero padding, plus whether it is the
                // current day.
                StatsHelper.trackEventWithParams("calendar", "date_pick_target",
                        new StatsHelper.ParamsBuilder().addString("date", year + "-" + month + "-" + day)
                                .addString("today", "" + isToday).build());
            }
            cancel();
        });

        mYearPicker.setOnScrollChangedListener(new WheelPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int index) {

            }

            @Override
            public void onScrollFinished(int index) {
                // Months are rebuilt before days because the day count reads the month wheel. Both
                // must be rebuilt before the wheel values are read below.
                generateMonths();
                generateDays();
                if (mIsSolarMode) {
                    updateCalendar(mYearNums.get(index),
                            mMonthNums.get(mMonthPicker.getCurIndex()),
                            mDayNums.get(mDayPicker.getCurIndex()));
                } else {
                    // Lunar values go through lunarToSolar with the 1-13 month number. Result
                    // indices 0-2 are the solar year, month and day.
                    int[] solarResult = LunarUtil.lunarToSolar(mYearNums.get(index),
                            mMonthNums.get(mMonthPicker.getCurIndex()),
                            mDayNums.get(mDayPicker.getCurIndex()));
                    updateCalendar(solarResult[0], solarResult[1], solarResult[2]);
                }
            }
        });
        mMonthPicker.setOnScrollChangedListener(new WheelPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int index) {

            }

            @Override
            public void onScrollFinished(int index) {
                // Only the day list depends on the month, so the year wheel and month list stay as
                // they are.
                generateDays();
                if (mIsSolarMode) {
                    updateCalendar(mYearNums.get(mYearPicker.getCurIndex()),
                            mMonthNums.get(index),
                            mDayNums.get(mDayPicker.getCurIndex()));
                } else {
                    int[] solarResult = LunarUtil.lunarToSolar(mYearNums.get(mYearPicker.getCurIndex()),
                            mMonthNums.get(index),
                            mDayNums.get(mDayPicker.getCurIndex()));
                    updateCalendar(solarResult[0], solarResult[1], solarResult[2]);
                }
            }
        });
        mDayPicker.setOnScrollChangedListener(new WheelPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int index) {

            }

            @Override
            public void onScrollFinished(int index) {
                // No list depends on the day, so this only stores the new date.
                if (mIsSolarMode) {
                    updateCalendar(mYearNums.get(mYearPicker.getCurIndex()),
                            mMonthNums.get(mMonthPicker.getCurIndex()),
                            mDayNums.get(index));
                } else {
                    int[] solarResult = LunarUtil.lunarToSolar(mYearNums.get(mYearPicker.getCurIndex()),
                            mMonthNums.get(mMonthPicker.getCurIndex()),
                            mDayNums.get(index));
                    updateCalendar(solarResult[0], solarResult[1], solarResult[2]);
                }
            }
        });

        generateYears();
    }

    private boolean isToday(int year, int month, int day) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        int todayYear = today.get(java.util.Calendar.YEAR);
        // java.util.Calendar months start at 0, so the +1 matches the 1-based month given to the
        // listener.
        int todayMonth = today.get(java.util.Calendar.MONTH) + 1;
        int todayDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        return year == todayYear && todayMonth == month && todayDay == day;
    }

    /**
     * Repositions the year wheel by rebuilding it with the same texts at the index of the given
     * year.
     */
    private void resetYear(int year) {
        mYearPicker.setDataList(mYearTexts, false,
                mYearNums.indexOf(year));
    }

    private void switchSolarOrLunar(boolean isSolar) {
        // Order matters here. The year wheel moves first because generateMonths reads the leap
        // month of the wheel's year, and generateDays reads the month wheel that generateMonths
        // sets.
        mIsSolarMode = isSolar;
        mSolarTab.setSelected(mIsSolarMode);
        mLunarTab.setSelected(!mIsSolarMode);

        updateDateTitle();

        // In lunar mode the wheel shows the lunar year, which can differ from the solar year early
        // in the solar year.
        resetYear(isSolar ? mInnerCalendar.getYear() : mInnerCalendar.getLunarCalendar().getYear());
        generateMonths();
        generateDays();
        String action = isSolar ? "date_pick_to_solar" : "date_pick_to_lunar";
        StatsHelper.trackEvent("calendar", action);
    }

    /**
     * 根据阳历日期重新设置内部绑定的Calendar
     */
    private void updateCalendar(int year, int month, int day) {
        mInnerCalendar.setYear(year);
        mInnerCalendar.setMonth(month);
        mInnerCalendar.setDay(day);

        // Called only after all three setters, once the new solar date is complete.
        LunarCalendar.setupLunarCalendar(mInnerCalendar);

        updateDateTitle();
    }

    /**
     * 更新日期标题（最上面的日期）
     */
    private void updateDateTitle() {
        String titleString;
        // The title shows the other calendar. Solar mode gives the lunar date and lunar mode gives
        // the solar date, each with the weekday text indexed by getWeek().
        if (mIsSolarMode) {
            titleString = String.format(
                    mContext.getString(R.string.date_picker_lunar_title),
                    mInnerCalendar.getLunarCalendar().getYear(),
                    LunarCalendar.getLunarMonthAndDay(mInnerCalendar.getYear(), mInnerCalendar.getMonth(), mInnerCalendar.getDay()),
                    mWeekdayChineseTexts[mInnerCalendar.getWeek()]);
        } else {
            titleString = String.format(
                    mContext.getString(R.string.date_picker_solar_title),
                    mInnerCalendar.getYear(),
                    mInnerCalendar.getMonth(),
                    mInnerCalendar.getDay(),
                    mWeekdayChineseTexts[mInnerCalendar.getWeek()]);
        }
        mDateTitleText.setText(titleString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded in onCreate, which runs before show calls switchSolarOrLunar, the first caller of
        // updateDateTitle.
        mWeekdayChineseTexts = mContext.getResources().getStringArray(R.array.week_string_array);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the window attributes below decide the size.
        View view = inflater.inflate(R.layout.layout_date_picker, null);
        initView(view);
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // Clears the decor padding, fixes the width from a dimension resource and lets the
            // height follow the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.date_picker_dialog_width);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Must be called before show. mInnerCalendar comes from clone(), and the wheels write only to
     * it, while the caller receives the result through the listener.
     */
    public void setCalendar(Calendar calendar) {
        mOuterCalendar = calendar;
        mInnerCalendar = mOuterCalendar.clone();
    }

    public void setOnDatePickerListener(OnDatePickerListener datePickerListener) {
        mDatePickerListener = datePickerListener;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first display, so the views exist before
        // switchSolarOrLunar fills the month and day wheels. Each show also logs a switch-to-solar
        // event.
        super.show();
        switchSolarOrLunar(true);
    }
}
