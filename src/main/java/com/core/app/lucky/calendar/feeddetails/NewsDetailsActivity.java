/*
 * Shows one news article in a web view, with a list of recommended feed items under it, inside a
 * nested scroll view. initData reads the FeedDocument from the "data" extra, sets up the views and
 * starts loading its URL, then asks the presenter for the details. showRelatedFeeds stores the
 * share info and recommended items, and it may load the page again with updated content. The list
 * is filled by refreshRecList only once page progress is 100 and the title did not match the
 * article-gone text, so both the progress callback and showRelatedFeeds call it. Scrolling records
 * the furthest recommended item seen, onStop reports those items to stats, and clicks on items
 * come back through the event bus.
 */
package com.core.app.lucky.calendar.feeddetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.FeedDetailsItemEvent;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.common.ids.StatsHelper;
import com.core.app.lucky.calendar.common.share.ShareBottomDialog;
import com.core.app.lucky.calendar.common.webview.CommonWebView;
import com.core.app.lucky.calendar.common.webview.WebLoadTipLayout;
import com.core.app.lucky.calendar.databean.feed.FeedDocument;
import com.core.app.lucky.calendar.databean.feed.details.DataShareInfo;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetail;
import com.core.app.lucky.calendar.databean.feed.details.FeedDetailContent;
import com.core.app.lucky.calendar.feed.FeedItemFactory;
import com.core.app.lucky.calendar.feeddetails.presenter.FeedDetailPresenter;
import com.core.app.lucky.calendar.feeddetails.view.FeedDetailView;
import com.core.app.lucky.calendar.feeddetails.view.NewsDetailScrollView;
import com.core.app.lucky.calendar.feeddetails.view.ReportBottomDialog;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.view.ItemMenuPopup;
import com.core.app.lucky.calendar.view.RecyclerViewLinearDivider;
import com.core.app.lucky.mvp.BaseMvpActivity;
import com.core.app.lucky.mvp.BasePresenter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailsActivity extends BaseMvpActivity
        implements View.OnClickListener, FeedDetailView {


    /**
     * Backs the recommended list; refreshRecList fills it through setItems.
     */
    private NewsRecListAdapter recAdapter;
    CommonWebView webView;

    // js call back
    private CommonWebView jsWebView;
    private String jsCallbackName;
    /**
     * Comes from the "data" extra; its url and source drive the page, and showRelatedFeeds may
     * update it in place through updateData.
     */
    private FeedDocument feedDocument;
    ProgressBar progressBar;
    WebLoadTipLayout loadTipLayout;
    /**
     * Set by onReceivedTitle when the page title equals articleGoneText; while true,
     * refreshRecList leaves the list empty.
     */
    boolean articleGone;
    /**
     * Items from showRelatedFeeds, held until the page finishes loading so refreshRecList can show
     * them.
     */
    private List<FeedItemFactory.FeedItem> feedItems;

    private FrameLayout webContainer;
    private TextView titleView;
    private View moreMenuView;
    private NewsDetailScrollView scrollView;
    private RecyclerView recyclerView;
    private View recommendLayout;
    private ItemMenuPopup moreMenu;
    private ReportBottomDialog reportDialog;
    private DataShareInfo shareInfo;
    private ShareBottomDialog shareDialog;
    private String articleGoneText;
    private LinearLayoutManager layoutManager;
    /**
     * Index of the furthest recommended item counted as shown, or -1 for none; onStop reports
     * positions 0 through this value.
     */
    private int lastShownPosition = -1;

    public static void start(
            Context context,
            FeedDocument feedDocument) {
        // The document travels as the "data" extra, which initData reads back with
        // getParcelableExtra.
        ActivityLauncher.startActivityWithExtra(context, NewsDetailsActivity.class, "data", feedDocument);
    }

    protected FeedDetailPresenter initMvp() {
        // createPresenter delegates here; the presenter gets this activity as its FeedDetailView.
        return new FeedDetailPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it handleBusEvent would not receive
        // item clicks.
        EventBusHelper.register(this);
        // This extra must be present, because setupWebView and the presenter call read its fields
        // without a null check.
        feedDocument = getIntent().getParcelableExtra("data");
        articleGoneText = getString(R.string.artical_is_gone);
        // Order matters: bindViews looks up the views that setupRecList and setupWebView use, and
        // setupWebView starts the URL load before the detail request.
        bindViews();
        setupRecList();
        setupWebView();
        onSetupDone();
        if (presenter != null) {
            ((FeedDetailPresenter) presenter).loadFeedDetail(feedDocument.channelId, feedDocument.feedsContentId);
        }
    }

    private void onSetupDone() {

    }

    private void onRecListLoaded() {

    }

    private void bindViews() {
        webContainer = (FrameLayout) findViewById(R.id.detail_web_container);
        webView = (CommonWebView) findViewById(R.id.detail_web_view);
        titleView = (TextView) findViewById(R.id.web_view_title);
        moreMenuView = findViewById(R.id.web_view_more_menu);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
        loadTipLayout = (WebLoadTipLayout) findViewById(R.id.web_load_tips_layout);
        recommendLayout = findViewById(R.id.recommend_layout);

        scrollView = (NewsDetailScrollView) findViewById(R.id.detail_scroll_view);
        recyclerView = (RecyclerView) findViewById(R.id.details_list);

        // The retry listener is this activity; onClick handles the web_loading_retry id by
        // requesting the details again.
        loadTipLayout.setupWebView(webView);

        loadTipLayout.setRetryClickListener(this);

        titleView.setOnClickListener(this);
        moreMenuView.setOnClickListener(this);

    }

    private void showMoreMenu(View v) {
        // The popup is built on the first call and reused after that; it holds the share and
        // report entries.
        if (moreMenu == null) {
            moreMenu = new ItemMenuPopup(this,
                    new ItemMenuPopup.MenuItem() {
                        @Override
                        public String getTitle() {
                            return getString(R.string.feed_detail_menu_share_title);
                        }

                        @Override
                        public void performAction() {
                            // The dialog is created once. shareInfo is set only in
                            // showRelatedFeeds; when applyShareInfo returns false, a failure toast
                            // is shown instead.
                            if (shareDialog == null) {
                                shareDialog = new ShareBottomDialog(NewsDetailsActivity.this);
                            }
                            if (shareDialog.applyShareInfo(shareInfo)) {
                                shareDialog.show();
                            } else {
                                ToastUtils.showToast(NewsDetailsActivity.this, getString(R.string.share_fail_tip));
                            }
                        }
                    },
                    new ItemMenuPopup.MenuItem() {
                        @Override
                        public String getTitle() {
                            return getString(R.string.feed_detail_menu_report_title);
                        }

                        @Override
                        public void performAction() {
                            if (reportDialog == null) {
                                reportDialog = new ReportBottomDialog(NewsDetailsActivity.this);
                            }
                            // If show with the submit listener returns true, the no-argument show
                            // is also called; otherwise a failure toast appears. Submitted text
                            // goes to postReport.
                            if (reportDialog.show(new ReportBottomDialog.SubmitListener() {
                                @Override
                                public void onSubmit(final String content) {
                                    postReport(content);
                                }
                            })) {
                                reportDialog.show();
                            } else {
                                ToastUtils.showToast(NewsDetailsActivity.this, getString(R.string.report_fail_tip));
                            }
                        }

                        private void postReport(String content) {
                            // Posts the report for the current content id; onImpeachResult shows
                            // the outcome toast.
                            if (presenter != null) {
                                ((FeedDetailPresenter) presenter).postImpeach(feedDocument.feedsContentId, content);
                            }
                        }
                    });
        }
        moreMenu.show(v);
    }

    private static void onClientLoginResult(String result) {
        // Callback for evaluateJavascript in onActivityResult; it only logs the value the page
        // returned.
        LogHelper.debugMessage("NewsDetailsActivity", "clientLoginFunc callback return:" + result);
    }

    private void setupRecList() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Not fixed size, because the item count changes once the recommended items arrive.
        recyclerView.setHasFixedSize(false);
        recAdapter = new NewsRecListAdapter(this);
        recyclerView.setAdapter(recAdapter);
        recyclerView.addItemDecoration(new RecyclerViewLinearDivider(this,
                LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.normal_div_line_height_or_width),
                getResources().getColor(R.color.normal_div_line_color),
                getResources().getDimensionPixelSize(R.dimen.card_item_left_right_padding)));
        // NestedScrollView has its own setOnScrollChangeListener besides the one on View, so the
        // cast selects the NestedScrollView overload for the method reference.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
    }

    private void onScrollChanged(
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {
        // Every scroll updates the shown-item count and tells the scroll view whether the
        // recommend block is on screen.
        trackVisibleItems();
        scrollView.setIsRecLayoutShow(ScreenUtils.isViewVisible(recommendLayout));
    }

    /**
     * 统计列表可见的item
     */
    private void trackVisibleItems() {
        // Returns before setup has finished or while the list itself is off screen, so nothing is
        // counted then.
        if (null == recyclerView || null == recAdapter || null == layoutManager) {
            return;
        }
        if (!ScreenUtils.isViewVisible(recyclerView)) {
            return;
        }
        int itemCount = recAdapter.getItemCount();
        // Resumes after the last counted position and stops at the first one not visible, so the
        // count only grows. Example: lastShownPosition 3, positions 4 and 5 visible, 6 not, gives
        // 5. If position 0 is not visible, it stays -1.
        int position = lastShownPosition + 1;
        while (position < itemCount && ScreenUtils.isViewVisible(layoutManager.findViewByPosition(position))) {
            lastShownPosition = position;
            ++position;
        }
    }

    private void setupWebView() {


        // The client maps page events onto the tip layout's states; the chrome client below drives
        // the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogHelper.debugMessage("NewsDetailsActivity", "onPageFinished");
                // A finished page hides the load tip.
                loadTipLayout.setStatus(WebLoadTipLayout.Status.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogHelper.debugMessage("NewsDetailsActivity", "onPageStarted");
                loadTipLayout.setStatus(WebLoadTipLayout.Status.START);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogHelper.debugMessage("NewsDetailsActivity", "onReceivedError " + errorCode + ",desc:" + description + ",failingUrl:" + failingUrl);
                // Any load error switches the tip to FAIL; showRelatedFeeds later checks isFail to
                // decide whether to reload.
                loadTipLayout.setStatus(WebLoadTipLayout.Status.FAIL);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogHelper.debugMessage("NewsDetailsActivity", "onReceivedSslError:" + error);
                // SSL errors cancel the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogHelper.debugMessage("NewsDetailsActivity", "shouldOverrideUrlLoading");
                // Returns the default result, so the web view handles navigation itself.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress bands: at 100 the bar is hidden after 400 ms and the list refreshed; 81
                // to 99 hides the tip; 1 to 80 shows the bar; 0 changes nothing. For example, 85
                // only hides the tip.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            // Runs after setProgress(100), so the progress check in refreshRecList
                            // passes.
                            refreshRecList();
                        }
                    }, 400);
                } else if (newProgress > 80) {
                    loadTipLayout.setStatus(WebLoadTipLayout.Status.GONE);
                } else if (newProgress > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title equal to the article-gone string sets the web view to full screen height
                // and blocks the recommended list.
                articleGone = isArticleGone(title);
                if (articleGone) {
                    ViewGroup.LayoutParams webParams = webView.getLayoutParams();
                    webParams.height = ScreenUtils.getScreenHeight();
                    webView.setLayoutParams(webParams);
                }
                LogHelper.debugMessage("NewsDetailsActivity", "onReceivedTitle");
            }
        });
        // The over-scroll flag tells the scroll view whether the web view has reached its bottom.
        webView.setOnOverScrollListener((v, overScrolled)
                -> onOverScroll(v, overScrolled));

        // Posted so that the container has been laid out and has a height.
        webView.post(() -> adjustWebViewHeight());
        // Loads the original URL before the details arrive; showRelatedFeeds may load a newer one.
        loadUrl(feedDocument.url);
        setTitleText(feedDocument.source);
    }

    private void onOverScroll(CommonWebView v, boolean overScrolled) {
        scrollView.setIsWebViewOnBottom(overScrolled);
    }

    private boolean isArticleGone(String title) {
        return TextUtils.equals(articleGoneText, title);
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    private void loadUrl(String url) {
        // An empty URL or no network sets the tip to FAIL at once, without calling the web view.
        if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkConnected()) {
            webView.loadUrl(url);
        } else {
            loadTipLayout.setStatus(WebLoadTipLayout.Status.FAIL);
        }
    }

    /**
     * 更新推荐列表
     */
    final void refreshRecList() {
        LogHelper.debugMessage("NewsDetailsActivity", "handleRecList" + " mIsArticalGone:" + articleGone);
        // Needs both the finished page and the presenter result, so whichever comes last fills the
        // list. Example: details arrive at progress 60, return here, then the 100 callback calls
        // again with feedItems set.
        if (progressBar.getProgress() < 100 || articleGone) {
            return;
        }
        // setItems replaces the current items. The block is shown only when the list is
        // non-empty.
        recAdapter.setItems(feedItems);
        if (feedItems != null && !feedItems.isEmpty()) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        onRecListLoaded();
    }

    private void adjustWebViewHeight() {
        // Sizes the web view to its container so the article fills the visible area above the
        // recommend block.
        ViewGroup.LayoutParams webParams = webView.getLayoutParams();
        webParams.height = webContainer.getHeight();
        webView.setLayoutParams(webParams);
    }

    @Override
    public void showRelatedFeeds(List<FeedItemFactory.FeedItem> feeds, FeedDetail info) {

        // A missing detail or content is treated as no result.
        FeedDetailContent content = (info == null ? null : info.getContent());
        if (content != null) {
            shareInfo = info.getShareInfo();
            moreMenuView.setVisibility(View.VISIBLE);
            this.feedItems = feeds;
            refreshRecList();
            // No reload when the tip is not failing and the current URL starts with the content
            // URL. Example: current URL "X?from=feed" and content URL "X" means no reload.
            if (!loadTipLayout.isFail() && !TextUtils.isEmpty(feedDocument.url)
                    && feedDocument.url.startsWith(content.url)) {
                LogHelper.debug("updateNewData skip reload");
                return;
            }
            // Otherwise the document takes the new content, and its URL and source are reloaded
            // and shown.
            feedDocument.updateData(content);

            loadUrl(feedDocument.url);
            setTitleText(feedDocument.source);
        } else {
            moreMenuView.setVisibility(View.GONE);
            // Without content and without network, shows the failure tip and hides the progress
            // bar.
            if (!NetworkUtils.isNetworkConnected()) {
                loadTipLayout.setStatus(WebLoadTipLayout.Status.FAIL);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onImpeachResult(boolean success) {
        // Shows success or failure of the report posted from the menu.
        ToastUtils.showToast(this, getString(success ? R.string.report_success_tip : R.string.report_fail_tip));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_detail;
    }

    @Override
    public boolean isViewAvailable() {
        return isAlive();
    }

    @Override
    protected BasePresenter createPresenter() {
        return initMvp();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleBusEvent(Object object) {
        if (object instanceof FeedDetailsItemEvent) {
            FeedDetailsItemEvent event = (FeedDetailsItemEvent) object;
            if (!event.isVideo) {
                // A non-video item takes this page's channel id and is opened, then this activity
                // finishes; video events are ignored here.
                event.feedItem.document.channelId = feedDocument.channelId;
                event.feedItem.open(this);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only RESULT_OK with request code 1 calls the page's JS function named by
                // jsCallbackName, and only once a page has set jsWebView.
                if (requestCode == 1 && jsWebView != null) {
                    LogHelper.debugMessage("NewsDetailsActivity", "clientLoginFunc on js callback");
                    jsWebView.evaluateJavascript(buildJsCall(jsCallbackName), NewsDetailsActivity::onClientLoginResult);
                }
                break;
        }
    }

    private String buildJsCall(String method) {
        // Wraps a function name as a call URL; for example "onLogin" gives "javascript:onLogin()".
        return "javascript:" + method + "()";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_view_title:
                // Tapping the title closes the page.
                finish();
                break;
            case R.id.web_view_more_menu:
                showMoreMenu(v);
                break;
            case R.id.web_loading_retry:
                if (presenter != null) {
                    ((FeedDetailPresenter) presenter).loadFeedDetail(feedDocument.channelId, feedDocument.feedsContentId);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData; the web view is destroyed and its reference dropped.
        EventBusHelper.unregister(this);
        webView.onDestroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatsHelper.trackPageStart(getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (feedDocument != null) {
            // Page-end stats carry the document's category and its tags as one string.
            StatsHelper.trackPageEnd(getClass().getName(), new StatsHelper.ParamsBuilder()
                    .addString("category", feedDocument.getStatCombinCategory())
                    .addString("tag", Arrays.toString(feedDocument.tags)).build());
        }
        try {
            // Reports one event per counted position. Example: lastShownPosition 2 gives three
            // events. The value is not reset here, so a later onStop reports the same items again.
            for (int i = 0; i <= lastShownPosition; ++i) {
                StatsHelper.trackEventWithStrings("feed_detail_recmd", "show_list_item",
                        "category", ((FeedItemFactory.FeedItem) recAdapter.getItem(i)).document.getStatCategory());
            }
            LogHelper.debug("mShownLastItemPosition=" + lastShownPosition);
        } catch (Exception e) {
            // A failed cast or item lookup is logged, so onStop still completes.
            LogHelper.exception(e);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the memory level on to the web view.
        webView.onTrimMemory(level);
    }
}
