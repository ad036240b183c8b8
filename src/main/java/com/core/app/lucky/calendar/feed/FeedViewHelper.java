/*
 * Drives the home feed area: a channel TabLayout kept in step with a LazyViewPager of feed pages,
 * a HuangLi card above them, and a network error view shown when no channels exist. init must run
 * first to bind views and listeners; setCategories then rebuilds tabs and pages from the channel
 * list. Tab selection moves the pager and a swipe selects the tab, with clickSelected and
 * tabJustSelected separating user taps from these echoed calls for stats and FeedGetMoreEvent.
 * setHeaderShown animates card and tab heights in opposite directions with one shared
 * ValueAnimator and locks paging while tabs are hidden.
 */
package com.core.app.lucky.calendar.feed;

import android.animation.ValueAnimator;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedGetMoreEvent;
import com.core.app.lucky.calendar.busevent.HomeReloadEvent;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.huangli.view.HomeHuangLiCardLayout;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.view.NetworkErrorLayout;
import com.core.app.lucky.calendar.view.lazyviewpager.LazyViewPager;

import java.util.List;

public class FeedViewHelper {
    private View feedLayout;
    private NetworkErrorLayout networkErrorLayout;
    private FeedPageAdapter pageAdapter;
    private LazyViewPager viewPager;
    private HomeHuangLiCardLayout huangLiCard;
    private TabLayout tabLayout;
    private List<FeedCategoryItem> categories;
    /**
     * Set by a tab tap and cleared in onPageSelected, so the next page change is tracked as
     * by_click instead of by_scroll.
     */
    private boolean clickSelected;
    /**
     * Index of the channel whose page tracking is open; trackChannelVisit ends it before moving
     * on.
     */
    private int currentPosition = 0;

    private ValueAnimator animator;
    private int cardHeight;
    private int tabHeight;
    private ValueAnimator.AnimatorUpdateListener expandListener;
    private ValueAnimator.AnimatorUpdateListener collapseListener;

    private View tabDivider;
    private int tabPaddingStart;
    private int tabPaddingEnd;

    private boolean tabJustSelected;

