/*
 * Shows one channel's feed in a RecyclerView wrapped in a SuperSwipeRefreshLayout, where a pull
 * refresh calls loadFeeds(2) and a push or a drag near the end calls loadFeeds(3) on the
 * presenter. The presenter answers through showFeeds, which merges the batch into the
 * FeedItemFactory the adapter reads, notifies the adapter, stops the matching indicator and, for
 * tab 0, saves the list to FeedCache. lazyLoadData first shows any cached list, then calls
 * reloadFeeds, which starts an automatic refresh. Bus events act only while the page is
 * user-visible; they route clicks, dislike popups, pager swipe locks and reloads. Video channels
 * also stop, pause and resume the adapter's player as the lifecycle and scrolling change, and
 * after each refresh finishes a tip bar slides in with the refreshed count and slides out again.
 */
package com.core.app.lucky.calendar.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.MainActivity;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedDislikeEvent;
import com.core.app.lucky.calendar.busevent.FeedGetMoreEvent;
import com.core.app.lucky.calendar.busevent.FeedListItemEvent;
import com.core.app.lucky.calendar.busevent.HomeReloadEvent;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.feed.player.FeedPlayerHelper;
import com.core.app.lucky.calendar.feed.presenter.FeedListPresenter;
import com.core.app.lucky.calendar.feed.view.FeedListView;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;
import com.core.app.lucky.calendar.view.NetworkErrorLayout;
import com.core.app.lucky.calendar.view.RecyclerViewLinearDivider;
import com.core.app.lucky.calendar.view.SuperSwipeRefreshLayout;
import com.core.app.lucky.calendar.view.lazyviewpager.LazyViewPager;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;
import com.belralin.playersdk.videoplayer.config.PlayerConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FeedListView so the presenter created in initPresenter can call back into showFeeds
 * and isViewAvailable.
 */
public class FeedListFragment extends BaseMvpFragment implements FeedListView {

    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout refreshLayout;
    private View refreshTipsLayout;
    private TextView refreshTips;

    private ProgressBar headerProgress;
    private ImageView headerArrow;
    private TextView headerMessage;

    private ProgressBar footerProgress;
    private ImageView footerArrow;
    private TextView footerMessage;

    private LinearLayoutManager layoutManager;
    private FeedItemFactory feedItemFactory;
    private FeedListAdapter adapter;

    private DislikePopupWindow dislikePopup;
    private View emptyView;

    /**
     * Page type from the arguments; 1 and 2 pick the stats labels "feed_list" and
     * "feed_video_list", and any other value skips tracking.
     */
    private int listType;

    /**
     * Set by reloadFeeds and cleared by onPullStateChanged; while it is true, onRefresh leaves the
     * header views as they are.
     */
    private boolean reloading;
    /**
     * Set in onRefresh; until then showImmersionTips does nothing, and hideImmersionTips also
     * returns early unless tips are shown.
     */
    private boolean pullRefreshing = false;

    /**
     * Holds the last non-idle scroll state, so that when scrolling turns idle the listener can
     * tell whether the gesture ended as a drag or as a settle.
     */
    private int scrollState;

    private String feedType;
    private String feedName;
    /**
     * 刷新到的最新条目
     */
    private int refreshCount;


    private LazyViewPager viewPager;

    private NetworkErrorLayout networkErrorLayout;

    // 沉浸式提示展示状态
    private boolean immersionTipsShown = false;
    /**
     * Pixel distance that both the tip bar and the refresh layout slide down; initViews shortens
     * it by the bottom padding for non-video channels.
     */
    private float tipsHeight;
    //当前Fragment中的tabIndex
    private int tabIndex = -1;

    private boolean userVisible;

    /**
     * Packs type, name, tab index and page type into the arguments that initView reads back; the
     * pager is kept as a field so SLIDE events can switch its swiping on or off.
     */
    public static FeedListFragment newInstance(String type, String name, int tabIndex, LazyViewPager viewPager,
                                               int pageType) {
        FeedListFragment feedListFragment = new FeedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("feed_type", type);
        bundle.putString("feed_name", name);
        bundle.putInt("tab_index", tabIndex);
        bundle.putInt("page_type", pageType);
        feedListFragment.setArguments(bundle);
        feedListFragment.setViewPager(viewPager);
        return feedListFragment;
    }

