/*
 * A frame overlay that shows a web page's load state and hides the page's view while a failure is
 * shown. setStatus sets the visibility of this layout, its fail and retry children and the
 * attached web view from one Status value. The children are looked up in onFinishInflate, and the
 * web view is attached through setupWebView. Taps on the retry view go to the listener passed to
 * setRetryClickListener.
 */
package com.core.app.lucky.calendar.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.library.LogHelper;

public class WebLoadTipLayout extends FrameLayout {
    /**
     * Holds the last non-null status given to setStatus; it is null until the first such call.
     */
    private Status status;

    private View loadingFailView;
    private View loadingStartView;
    private View retryView;

    private View webView;

    public WebLoadTipLayout(Context context) {
        this(context, null);
    }

    public WebLoadTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_web_load_tips, this, true);
    }

    public void setStatus(Status webTipStatus) {
        if (webTipStatus == null) {
            LogHelper.error("webTipStatus is null, handleWebTip return");
            return;
        }

        this.status = webTipStatus;
        // START has no break, so after hiding the fail views and showing the web view it falls
        // into GONE and hides this overlay too.
        switch (status) {
            case START:
                retryView.setVisibility(GONE);
                loadingFailView.setVisibility(GONE);

                if (webView != null) {
                    webView.setVisibility(VISIBLE);
                }
            case GONE:
                setVisibility(GONE);
                break;
            // Shows the retry and fail views, hides the page's view and makes the overlay visible.
            case FAIL:
                retryView.setVisibility(VISIBLE);
                loadingFailView.setVisibility(VISIBLE);
                setVisibility(VISIBLE);

                if (webView != null) {
                    webView.setVisibility(GONE);
                }

                setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Returns false before any status is set, because equals on FAIL with a null status is false.
     */
    public boolean isFail() {
        return Status.FAIL.equals(status);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run only when the layout is inflated from XML; setStatus and
        // setRetryClickListener use the fields, so they need that inflation to have happened
        // first.
        loadingStartView = findViewById(R.id.web_loading_start);
        loadingFailView = findViewById(R.id.web_loading_fail);
        retryView = findViewById(R.id.web_loading_retry);
    }

    public void setRetryClickListener(OnClickListener retryClickListener) {
        retryView.setOnClickListener(retryClickListener);
    }

    /**
     * Optional: when it is never set, setStatus changes only this overlay and its children.
     */
    public void setupWebView(View webView) {
        this.webView = webView;
    }

    public enum Status {
        START,
        FAIL,
        GONE
    }
}
