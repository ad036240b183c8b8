/*
 * Exercises the main screen on the host. setUp launches a fresh MainActivity and tearDown closes
 * it; tests that need another starting state close that one, change the preferences, the cache or
 * the server's availability, and start their own. dragUp pulls the calendar layout 200 pixels up
 * and then idles the main looper so the move can settle. The almanac test builds its own
 * HuangLiActivity and runs its pager's scroll frame by frame. The network tests read the shared
 * stub server's recorded requests.
 */
package com.core.app.lucky.calendar.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.huangli.view.HuangLiActivity;
import com.core.app.lucky.calendar.library.CacheHelper;
import com.core.app.lucky.calendar.stubs.AppServer;
import com.core.app.lucky.calendarview.Calendar;
import com.core.app.lucky.calendarview.CalendarView;
import com.core.app.lucky.calendarview.LunarCalendar;
import com.nlf.calendar.Solar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen, the home page and the almanac.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The screen setUp launched; tests that need a different start close it and use their own.
     */
    private MainActivity activity;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        activity = HostTestSupport.launchMain();
    }

    /**
     * Drags 200 pixels up from fromY, then idles 500 ms so whatever animation the drag starts can
     * finish before the next check.
     */
    private void dragUp(View layout, float fromY) {
        HostTestSupport.drag(layout, fromY, fromY - 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theCalendarOpensInTheSavedView() {
        // Closes setUp's screen so the stored view mode takes effect on a new launch.
        HostTestSupport.closeMain();
        // Storing 0 under calendar_status makes the calendar open in week view, as the next
        // assertion shows; commit writes it before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("luck_calendar_sp", 0).edit()
                .putInt("calendar_status", 0).commit();
        MainActivity main = HostTestSupport.startMain();
        CalendarView calendarView = main.findViewById(R.id.home_calendar_view);
        assertFalse(calendarView.isMonthMode());

        // From the week one drag goes to the list, also right after the list was left: the
        // content then rests just above the calendar again.
        View layout = main.findViewById(R.id.home_calendar_layout);
        View content = main.findViewById(R.id.bottom_container_layout);
        // Starting 150 pixels below the content's top puts the drag inside the content area.
        dragUp(layout, content.getTop() + 150);
        // Back leaves the list, so the second drag must reach it again in a single step.
        main.onBackPressed();
        dragUp(layout, content.getTop() + 150);
        // The delta of 0f demands an exact match: translationY must be exactly minus
        // getWeekBarAndItemHeight.
        assertEquals(-calendarView.getWeekBarAndItemHeight(), content.getTranslationY(), 0f);
    }

    @Test
    public void backTwiceExits() {
        // The first back only shows the exit hint and leaves the activity running.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back right after the first finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draggingTheFeedUpEntersListModeAndBackLeavesIt() {
        View layout = activity.findViewById(R.id.home_calendar_layout);
        View content = activity.findViewById(R.id.bottom_container_layout);
        CalendarView calendarView = activity.findViewById(R.id.home_calendar_view);
        View bottomTab = activity.findViewById(R.id.view_tab);
        View tabs = activity.findViewById(R.id.feed_list_tabs);
        // The screen starts in month view with the feed tabs hidden.
        assertTrue(calendarView.isMonthMode());
        assertFalse(tabs.isShown());
        // From month view the first drag collapses to week view, and the second drag enters the
        // list.
        dragUp(layout, content.getTop() + 150);
        assertFalse(calendarView.isMonthMode());
        dragUp(layout, content.getTop() + 150);
        assertTrue(activity.findViewById(R.id.back_to_calendar_btn).isShown());
        // In the list the bottom tab bar is GONE, not merely covered.
        assertEquals(View.GONE, bottomTab.getVisibility());
        // The tabs sit right under the title bar, and the list reaches the screen's bottom, also
        // when a scroll slides the title bar away.
        int[] tabsAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        // tabsAt[1] is the tabs' top in window coordinates, which must equal the title bar's
        // bottom.
        assertEquals(activity.findViewById(R.id.home_title_bar_layout).getBottom(), tabsAt[1]);
        View feed = activity.findViewById(R.id.feed_list_container);
        Rect list = new Rect();
        feed.getGlobalVisibleRect(list);
        // The decor view's height is taken as the screen's bottom.
        int screenBottom = activity.getWindow().getDecorView().getHeight();
        assertEquals(screenBottom, list.bottom);
        dragUp(layout, 500);
        feed.getGlobalVisibleRect(list);
        assertEquals(screenBottom, list.bottom);
        // getGlobalVisibleRect returns false when nothing of the view shows, so this checks both
        // that the tabs are visible and that they start at the very top.
        assertTrue(tabs.getGlobalVisibleRect(list) && list.top == 0);

        // Back in the list returns to the calendar instead of starting the exit hint.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.back_to_calendar_btn).isShown());
        assertEquals(View.VISIBLE, bottomTab.getVisibility());
        assertFalse(tabs.isShown());
        // The content's shift is undone completely, back to 0.
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void theAlmanacCardOpensTheDaysAlmanacWhichSwipesToTheNextDay() {
        CalendarView calendarView = activity.findViewById(R.id.home_calendar_view);
        // A day early in a century year has the day of the lunar library's reckoning.
        calendarView.scrollToCalendar(2000, 1, 1);
        // The year and month parts are fixed text, while the day part comes from the lunar library
        // itself, so both sides use the same reckoning.
        assertEquals("己卯兔年 丙子月 " + Solar.fromYmd(2000, 1, 1).getLunar().getDayInGanZhi() + "日",
                ((TextView) activity.findViewById(R.id.home_huangli_ganzhi_text)).getText().toString());
        calendarView.scrollToCalendar(2025, 1, 28);
        assertEquals("腊月廿九", ((TextView) activity.findViewById(R.id.home_huangli_lunar_text)).getText().toString());
        activity.findViewById(R.id.home_huangli_left_card_layout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The card passes the chosen day as a parcelable Calendar under extra_calendar.
        Calendar day = intent.getParcelableExtra("extra_calendar");
        assertEquals(28, day.getDay());

        // setup runs create, start and resume; the controller is kept so the activity can be ended
        // at the close of the test.
        ActivityController<HuangLiActivity> controller = Robolectric.buildActivity(HuangLiActivity.class, intent).setup();
        HuangLiActivity almanac = controller.get();
        TextView title = almanac.findViewById(R.id.huangli_title_text);
        assertEquals("2025年1月28日 星期二", title.getText().toString());
        ViewPager pager = almanac.findViewById(R.id.huangli_view_pager);
        View page = HostTestSupport.currentPage(pager);
        TextView lunar = page.findViewById(R.id.huangli_lunar);
        // The expected text comes from LunarCalendar, so the page must agree with the library for
        // the same date.
        assertEquals(LunarCalendar.getLunarMonthAndDay(2025, 1, 28), lunar.getText().toString());
        // The day's yi text must simply be non-empty.
        assertFalse(((TextView) page.findViewById(R.id.huangli_yi)).getText().toString().isEmpty());

        pager.beginFakeDrag();
        // A drag of 60% of the width to the left is enough for the pager to settle on the next
        // page once released.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // The host draws no frames: each frame's scroll step is run here.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        // The title follows the page to the next day, 29 January with its own weekday.
        assertEquals("2025年1月29日 星期三", title.getText().toString());
        // The new page shows its own lunar date, so the lunar month rolls over with the page.
        assertEquals("正月初一", ((TextView) HostTestSupport.currentPage(pager).findViewById(R.id.huangli_lunar)).getText().toString());
        // Ends the almanac activity here, since tearDown only closes the main screen.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLuckCardOpensItsWebPage() {
        RecyclerView cards = activity.findViewById(R.id.home_huangli_luck_card_list);
        // The first card is clicked; its address is found in the extras' string form, so the
        // extra's key is not needed.
        cards.getChildAt(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getExtras().toString().contains("http://staging.api.calendar.example/page/zodiac"));
    }

    @Test
    public void theVideoAndPersonalTabsOpen() {
        // Each tab click swaps which fragment container is shown.
        activity.findViewById(R.id.view_tab_video).performClick();
        assertTrue(activity.findViewById(R.id.main_fragment_video).isShown());
        assertFalse(activity.findViewById(R.id.main_fragment_home).isShown());
        activity.findViewById(R.id.view_tab_personal_center).performClick();
        assertTrue(activity.findViewById(R.id.main_fragment_personal_center).isShown());
        activity.findViewById(R.id.view_tab_home).performClick();
        assertTrue(activity.findViewById(R.id.main_fragment_home).isShown());
    }

    @Test
    public void withoutTheServerTheErrorLayoutsRetryLoadsTheFeed() throws Exception {
        // Closes setUp's screen so a new launch meets the unreachable server.
        HostTestSupport.closeMain();
        AppServer server = AppServer.shared();
        // Without cached categories the new screen has nothing to show from disk and must ask the
        // server, which fails.
        CacheHelper.remove(CacheHelper.KEY_FEED_CATEGORIES);
        server.setAvailable(false);
        // The finally block makes the shared server available again even if an assertion fails.
        try {
            MainActivity main = HostTestSupport.startMain();
            View error = main.findViewById(R.id.network_error_retry_btn);
            assertTrue(HostTestSupport.idleUntil(error::isShown));
            server.setAvailable(true);
            // The server answers again, so retry must fill the feed list.
            error.performClick();
            assertTrue(HostTestSupport.idleUntil(() -> HostTestSupport.hasItems(main.findViewById(R.id.main_fragment_home),
                    R.id.feed_list)));
        } finally {
            server.setAvailable(true);
        }
    }

    @Test
    public void whenTheConnectionComesBackTheHomeDataReloads() throws Exception {
        AppServer server = AppServer.shared();
        // Requests are counted from here, so only those made after the broadcast are searched.
        int requests = server.requests.size();
        // A connectivity broadcast on its own must make the screen request the settings and the
        // channel list again.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(HostTestSupport.idleUntil(() -> server.requests.subList(requests, server.requests.size())
                .contains("staging.api.calendar.example/settings/v1")
                && server.requests.subList(requests, server.requests.size())
                .contains("staging.api.calendar.example/news/channel/v1")));
    }
}