    @Override
    public boolean isViewAvailable() {
        // Checked before animation callbacks touch views, so updates that arrive after the
        // fragment leaves its host are dropped.
        return isFragmentAvailable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_card_list;
    }

    /**
     * loadFeeds and onDislike cast the base presenter to FeedListPresenter, which holds only
     * because this is the presenter created here.
     */
    protected FeedListPresenter initPresenter() {
        return new FeedListPresenter(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so bus events reach this fragment only
        // while its view exists.
        EventBusHelper.register(this);
        // Must exist before initViews, because the adapter is built over this factory and both
        // showFeeds and onDislike change it.
        feedItemFactory = new FeedItemFactory();
        // Without arguments the fields keep their defaults, for example tabIndex stays -1, so the
        // cache is neither read nor written.
        if (getArguments() != null) {
            feedType = getArguments().getString("feed_type");
            feedName = getArguments().getString("feed_name");
            tabIndex = getArguments().getInt("tab_index");
            listType = getArguments().getInt("page_type");
        }
        initViews(view);
    }

    public void setViewPager(LazyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * loadType 1 and 2 put the batch at the top, 3 appends it, and -1 only shows cached items. For
     * example, with 10 rows and a load-more batch of 5, countBefore is 10 and rows 10 to 14 are
     * inserted.
     */
    @Override
    public void showFeeds(List<FeedItemFactory.FeedItem> items, int loadType) {
        // Read before the append, where load-more items start.
        int countBefore = adapter.getItemCount();
        // A null batch skips the merge but still runs the switch below, so the refresh or
        // load-more indicator is still stopped.
        if (items != null) {
            feedItemFactory.addFeedItems(items, loadType);
            // Only the first tab saves its list, which matches lazyLoadData reading the cache only
            // for tab 0.
            if (tabIndex == 0) {
                FeedCache.updateCache(feedItemFactory.getFeedItems(),
                                      FeedCache.getDefaultCacheKey(feedType));
            }
            // After a pull refresh, the last-read marker goes at index items.size(), the first row
            // after the new batch; for example, 8 new items over 20 old ones give 28 rows and a
            // marker at 8. If the batch fills the whole list, no marker is set.
            if (loadType == 2
                && items.size() < adapter.getItemCount()) {
                adapter.setLastReadPosition(items.size());
            }
        }
        switch (loadType) {
            case 1:
            case 2:
                notifyItemsChanged(0, items);
                // Read by onRefreshFinished for the tip text; a null batch gives 0, which selects
                // the "none" tip.
                refreshCount = items != null ? items.size() : 0;
                refreshLayout.setRefreshing(false);
                break;
            case 3:
                notifyItemsChanged(countBefore, items);
                refreshLayout.setLoadMore(false);
                break;
            // Cached items are shown without touching refreshCount or the last-read marker; only
            // the refresh spinner is stopped.
            case -1:
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
        emptyView.setVisibility(View.GONE);
        // The network error layout is visible only while the adapter has no rows after this call.
        networkErrorLayout.setErrorVisible(adapter != null && adapter.getItemCount() == 0);
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    /**
     * Cached items appear at once as load type -1, and reloadFeeds then starts a real refresh that
     * replaces them.
     */
    @Override
    protected void lazyLoadData() {
        List<FeedItemFactory.FeedItem> cacheList = null;
        if (tabIndex == 0) {
            // 首页才加载预缓存
            cacheList = FeedCache.getCacheFeeds(FeedCache.getDefaultCacheKey(feedType));
        }
        if (cacheList != null && cacheList.size() > 0) {
            showFeeds(cacheList, -1);
        }
        reloadFeeds();
    }

    @Override
    protected void onUserVisible() {
        recyclerView.requestLayout();
    }

    @Override
    protected void onUserInvisible() {
        // Leaving the page stops any inline video, so playback does not continue on a hidden tab.
        clearCardStates();
    }

    /**
     * Called as soon as the list starts scrolling; unlike the animated hide, it resets both
     * translations at once. It returns early only when no refresh has happened yet and no tip is
     * showing.
     */
    public void hideImmersionTips() {
        if (!pullRefreshing && !immersionTipsShown) {
            return;
        }
        immersionTipsShown = false;
        refreshLayout.setTranslationY(0);
        refreshTipsLayout.setVisibility(View.GONE);
    }

    public void scrollToTop() {
        // Skips the call before initView has run and while the list is empty.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void loadFeeds(int loadType) {
        // With no presenter the request is dropped, and the refresh indicator is not stopped here.
        if (presenter != null) {
            ((FeedListPresenter) presenter).loadFeed(feedType, loadType);
        }
    }

    private void notifyItemsChanged(int offset, List<FeedItemFactory.FeedItem> items) {
        // A null or empty batch triggers no notification at all.
        if (adapter != null && items != null && items.size() > 0) {
            // Rows are bound with their positions, so items put in front rebind every row, while
            // items appended after the end are inserted.
            if (offset == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(offset, items.size());
            }
        }
    }

    /**
     * The animated value runs from 0 to 1 and scales tipsHeight, moving the tips and the list
     * together so the tip bar sits above the list; for example, 0.5 with a 40 px height gives 20
     * px.
     */
    private void updateTipsTranslation(ValueAnimator valueAnimator) {
        if (!isViewAvailable()) {
            return;
        }
        float percent = (float) valueAnimator.getAnimatedValue();
        refreshTipsLayout.setTranslationY(tipsHeight * percent);
        refreshLayout.setTranslationY(tipsHeight * percent);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.feed_list);
        refreshLayout = view.findViewById(R.id.feed_swipe_refresh);

        refreshTipsLayout = view.findViewById(R.id.feed_refresh_tips_layout);
        refreshTips = (TextView) view.findViewById(R.id.feed_refresh_tips);

        emptyView = view.findViewById(R.id.empty_view);
        networkErrorLayout = view.findViewById(R.id.network_error_layout);
        // The retry handler posts a reload event instead of reloading directly, so every visible
        // feed page that receives it runs reloadFeeds.
        networkErrorLayout.setRetryClickListener(FeedListFragment::onRetryClick);

        tipsHeight = getResources().getDimensionPixelSize(R.dimen.feed_refresh_tips_layout_height);
        // Video channels add a bottom margin to the tip text and keep the full slide height; other
        // channels subtract the padding from tipsHeight, so the list slides less.
        if (FeedPlayerHelper.isVideoChannel(feedType)) {
            FrameLayout.LayoutParams tipsLayoutParams =
                    (FrameLayout.LayoutParams) refreshTips.getLayoutParams();
            tipsLayoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    R.dimen.feed_refresh_tips_padding_bottom);
            refreshTips.setLayoutParams(tipsLayoutParams);

            //设置视频播放器的网络策略
            PlayerConfig.getInstance().setNetStrategyClassName(
                    "com.core.app.lucky.calendar.feed.utils.NetStrategy");
            PlayerConfig.getInstance().setNetTipClassName(
                    "com.core.app.lucky.calendar.feed.view.PlayerNetTip");
        } else {
            tipsHeight -= getResources().getDimensionPixelSize(
                    R.dimen.feed_refresh_tips_padding_bottom);
        }

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new RecyclerViewLinearDivider(getActivity(),
                LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.normal_div_line_height_or_width),
                getResources().getColor(R.color.normal_div_line_color),
                getResources().getDimensionPixelSize(R.dimen.card_item_left_right_padding)));
        adapter = new FeedListAdapter(getActivity(), feedItemFactory);
        // Assumes the host activity is a MainActivity, whose full-screen container the adapter
        // uses.
        if (activity != null) {
            adapter.setParentGroup(((MainActivity) activity).getFullScreenContainer());
        }
        // Only video channels show the last-read marker that showFeeds positions.
        adapter.setShowLastRead(FeedPlayerHelper.isVideoChannel(feedType));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pauses image loading and hides the tips while the list moves; image loading
                // resumes once the list is idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    GlideImageLoader.pauseRequests(activity);
                    hideImmersionTips();
                    scrollState = newState;
                } else {
                    GlideImageLoader.resumeRequests(activity);
                    // Load more fires only when the list goes idle straight from a drag, without a
                    // fling in between, and the last visible row is within 5 of the end; with 30
                    // rows, a last visible row of 25 passes because 25 + 5 >= 30.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // 拖动松手滚动到底部触发
                        if (layoutManager.findLastVisibleItemPosition() + 5
                            >= adapter.getItemCount()) {
                            loadFeeds(3);
                        }
                    }
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped in landscape; in portrait on a video channel, the adapter stops playback
                // whose row has scrolled out of the visible range.
                if (!DeviceInfo.isLandscape(getContext()) && layoutManager != null) {
                    if (FeedPlayerHelper.isVideoChannel(feedType)) {  // 视频版面可见区背景停止播放
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        adapter.stopIfOutOfRange(firstVisible, lastVisible);
                    }
                }
            }
        });
        initHeader();
        initFooter();
    }

    /**
     * Only one popup can show at a time. measure(0, 0) gives the popup's height before it is
     * shown, and when the popup would pass the screen bottom it is moved up by the anchor height
     * plus its own height. For example, an anchor bottom at 1800 with a 300 px popup on a 1920 px
     * screen gives 2100, so the popup opens above the anchor.
     */
    private void showDislikePopup(View view, FeedItemFactory.FeedItem item) {
        if (dislikePopup != null && dislikePopup.isShowing()) {
            LogHelper.debug("ClosePopupWindow is showing");
            return;
        }
        dislikePopup = new DislikePopupWindow(getActivity());
        dislikePopup.setOutsideTouchable(true);
        dislikePopup.setFocusable(true);
        dislikePopup.setChannel(feedName);
        dislikePopup.setItem(item);

        dislikePopup.getContentView().measure(0, 0);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (rect.bottom + dislikePopup.getContentView().getMeasuredHeight()
            > ScreenUtils.getScreenHeight()) {
            dislikePopup.showAsDropDown(view, 0,
                    -(rect.height() + dislikePopup.getContentView().getMeasuredHeight()));
        } else {
            dislikePopup.showAsDropDown(view, 0, 0);
        }
    }

    /**
     * On a video channel, only the row that is playing continues into play, which passes the
     * player's current position; any other row is opened. The inline player is then stopped in
     * both cases.
     */
    private void handleItemClick(FeedListItemEvent event) {
        if (FeedPlayerHelper.isVideoChannel(feedType)) {
            if (event.getPosition() == adapter.getPlayingPosition()) {  // 只对正在播放的内容进行播放
                event.getFeedItem().play(getActivity(), adapter.getPlayerPosition());
            } else {
                event.getFeedItem().open(getActivity());
            }
            adapter.stopPlayer();
        } else {
            event.getFeedItem().open(getActivity());
        }
    }

    /**
     * The item is removed from the cache, the factory and the adapter before the reasons go to the
     * presenter; a missing document returns before any of these steps.
     */
    private void onDislike(FeedItemFactory.FeedItem feedItem, ArrayList<String> dislikeReason) {
        if (feedItem == null || feedItem.document == null) {
            LogHelper.warn("FeedListFragment", "onDislike feedItem is null or document is null");
            return;
        }
        ToastUtils.showToastById(getActivity(), R.string.dislike_tip);
        FeedCache.removeArticle(feedItem.document.docid);
        feedItemFactory.removeItem(feedItem);
        adapter.notifyDataSetChanged();
        ((FeedListPresenter) presenter).dislike(feedType, dislikeReason);

    }


    /**
     * Acts only after a pull refresh and only when the shown state actually changes. Showing
     * animates over 300 ms, fixes the list's offset at the end and queues a hide one second later;
     * hiding animates back and then resets the views.
     */
    private void showImmersionTips(final boolean show, final int count) {
        if (!isViewAvailable()) {
            LogHelper.warn("fragment is detach when slowShowImmersionFeedListTips");
            return;
        }
        if (!pullRefreshing || (show && immersionTipsShown) || (!show && !immersionTipsShown)) {
            return;
        }
        immersionTipsShown = show;
        ValueAnimator animator = show ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
        animator.setDuration(300);
        animator.addUpdateListener(this::updateTipsTranslation);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isViewAvailable()) {
                    return;
                }
                if (show) {
                    refreshLayout.setTranslationY(tipsHeight);
                    // The delayed hide passes the state guard only if nothing, such as
                    // hideImmersionTips during a scroll, has already hidden the tip.
                    refreshTipsLayout.postDelayed(() -> showImmersionTips(false, 0), 1000);
                } else {
                    refreshTipsLayout.setVisibility(View.GONE);
                    refreshLayout.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (show) {
                    // A count of 0 shows the "none" style and text; otherwise the success text is
                    // formatted with the count.
                    if (count == 0) {
                        refreshTips.setBackground(getResources().getDrawable(
                                R.drawable.feed_tips_none_text_bg));
                        refreshTips.setTextColor(getResources().getColor(
                                R.color.feed_list_tips_none_color));
                        refreshTips.setText(getResources().getString(
                                R.string.feed_list_tips_none));
                    } else {
                        refreshTips.setBackground(
                                getResources().getDrawable(R.drawable.last_read_text_bg));
                        refreshTips.setTextColor(
                                getResources().getColor(R.color.feed_tips_text_red));
                        refreshTips.setText(getResources().getString(R.string.feed_list_tips_success,
                                count));
                    }
                    refreshTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    private void initHeader() {
        // Inflated with no parent and handed to the refresh layout as its header.
        View header = layoutInflater.inflate(R.layout.feed_immersion_list_header, null);
        headerProgress = header.findViewById(R.id.progress);
        headerArrow = header.findViewById(R.id.down_arrow);
        headerMessage = header.findViewById(R.id.loading_message);
        refreshLayout.setHeaderView(header);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // For a refresh started by reloadFeeds, the header is not switched to its loading
                // state.
                if (!reloading) {
                    header.setVisibility(View.VISIBLE);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerArrow.setVisibility(View.GONE);
                    headerMessage.setText(R.string.feed_list_loading_hint);
                }
                loadFeeds(2);
                // From here on, the tip logic in showImmersionTips and hideImmersionTips is
                // active.
                pullRefreshing = true;
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullStateChanged(boolean canRefresh) {
                // A manual pull clears the reload flag, so the next onRefresh shows the loading
                // header.
                reloading = false;
                header.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerArrow.setVisibility(View.VISIBLE);
                if (canRefresh) {
                    headerArrow.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_feed_list_up_arrow));
                    headerMessage.setText(R.string.feed_list_release_to_refresh_hint);
                } else {
                    headerArrow.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_feed_list_down_arrow));
                    headerMessage.setText(R.string.feed_list_pull_to_refresh_hint);
                }
            }

            @Override
            public void onRefreshStarted() {
                // Any inline video is stopped first; then the refresh is tracked by listType, and
                // unknown types return before tracking.
                clearCardStates();
                String label;
                switch (listType) {
                    case 1:
                        label = "feed_list";
                        break;
                    case 2:
                        label = "feed_video_list";
                        break;
                    default:
                        return;
                }
                StatsHelper.trackEventWithStrings(label, "pull_refresh",
                        "channel", feedName);
            }

            @Override
            public void onRefreshFinished() {
                header.setVisibility(View.GONE);
                // Undoes the setTargetScrollWithLayout(false) set in reloadFeeds, then shows the
                // tip with the count that showFeeds stored.
                refreshLayout.setTargetScrollWithLayout(true);
                showImmersionTips(true, refreshCount);
            }
        });
    }

    private void initFooter() {
        View footer = layoutInflater.inflate(R.layout.feed_immersion_list_footer, null);
        footerProgress = footer.findViewById(R.id.progress);
        footerArrow = footer.findViewById(R.id.up_arrow);
        footerMessage = footer.findViewById(R.id.loading_message);
        refreshLayout.setFooterView(footer);
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer switches to its loading state before the request; the stats event is
                // sent afterwards and only for list types 1 and 2.
                footerProgress.setVisibility(View.VISIBLE);
                footerArrow.setVisibility(View.GONE);
                footerMessage.setText(R.string.feed_list_loading_hint);
                loadFeeds(3);
                String label;
                switch (listType) {
                    case 1:
                        label = "feed_list";
                        break;
                    case 2:
                        label = "feed_video_list";
                        break;
                    default:
                        return;
                }
                StatsHelper.trackEventWithStrings(label, "drag_refresh",
                        "channel", feedName);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushStateChanged(boolean canLoadMore) {
                footerProgress.setVisibility(View.GONE);
                footerArrow.setVisibility(View.VISIBLE);
                // Once the push is far enough to load, the arrow points down with the release
                // text; otherwise it points up with the push text.
                if (canLoadMore) {
                    footerArrow.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_feed_list_down_arrow));
                    footerMessage.setText(R.string.feed_list_release_to_load_hint);
                } else {
                    footerArrow.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_feed_list_up_arrow));
                    footerMessage.setText(R.string.feed_list_push_to_load_hint);
                }
            }
        });
    }

    /**
     * Scrolls back to the top when needed, then starts an automatic refresh that calls onRefresh
     * and so loadFeeds(2). Target scrolling stays off until onRefreshFinished turns it back on.
     */
    private void reloadFeeds() {
        reloading = true;
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            recyclerView.scrollToPosition(0);
        }
        refreshLayout.setTargetScrollWithLayout(false);
        refreshLayout.autoRefresh(true, true);
        clearCardStates();
    }

    private void clearCardStates() {
        if (adapter != null && FeedPlayerHelper.isVideoChannel(feedType)) { // 清除卡片播放状态
            adapter.stopPlayer();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * With ThreadMode.POSTING the handler runs on the thread that posts the event. Events are
     * ignored while this page is not user-visible, so only the visible page acts on shared events.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEventReceived(Object o) {
        if (!isUserVisible) {
            LogHelper.debugMessage("FeedListFragment", "current fragment is not showing");
            return;
        }
        if (o instanceof FeedListItemEvent) {
            FeedListItemEvent feedListItemEvent = (FeedListItemEvent) o;
            if (feedListItemEvent.getCmd() == FeedListItemEvent.Type.CLICK) {
                // Stamps the channel onto the document before the click is handled.
                if (feedListItemEvent.getFeedItem().document != null) {
                    feedListItemEvent.getFeedItem().document.channelId = feedType;
                }
                handleItemClick(feedListItemEvent);
            } else if (feedListItemEvent.getCmd() == FeedListItemEvent.Type.CLOSE) {
                // A close without any dislike reasons is logged and ignored, so no popup is shown.
                if (feedListItemEvent.getFeedItem().document == null ||
                        feedListItemEvent.getFeedItem().document.dislike_reason == null
                        || feedListItemEvent.getFeedItem().document.dislike_reason.length == 0)
                {
                    LogHelper.debugMessage("FeedListFragment", "onItemClose " + feedListItemEvent.getPosition() + " dislike_reason is empty");
                    return;
                }
                showDislikePopup(feedListItemEvent.getView(), feedListItemEvent.getFeedItem());
            } else if (feedListItemEvent.getCmd() == FeedListItemEvent.Type.SLIDE) {
                // Lets a row lock or unlock the pager's swiping, for example while it handles its
                // own horizontal drag.
                viewPager.setCanScroll(feedListItemEvent.isViewPageSlideAvailable());
            } else if (feedListItemEvent.getCmd() == FeedListItemEvent.Type.RESECT_VIDEO) {
                clearCardStates();
            }
        } else if (o instanceof FeedDislikeEvent) {
            FeedDislikeEvent event = (FeedDislikeEvent) o;
            onDislike(event.feedItem, event.dislikeReason);
        } else if (o instanceof FeedGetMoreEvent
                   || (o instanceof HomeReloadEvent && ((HomeReloadEvent) o).isReloadWhich(
                HomeReloadEvent.SINGLE_FEED))) {
            reloadFeeds();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adapter.onConfigurationChanged(getActivity(), newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Image requests are paused and bus delivery ends with the view; video channels also stop
        // their player.
        GlideImageLoader.pauseRequests(this);
        EventBusHelper.unregister(this);
        if (FeedPlayerHelper.isVideoChannel(feedType)) {
            adapter.stopPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeedPlayerHelper.isVideoChannel(feedType)) {
            // Only video channels resume and pause the player when the fragment resumes and stops.
            adapter.resumePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (FeedPlayerHelper.isVideoChannel(feedType)) {
            adapter.pausePlayer();
        }
    }

    /**
     * Static, so the retry button holds no reference to a fragment; it posts the reload only when
     * the network is connected, and taps while offline do nothing.
     */
    private static void onRetryClick(View view) {
        if (NetworkUtils.isNetworkConnected()) {
            EventBusHelper.post(new HomeReloadEvent(HomeReloadEvent.SINGLE_FEED));
        }
    }
}
