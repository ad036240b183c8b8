/*
 * Drives the home page: a calendar with a luck card, a title bar with date and weather, and a feed
 * list below. initView binds views, registers with the event bus and asks HomePresenter for
 * weather, calendar data and categories, whose results return through the HomeView methods.
 * CalendarLayout callbacks switch between calendar mode and list mode. onTranslateToTop moves to
 * the list and backToCalendar returns, each adjusting the title bar, feed header, error padding
 * and layout height and posting a HomePageEvent. selectedCalendar, set on each date selection, is
 * shared by the title bar, the date picker and both mode switches.
 */
package com.core.app.lucky.calendar.home.view;

import android.os.Bundle;
import android.view.View;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.busevent.HomePageEvent;
import com.core.app.lucky.calendar.busevent.HomeReloadEvent;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;
import com.core.app.lucky.calendar.databean.weather.DataTinyWeather;
import com.core.app.lucky.calendar.feed.FeedViewHelper;
import com.core.app.lucky.calendar.home.presenter.HomePresenter;
import com.core.app.lucky.calendar.huangli.view.HomeHuangLiCardLayout;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.view.NetworkErrorLayout;
import com.core.app.lucky.calendarview.Calendar;
import com.core.app.lucky.calendarview.CalendarLayout;
import com.core.app.lucky.calendarview.CalendarView;
import com.core.app.lucky.calendarview.datepicker.DatePickerDialog;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page fragment
 * <p>
 * Handle calendar and weather events in Title Bar
 * Data bind Calendar Card and Feed List
 */
