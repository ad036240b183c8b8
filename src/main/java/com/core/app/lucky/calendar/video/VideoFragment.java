/*
 * Hosts the video feed as a tab strip over a lazily loaded pager of category feeds. initView
 * registers on the event bus, wires the pager, tab and retry listeners, and asks
 * VideoCategoryPresenter for categories, which come back through showChannels into renderTabs.
 * Tabs and pager stay in step both ways: selecting a tab moves the pager, and a page change
 * selects its tab and records a channel visit. The tabClicked and skipReselect flags tell taps,
 * swipes and repeat taps apart. Reselecting a tab posts FeedGetMoreEvent, and an ALL_FEED
 * HomeReloadEvent reloads the categories.
 */
package com.core.app.lucky.calendar.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedGetMoreEvent;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.busevent.HomeReloadEvent;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.feed.FeedFragmentHelper;
import com.core.app.lucky.calendar.feed.FeedPageAdapter;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.video.category.VideoCategoryPresenter;
import com.core.app.lucky.calendar.video.view.VideoCategoryView;
import com.core.app.lucky.calendar.view.NetworkErrorLayout;
import com.core.app.lucky.calendar.view.lazyviewpager.LazyViewPager;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseMvpFragment implements VideoCategoryView {

    private TabLayout tabLayout;
    private LazyViewPager viewPager;
    private FeedPageAdapter pageAdapter;
    private View feedLayout;
    private NetworkErrorLayout errorLayout;
    /**
     * Last non-empty category list rendered; it stays null until the first successful render,
     * which is how renderTabs knows to record the first visit.
     */
    private List<FeedCategoryItem> channels;
    /**
     * Position of the channel whose page timing is open; starts at 0, matching the visit recorded
     * on first render.
     */
    private int currentChannel;
    /**
     * Pixel paddings read from dimens; the first tab uses them as start/end, the last tab uses
     * them swapped.
     */
    private int tabPaddingStart;
    private int tabPaddingEnd;
    /**
     * Set by a tab's click listener before the pager moves, so onPageSelected records the visit as
     * by_click; it is then cleared.
     */
    private boolean tabClicked = false;
    /**
     * When true, the next onTabReselected is the echo of the pager's own select() call and must
     * not request more items.
     */
    private boolean skipReselect;


    public static VideoFragment newInstance() {
        VideoFragment videoFragment = new VideoFragment();
        Bundle args = new Bundle();
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the subscription follows the view's
        // lifetime and each new view registers once.
        EventBusHelper.register(this);
        feedLayout = view.findViewById(R.id.video_feed_layout);
        errorLayout = (NetworkErrorLayout) view.findViewById(R.id.network_error_layout);
        viewPager = view.findViewById(R.id.feed_video_list_container);
        tabLayout = view.findViewById(R.id.feed_video_list_tabs);
        // Uses the child fragment manager because the feed pages are nested inside this fragment.
        pageAdapter = new FeedPageAdapter(getChildFragmentManager(), viewPager);
        viewPager.setAdapter(pageAdapter);
        tabPaddingStart = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_padding_start);
        tabPaddingEnd = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_padding_end);
        errorLayout.setRetryClickListener(this::onRetryClick);
        // Both listener setups come before loadChannels, so the tab-selection callbacks are in
        // place when renderTabs adds tabs.
        setupPageListener();
        setupTabs(view);
        setScrollEnabled(true);
        loadChannels();
    }

    @Override
    public void showChannels(List<FeedCategoryItem> categoryItems) {

        renderTabs(categoryItems);
    }

    @Override
    public boolean isViewAvailable() {
        return isFragmentAvailable();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        // The adapter is empty until categories arrive; only the page currently on screen is told
        // about the visibility change.
        if(pageAdapter !=null && pageAdapter.getCount()>0){
            Fragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
            FeedFragmentHelper.dispatchVisibility(fragment,isVisibleToUser);
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void renderTabs(List<FeedCategoryItem> categories) {
        // An empty result keeps the tabs from an earlier load; the error layout with its retry
        // button appears only when nothing has ever been rendered.
        if (categories == null || categories.isEmpty()) {
            LogHelper.warn("view fragment tabs is null");
            if (channels == null || channels.isEmpty()) {
                feedLayout.setVisibility(View.GONE);
                errorLayout.setErrorVisible(true);
            }
            return;
        }

        feedLayout.setVisibility(View.VISIBLE);
        errorLayout.setErrorVisible(false);
        pageAdapter.setCategories(categories, 2);
        // Tabs are rebuilt on every successful load; each tab's tag holds the category id that
        // onTabReselected later sends in FeedGetMoreEvent.
        tabLayout.removeAllTabs();

        for (int i = 0; i < categories.size(); i++) {
            FeedCategoryItem category = categories.get(i);
            TabLayout.Tab tab = tabLayout.newTab()
                    .setCustomView(R.layout.feed_tab_view)
                    .setTag(category.id);

            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabText = (TextView) tabView.findViewById(R.id.feed_tab_text_view);
                tabText.setText(category.name);

                // The first and last tabs get mirrored outer padding
                if (i == 0) {
                    // With a single category only this branch runs, so that lone tab gets
                    // start/end padding; middle tabs keep the layout's padding.
                    tabText.setPadding(tabPaddingStart, tabText.getPaddingTop(), tabPaddingEnd, tabText.getPaddingBottom());
                } else if (i == categories.size() - 1) {
                    tabText.setPadding(tabPaddingEnd, tabText.getPaddingTop(), tabPaddingStart, tabText.getPaddingBottom());
                }
            }
            ((View) tab.view).setOnClickListener(this::onTabClick);
            // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected and
            // moves the pager to page 0.
            tabLayout.addTab(tab);
        }

        // Only the first successful render records a visit here; later visits are recorded by page
        // changes.
        if (channels == null) {
            trackChannelVisit(categories, 0, false);
        }

        channels = categories;
        tabLayout.smoothScrollTo(0, 0);
    }

    private void setupTabs(View view) {
        // getDimensionPixelSize returns pixels, so the listener applies these sizes with
        // COMPLEX_UNIT_PX.
        final float tabUnselectedTextSize = view.getResources().getDimensionPixelSize(R.dimen.normal_text_size);
        final float tabSelectedTextSize = view.getResources().getDimensionPixelSize(R.dimen.normal_16_text_size);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap also moves the pager, whose onPageSelected calls select() on this
                // already-selected tab. TabLayout reports that as a reselect, which this flag
                // absorbs. A selection that leaves the pager where it is brings no such reselect.
                skipReselect = viewPager.getCurrentItem() != tab.getPosition();
                int index = tab.getPosition();
                viewPager.setCurrentItem(index);
                // Visibility is dispatched here as well, because setCurrentItem to the page
                // already shown raises no onPageSelected.
                FeedFragmentHelper.dispatchVisibility(pageAdapter.getItem(index), true);
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.feed_tab_text_view);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabSelectedTextSize);
                    textView.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.feed_tab_text_view);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabUnselectedTextSize);
                    textView.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The first reselect after a selection is ignored; later ones request more items
                if (skipReselect) {
                    skipReselect = false;
                } else {
                    // Example: tapping tab 2 while on page 0 sets skipReselect, the pager's echo
                    // reselect clears it, and a second tap on tab 2 posts FeedGetMoreEvent with
                    // that tab's category id.
                    EventBusHelper.post(new FeedGetMoreEvent(tab.getTag().toString()));
                }
            }
        });
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The visit is recorded before tabClicked is cleared, so a tap-driven page change
                // is labelled by_click and a later swipe by_scroll.
                trackChannelVisit(channels, position, tabClicked);
                tabClicked = false;
                // On swipes this keeps the tab strip in step; after a tap it selects the tab that
                // is already selected, and skipReselect absorbs the resulting reselect.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void trackChannelVisit(List<FeedCategoryItem> categories, int position, boolean isClick) {
        // Skips tracking when the list is null or too short for the position, for instance before
        // channels is set.
        if (categories != null && categories.size() > position) {
            String category = categories.get(position).name;
            StatsHelper.trackEventWithStrings("feed_video_list", "visit_channel_count",
                    "channel", category);
            StatsHelper.trackEventWithStrings("feed_video_list", "visit_channel_way",
                    isClick ? "by_click" : "by_scroll", category);

            // Ends the page timing of the previous channel under its name, then starts timing
            // again; moving from page 0 to 3 ends channel 0's page and sets currentChannel to 3.
            // When the position is unchanged, only the start is recorded.
            if (position != currentChannel) {
                StatsHelper.trackPageEndWithString("FeedVideoListFragment", "channel",
                        categories.get(currentChannel).name);
                currentChannel = position;
            }
            StatsHelper.trackPageStart("FeedVideoListFragment");
        }
    }

    private void loadChannels() {
        if (presenter != null) {
            ((VideoCategoryPresenter) presenter).loadCategories();
        }
    }

    /**
     * A retry from the error layout reruns the same category load.
     */
    private void onRetryClick(View view) {
        loadChannels();
    }

    private void onTabClick(View view) {
        tabClicked = true;
    }

    @Override
    public void onFragmentShow() {
        // viewPager is null until initView runs, so nothing is posted before the view exists.
        if (viewPager != null) {
            EventBusHelper.post(new HomeReloadEvent(HomeReloadEvent.SINGLE_FEED));
        }
    }

    @Override
    public void onFragmentHide() {
        EventBusHelper.post(new FeedListItemEvent());
    }

    private void setScrollEnabled(boolean enabled) {
        viewPager.setCanScroll(enabled);
    }

    /**
     * POSTING runs this on whichever thread posted the event; of the HomeReloadEvents, only those
     * matching ALL_FEED reload the categories.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEventReceived(Object obj) {
        if (obj instanceof HomeReloadEvent && presenter != null) {
            if (((HomeReloadEvent) obj).isReloadWhich(HomeReloadEvent.ALL_FEED)) {
                ((VideoCategoryPresenter) presenter).loadCategories();
            }
        }
    }

    /**
     * Kept apart from createPresenter so a subclass can return a different VideoCategoryPresenter.
     */
    protected VideoCategoryPresenter newPresenter() {
        return new VideoCategoryPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Posted on the tab strip to run 300 ms later, putting the indicator back on the
            // current page after a switch to portrait.
            tabLayout.postDelayed(() -> restoreScrollPosition(), 300);
        }
    }

    private void restoreScrollPosition() {
        // An offset of 0 with false moves only the indicator and the scroll, leaving the
        // selected-text state as it is.
        tabLayout.setScrollPosition(0, viewPager.getCurrentItem(), false);
    }
}