    /**
     * The fraction runs 0 to 1: the card grows to its full height while the tab strip shrinks to
     * zero, and the card is refreshed each frame as it is revealed.
     */
    private void onExpandUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        setViewHeight(huangLiCard, cardHeight, fraction);
        setViewHeight(tabLayout, tabHeight, 1f - fraction);
        huangLiCard.refresh();
    }

    /**
     * Mirror of onExpandUpdate: the card shrinks to zero and the tab strip grows to full height.
     */
    private void onCollapseUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        setViewHeight(huangLiCard, cardHeight, 1f - fraction);
        setViewHeight(tabLayout, tabHeight, fraction);
    }

    private void setViewHeight(View view, int height, float fraction) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Truncates to whole pixels; a 300 px card at fraction 0.5 gets 150, at 0 gets 0.
        params.height = (int) (height * fraction);
        view.setLayoutParams(params);
    }

    private void animateCardAndTab(boolean hide) {
        // Dimensions and listeners are resolved once, on the first animation.
        if (expandListener == null || collapseListener == null) {
            cardHeight = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.home_huangli_card_height);
            tabHeight = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_layout_height);
            expandListener = animation -> onExpandUpdate(animation);
            collapseListener = animation -> onCollapseUpdate(animation);
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // One animator serves both directions, each run lasting 256 ms.
            animator.setDuration(256);
        }
        // Clearing first leaves only the listener for the requested direction attached; hide
        // expands the card and collapses the tabs.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(hide ? expandListener : collapseListener);
        animator.start();
    }

    private void setScrollEnabled(boolean enabled) {
        viewPager.setCanScroll(enabled);
    }

    public void refreshFeed() {
        // Posts only after init has bound the pager.
        if (viewPager != null) {
            EventBusHelper.post(new HomeReloadEvent(HomeReloadEvent.SINGLE_FEED));
        }
    }

    public void setCategories(List<FeedCategoryItem> tabs) {
        // An empty result keeps the current tabs if any exist; only when nothing was loaded before
        // is the feed hidden in favour of the error view.
        if (tabs == null || tabs.isEmpty()) {
            LogHelper.warn("FeedViewHelper tabs is null");
            if (categories == null || categories.isEmpty()) {
                feedLayout.setVisibility(View.GONE);
                networkErrorLayout.setErrorVisible(true);
            }
            return;
        }
        feedLayout.setVisibility(View.VISIBLE);
        networkErrorLayout.setErrorVisible(false);
        pageAdapter.setCategories(tabs, 1);
        // Every tab is rebuilt; with the strip now empty, TabLayout selects the first tab added,
        // which fires onTabSelected and moves the pager to page 0.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            FeedCategoryItem tab = tabs.get(i);
            // The channel id kept as the tag is what a reselect sends in FeedGetMoreEvent.
            TabLayout.Tab tabItem = tabLayout.newTab().setCustomView(R.layout.feed_tab_view).setTag(tab.id);
            View customView = tabItem.getCustomView();
            if (customView != null) {
                TextView textView = (TextView) customView.findViewById(R.id.feed_tab_text_view);
                textView.setText(tab.name);
                // The first tab gets start/end padding and the last the mirrored pair, widening
                // the strip's outer edges; with a single tab only the first branch applies.
                if (i == 0) {
                    textView.setPadding(tabPaddingStart, textView.getPaddingTop(), tabPaddingEnd, textView.getPaddingBottom());
                } else if (i == tabs.size() - 1) {
                    textView.setPadding(tabPaddingEnd, textView.getPaddingTop(), tabPaddingStart, textView.getPaddingBottom());
                }
            }
            View tabView = tabItem.view;
            // A tap only marks the next page change as click-driven.
            tabView.setOnClickListener(clickView -> onTabClick(clickView));
            tabLayout.addTab(tabItem);
        }
        // Only the first non-empty load records a visit to channel 0 here; later visits are
        // tracked from onPageSelected.
        if (categories == null) {
            trackChannelVisit(tabs, 0, false);
        }
        categories = tabs;
        tabLayout.smoothScrollTo(0, 0);
        huangLiCard.startAutoScroll();
    }

    private void onTabClick(View v) {
        clickSelected = true;
    }

    private void trackChannelVisit(List<FeedCategoryItem> categories, int position, boolean click) {
        // A missing or too-short list records nothing.
        if (categories == null || categories.size() <= position) return;
        String name = categories.get(position).name;
        StatsHelper.trackEventWithStrings("feed_list", "visit_channel_count", "channel", name);
        StatsHelper.trackEventWithStrings("feed_list", "visit_channel_way", click ? "by_click" : "by_scroll", name);
        // On a channel change the old channel's page tracking is closed under its name before the
        // index moves; a new page start is recorded every time.
        if (position != currentPosition) {
            String oldChannel = categories.get(currentPosition).name;
            StatsHelper.trackPageEndWithString(FeedListFragment.class.getSimpleName(), "channel", oldChannel);
            currentPosition = position;
        }
        StatsHelper.trackPageStart(FeedListFragment.class.getSimpleName());
    }

    public void init(View convertView, FragmentManager fm) {
        feedLayout = convertView.findViewById(R.id.home_feed_layout);
        networkErrorLayout = (NetworkErrorLayout) convertView.findViewById(R.id.network_error_layout);
        viewPager = (LazyViewPager) convertView.findViewById(R.id.feed_list_container);
        huangLiCard = (HomeHuangLiCardLayout) convertView.findViewById(R.id.home_huangli_card_layout);
        tabLayout = (TabLayout) convertView.findViewById(R.id.feed_list_tabs);
        tabDivider = convertView.findViewById(R.id.feed_list_tab_div_line);
        // The views and adapter bound here are used without null checks by setCategories and
        // setHeaderShown.
        pageAdapter = new FeedPageAdapter(fm, viewPager);
        viewPager.setAdapter(pageAdapter);
        tabPaddingStart = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_padding_start);
        tabPaddingEnd = LCApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.feed_tab_padding_end);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The flag is read then cleared so only the page change after a tap counts as
                // by_click; selecting the matching tab keeps the strip in step with swipes.
                trackChannelVisit(categories, position, clickSelected);
                clickSelected = false;
                TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both sizes are pixel values applied with COMPLEX_UNIT_PX, so they are not scaled a
        // second time.
        float unselectedTextSize = convertView.getResources().getDimensionPixelSize(R.dimen.normal_text_size);
        float selectedTextSize = convertView.getResources().getDimensionPixelSize(R.dimen.normal_16_text_size);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setCurrentItem below fires onPageSelected, which selects this already-selected
                // tab and triggers onTabReselected. The flag absorbs that reselect, so only a real
                // tap on the current tab posts FeedGetMoreEvent. A selection that leaves the pager
                // where it is, such as a swipe's, brings no such reselect.
                tabJustSelected = viewPager.getCurrentItem() != tab.getPosition();
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                // The page now current is told it is visible.
                FeedFragmentHelper.dispatchVisibility(pageAdapter.getItem(viewPager.getCurrentItem()), true);
                if (tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.feed_tab_text_view);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    textView.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal size and unselected state of the tab being left.
                if (tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.feed_tab_text_view);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                    textView.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The first reselect after a selection only clears the flag; later ones ask for more items.
                if (tabJustSelected) {
                    tabJustSelected = false;
                    return;
                }
                // A tab without a tag sends an empty channel id.
                EventBusHelper.post(new FeedGetMoreEvent(tab.getTag() == null ? "" : tab.getTag().toString()));
            }
        });
    }

    public void reloadCurrent() {
        if (pageAdapter == null) {
            LogHelper.error("mAdapter is null");
            return;
        }
        // With no pages there is no current fragment to act on.
        if (pageAdapter.getCount() < 1) {
            LogHelper.error("mAdapter is empty");
            return;
        }
        // The current page is scrolled to top when it is a FeedListFragment; other fragments are
        // left alone.
        Fragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof FeedListFragment) {
            ((FeedListFragment) fragment).scrollToTop();
        }
    }

    public void setUserVisible(boolean visible) {
        if (pageAdapter != null && pageAdapter.getCount() > 0) {
            // Both the FeedListFragment flag and the standard user-visible hint are updated for
            // the current page.
            Fragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
            FeedFragmentHelper.dispatchVisibility(fragment, visible);
            fragment.setUserVisibleHint(visible);
        }
    }

    public void setHeaderShown(boolean shown) {
        // Hiding the header (shown false) grows the card and collapses the tab strip, and showing
        // it does the reverse; paging is disabled while tabs are hidden.
        animateCardAndTab(!shown);
        tabLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        tabDivider.setVisibility(shown ? View.VISIBLE : View.GONE);
        setScrollEnabled(shown);
    }
}