public class HomeFragment extends BaseMvpFragment implements View.OnClickListener, HomeView,
        CalendarLayout.ContentViewListener, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnViewChangeListener, CalendarView.OnWeekChangeListener {

    private CalendarView calendarView;
    private CalendarLayout calendarLayout;
    private HomeTitleBarLayout titleBarLayout;
    private HomeHuangLiCardLayout huangLiCardLayout;
    private NetworkErrorLayout networkErrorLayout;

    private FeedViewHelper feedListController;
    private DatePickerDialog datePickerDialog;

    /**
     * Null until the calendar view reports a first selection; backToCalendar, onTranslateToTop and
     * the date picker use it, so a date must be selected before they run.
     */
    private Calendar selectedCalendar;

    private TitleBarAnimator titleBarAnimator;
    /**
     * Bottom padding for the retry layout in calendar mode; list mode sets it to 0.
     */
    private int bottomPadding;
    /**
     * True after a weather tap started a click-flagged load. onResume consumes it and loads again
     * without the flag, so the title bar refreshes when the user comes back.
     */
    private boolean weatherClicked;
    private int bottomTabHeight;
    private int expandedHeight;
    /**
     * Last value passed to animateTitleBar, so repeated callbacks with the same value do not
     * animate twice.
     */
    private boolean scrollDone;

   /*
    * ===========================================================================================
    * Life-circle
    * ===========================================================================================
    */

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so bus events are handled only while
        // the view exists.
        EventBusHelper.register(this);

        calendarLayout = rootView.findViewById(R.id.home_calendar_layout);
        titleBarLayout = rootView.findViewById(R.id.home_title_bar_layout);
        calendarView = rootView.findViewById(R.id.home_calendar_view);

        huangLiCardLayout = rootView.findViewById(R.id.home_huangli_card_layout);
        networkErrorLayout = rootView.findViewById(R.id.network_error_layout);

        bottomPadding = getResources().getDimensionPixelSize(R.dimen.web_retry_btn_margin_bottom);
        networkErrorLayout.setRetryClickListener(view -> onRetryClick(view));
        titleBarLayout.setClickListener(this);
        calendarLayout.setContentViewListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnViewChangeListener(this);

        titleBarAnimator = new TitleBarAnimator(rootView);
        feedListController = new FeedViewHelper();
        feedListController.init(rootView, getChildFragmentManager());

        loadHomeData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isViewAvailable() {
        return isFragmentAvailable();
    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    public void onFragmentShow() {
        if (feedListController != null) {
            // Guarded because the helper exists only after initView has run.
            feedListController.refreshFeed();
        }
    }

    @Override
    public void onFragmentHide() {
        EventBusHelper.post(new FeedListItemEvent());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEventReceived(Object event) {
        // Only HomeReloadEvent is acted on, and the calendar and feed checks are independent, so
        // one event can reload both.
        if (event instanceof HomeReloadEvent && presenter != null) {
            HomeReloadEvent reloadEvent = (HomeReloadEvent) event;
            if (reloadEvent.isReloadWhich(HomeReloadEvent.CALENDAR)) {
                ((HomePresenter) presenter).loadHomeCalendar();
            }
            if (reloadEvent.isReloadWhich(HomeReloadEvent.ALL_FEED)) {
                ((HomePresenter) presenter).loadFeedCategories();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    /*
     * ===========================================================================================
     * Onclick listener
     * ===========================================================================================
     */

    private void onRetryClick(View view) {
        loadHomeData();
    }

    private void loadHomeData() {
        // Clears weatherClicked so a later onResume does not fetch again; the three loads start
        // together and complete independently.
        if (presenter != null && isViewAvailable()) {
            weatherClicked = false;
            ((HomePresenter) presenter).loadTinyWeather(false);
            ((HomePresenter) presenter).loadHomeCalendar();
            ((HomePresenter) presenter).loadFeedCategories();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_today_btn:
                backToToday();
                break;
            case R.id.date_title_text:
                // The picker is built once and reused. Each opening presets it to the selected
                // date, and a picked date scrolls the calendar view.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(getContext());
                    datePickerDialog.setOnDatePickerListener((year, month, day) -> scrollToDate(year, month, day));
                }
                datePickerDialog.setCalendar(selectedCalendar);
                datePickerDialog.show();
                break;
            case R.id.back_to_calendar_btn:
                backToCalendar();
                break;
            case R.id.home_weather_layout:
                // When openWeatherPage cannot open the weather page, weather is reloaded with the
                // click flag so that a no-data result launches the weather app from the title bar;
                // the tap is tracked either way.
                if (!titleBarLayout.openWeatherPage() && presenter != null) {
                    weatherClicked = true;
                    ((HomePresenter) presenter).loadTinyWeather(true);
                }
                StatsHelper.trackEvent("weather", "click_entry");
                break;
            default:
                break;
        }
    }

    private void scrollToDate(int year, int month, int day) {
        calendarView.scrollToCalendar(year, month, day);
    }

    /**
     * Go back to calendar, update UI at the same time
     */
    private void backToCalendar() {
        calendarLayout.resetDefaultStatus();
        feedListController.setHeaderShown(false);
        // Back in calendar mode, the title uses the stored selection, animated and with the
        // date-select icon.
        titleBarLayout.setTitleMode(true, selectedCalendar.isCurrentDay());
        titleBarLayout.updateDate(selectedCalendar, titleBarAnimator, true, true);
        feedListController.reloadCurrent();
        // Restores the retry layout's bottom padding, which list mode sets to 0.
        networkErrorLayout.setPadding(0, 0, 0, bottomPadding);
        StatsHelper.trackEvent("feed_list", "back_to_calendar");
        EventBusHelper.post(new HomePageEvent(true));
        // With a bottom tab of 100 and expanded 600, the layout is 600 after setHeights, 700 at
        // top, and 600 again after coming back.
        calendarLayout.setHeight(expandedHeight);
    }

    private void backToToday() {
        calendarView.scrollToCurrent(true);
        titleBarLayout.setBackToTodayVisible(false);
    }

    /**
     * Stores the bottom tab's height and the expanded height, which backToCalendar and
     * onTranslateToTop combine, and starts the layout at the expanded height.
     */
    public void setHeights(int bottomTabHeight, int expandedHeight) {
        this.bottomTabHeight = bottomTabHeight;
        this.expandedHeight = expandedHeight;
        calendarLayout.setHeight(expandedHeight);
    }

    /*
     * ===========================================================================================
     * MVP View Interface
     * ===========================================================================================
     */

    @Override
    public void showWeather(DataTinyWeather tinyWeather) {
        titleBarLayout.updateWeather(tinyWeather);
    }

    @Override
    public void showFeedList(List<FeedCategoryItem> categories) {
        // A null list arrives here after a category request fails.
        feedListController.setCategories(categories);
    }

    @Override
    public void showLuckCards(List<DataLuckCard> slideCards, List<DataLuckCard> detailCards) {
        huangLiCardLayout.setLuckCards(slideCards, detailCards);
    }

    /*
     * ===========================================================================================
     * Calendar View event listener
     * ===========================================================================================
     */

    @Override
    public void onWeekChange(List<Calendar> weekCalendars, Boolean next) {
        // A null direction is not tracked; only a known next or previous move is.
        if (next != null) {
            trackWeekChangeSelect(next);
        }
    }

    @Override
    public void onMonthChange(int year, int month, Boolean next) {
        if (next != null) {
            trackMonthChangeSelect(next);
        }
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        selectedCalendar = calendar;
        // The title shows year and month with the select icon and no animation; back-to-today
        // appears for any day other than today.
        titleBarLayout.updateDate(selectedCalendar, titleBarAnimator, false, true);
        huangLiCardLayout.bindCalendar(selectedCalendar);
        titleBarLayout.setBackToTodayVisible(!selectedCalendar.isCurrentDay());
        if (isClick) {
            // Click stats record whether the layout was expanded to month view, whether today was
            // picked, and the day of the month.
            StatsHelper.trackEventWithInt("calendar", calendarLayout.isExpand() ? "click_month_view"
                            : "click_week_view", selectedCalendar.isCurrentDay() ? "today" : "other_day",
                    selectedCalendar.getDay());
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {}

    /*
     * ===========================================================================================
     * CalendarLayout event listener
     * ===========================================================================================
     */

    @Override
    public void onViewChange(boolean isMonthView) {
        StatsHelper.trackEventWithStrings("calendar", "switch_month_or_week", isMonthView ? "month" : "week", "");
    }

    @Override
    public boolean interceptBackPressed() {
        // When the list is aligned to the top, back returns to calendar mode instead of leaving,
        // after resetting the title bar animation state; otherwise the base class decides.
        if (calendarLayout.isContentViewAlignedTop()) {
            onScrollDone(false);
            backToCalendar();
            return true;
        }
        return super.interceptBackPressed();
    }

    @Override
    public void onScrollDone(boolean scroll) {
        if (scroll != this.scrollDone) {
            this.scrollDone = scroll;
            titleBarAnimator.animateTitleBar(scroll);
        }
    }

    @Override
    public void onTranslateToTop() {
        feedListController.setHeaderShown(true);
        titleBarAnimator.slideBottomContainer();
        titleBarLayout.setTitleMode(false, selectedCalendar.isCurrentDay());
        // In list mode the title shows year, month and day without the select icon, animated, and
        // setTitleMode has already hidden the weather entry.
        titleBarLayout.updateDate(selectedCalendar, titleBarAnimator, true, false);
        networkErrorLayout.setPadding(0, 0, 0, 0);
        StatsHelper.trackEvent("feed_list", "align_top");
        EventBusHelper.post(new HomePageEvent(false));
        // backToCalendar goes back to the expanded height; here the bottom bar's height is added.
        calendarLayout.setHeight(expandedHeight + bottomTabHeight);
    }

    @Override
    public void onUserVisibleChanged(boolean isUserVisible) {
        feedListController.setUserVisible(isUserVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (weatherClicked && presenter != null) {
            weatherClicked = false;
            ((HomePresenter) presenter).loadTinyWeather(false);
        }
    }

    /*
     * ===========================================================================================
     * StatsHelper logging
     * ===========================================================================================
     */

    private void trackMonthChangeSelect(boolean next) {
        // Each month swipe logs two events: the direction and a month-view show.
        StatsHelper.trackEventWithStrings("calendar", "scroll_month_view", next ? "to_next" : "to_prev", "");
        StatsHelper.trackEvent("calendar", "show_month_view");
    }

    private void trackWeekChangeSelect(boolean next) {
        StatsHelper.trackEventWithStrings("calendar", "scroll_week_view", next ? "to_next" : "to_prev", "");
        StatsHelper.trackEvent("calendar", "show_week_view");
    }
}
