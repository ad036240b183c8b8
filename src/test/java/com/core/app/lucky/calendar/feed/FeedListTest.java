/*
 * Exercises the news list of the first channel on the home page against AppServer. It covers
 * pulling down and pushing up the refresh layout, dismissing a card through the dislike popup, the
 * channel pager and opening an article. setUp launches MainActivity, waits for feed cards and
 * keeps the first shown feed list; tearDown closes the activity so nothing from one test stays
 * registered for the next. Counts come from the adapter and are compared with the starting count,
 * so the tests do not depend on how many cards the first load brings.
 */
package com.core.app.lucky.calendar.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.app.lucky.calendar.HostTestSupport;
import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.feeddetails.NewsDetailsActivity;
import com.core.app.lucky.calendar.stubs.AppServer;
import com.core.app.lucky.calendar.view.DynamicLinearLayout;
import com.core.app.lucky.calendar.view.ItemViewAdapter;
import com.core.app.lucky.calendar.view.lazyviewpager.LazyViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The news feed of the home page's first channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {
    private MainActivity activity;
    private RecyclerView list;

    @After
    public void tearDown() {
        HostTestSupport.closeMain();
    }

    @Before
    public void setUp() throws Exception {
        activity = HostTestSupport.launchMain();
        // Only shown views count, so the list on the visible page is taken.
        list = (RecyclerView) HostTestSupport.firstShown(activity.findViewById(R.id.main_fragment_home), R.id.feed_list);
    }

    private int itemCount() {
        // Counts all adapter items, not only the children laid out on screen.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pullingDownBringsNewCardsWithTheirBannerAndPushingUpAppendsMore() throws Exception {
        int before = itemCount();
        // The list's parent is the refresh layout that receives the drags.
        View refresh = (View) list.getParent();
        list.scrollToPosition(0);
        // Lets the scroll settle so the pull starts with the list at its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A downward drag of 590 px starting 10 px from the top.
        HostTestSupport.drag(refresh, 10, 600);
        // A refresh must add exactly four items.
        assertTrue(HostTestSupport.idleUntil(() -> itemCount() == before + 4));
        TextView banner = activity.findViewById(R.id.feed_refresh_tips);
        assertTrue(HostTestSupport.idleUntil(() -> "为你推荐了4条新内容".contentEquals(banner.getText())));

        // Scrolling to the last item puts the list at its end, where a push up loads more.
        list.scrollToPosition(itemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // An upward drag of 590 px starting 10 px above the bottom.
        HostTestSupport.drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 600);
        // Loading more adds four further items, eight in total over the starting count.
        assertTrue(HostTestSupport.idleUntil(() -> itemCount() == before + 8));
        // The list comes to rest before the screen closes.
        list.stopScroll();
    }

    @Test
    public void aDislikeReasonRemovesTheCardAndReachesTheServer() throws Exception {
        int before = itemCount();
        AppServer server = AppServer.shared();
        int feedbacks = server.feedbacks.size();
        // The close button inside the first card opens the reasons popup.
        HostTestSupport.firstShown(list.getChildAt(0), R.id.close).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.reason1).performClick();

        // The card is gone at once, before the looper runs.
        assertEquals(before - 1, itemCount());
        assertEquals("将减少此类内容推荐", ShadowToast.getTextOfLatestToast());
        // The report reaches the server on another thread, so the test waits for it.
        assertTrue(HostTestSupport.idleUntil(() -> server.feedbacks.size() == feedbacks + 1));
        // The new report sits at the index equal to the old size.
        assertEquals("news_recommend", server.feedbacks.get(feedbacks).get("channel_id"));
        assertEquals("不感兴趣", server.feedbacks.get(feedbacks).get("dislike_reason"));

        // The reasons' layout no longer listens to an adapter it has let go.
        DynamicLinearLayout reasons = popup.getContentView().findViewById(R.id.reasons);
        ItemViewAdapter reasonAdapter = reasons.getAdapter();
        // Passes as long as notifying the adapter raises nothing once the layout has let it go.
        reasons.setAdapter(null);
        reasonAdapter.notifyDataSetChanged();
    }

    @Test
    public void theChannelPagerKeepsItsChannelsAndIsNotSwipedInCalendarMode() {
        LazyViewPager pager = activity.findViewById(R.id.feed_list_container);
        FeedPageAdapter pages = (FeedPageAdapter) pager.getAdapter();
        // Channels handed in again as the same list stay.
        List<FeedCategoryItem> again = new ArrayList<>();
        for (String name : new String[]{"推荐", "社会"}) {
            FeedCategoryItem channel = new FeedCategoryItem();
            channel.id = name;
            channel.name = name;
            again.add(channel);
        }
        // Handing the same list in twice must not add pages.
        pages.setCategories(again, 1);
        pages.setCategories(again, 1);
        assertEquals(2, pages.getCount());

        // A swipe that no card takes leaves the channel in calendar mode.
        long time = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // onTouchEvent is called on the pager itself, so no child card sees the gesture; it starts
        // 10 px from the right edge.
        pager.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Moves left 30 px every 20 ms, 300 px in total, ending at width - 310 on the up
            // event.
            pager.onTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - step * 30, y, 0));
        }
        pager.onTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, pager.getWidth() - 310, y, 0));
        // Lets any settling scroll finish before the page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void tappingANewsCardOpensItsArticle() {
        // Assumes the first card has a one-image container.
        View card = list.getChildAt(0).findViewById(R.id.item_one_image_container);
        card.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The article screen must be started with extras.
        assertFalse(started.getExtras().isEmpty());
    }
}
