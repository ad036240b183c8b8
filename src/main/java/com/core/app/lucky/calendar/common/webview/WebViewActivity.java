/*
 * Hosts a web page in an activity with a title bar, a progress bar and a WebLoadTipLayout overlay
 * that reports load state. start packs the URL and title into a Bundle, and readArguments reads it
 * back during initData and either loads the page or shows the failure overlay. A file input on the
 * page stores the web view's callback and opens an OptionPopup. The pick is then answered from
 * onActivityResult or the camera permission result through handleFileResult, or cancelled with
 * null through resetUploadCallbacks. Lifecycle and memory callbacks are forwarded to the web view.
 */
package com.core.app.lucky.calendar.common.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ActivityLauncher;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.StorageUtils;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.view.OptionPopup;
import com.core.app.lucky.mvp.BaseMvpActivity;
import com.core.app.lucky.mvp.BasePresenter;

public class WebViewActivity extends BaseMvpActivity implements View.OnClickListener {
    //设置标题
    private TextView titleView;
    private CommonWebView webView;
    ProgressBar progressBar;
    WebLoadTipLayout loadTipLayout;
    /**
     * Title from the launch extras; when it is null or empty, onReceivedTitle shows the page's own
     * title instead.
     */
    @Nullable
    String title;

    /**
     * Kept so that the retry button can load the same address again.
     */
    @Nullable
    private String url;

    //拍照接口回调
    ValueCallback<Uri> uriUploadCallback;
    /**
     * Pending callbacks from the web view's file chooser; each is answered once and then cleared.
     */
    ValueCallback<Uri[]> uriArrayUploadCallback;

    /**
     * Target of a camera capture, set when the camera is opened or reported by the popup, and sent
     * as the result for request code 1.
     */
    private Uri cameraImageUri;

    // 选项弹框
    private OptionPopup chooserDialog;

    /**
     * Receives events from the option popup.
     */
    OptionPopup.OptionListener chooserListener = new OptionPopup.OptionListener() {

        // Dismissing the popup, by cancel or by touching outside it, answers any pending file
        // request with null so the page is not left waiting.
        @Override
        public void onCancel () {
            resetUploadCallbacks(); // reset uri callback
        }

        // The URI is only stored here; it is delivered when the camera result reaches
        // onActivityResult.
        @Override
        public void onPhotoTaken (Uri uri) {
            cameraImageUri = uri;
        }

        @Override
        public void onOutsideTouch () {
            resetUploadCallbacks();
        }
    };

    /**
     * Needs loadTipLayout and progressBar already found, because the clients below use them on
     * page events.
     */
    private void setupWebView() {
        webView = (CommonWebView) findViewById(R.id.common_web_view);
        webView.setGoBackEnable(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadTipLayout.setStatus(WebLoadTipLayout.Status.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // START also hides the overlay, because setStatus falls through to GONE; it shows
                // the web view again after a failure.
                loadTipLayout.setStatus(WebLoadTipLayout.Status.START);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The overlay then shows its fail and retry views and hides the web view.
                loadTipLayout.setStatus(WebLoadTipLayout.Status.FAIL);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels loading on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: 100 hides the bar after 400 ms, 81 to 99 hides the load overlay, 1 to
                // 80 shows the bar, and 0 only sets the value.
                if (newProgress == 100) {
                    progressBar.postDelayed(() -> progressBar.setVisibility(View.GONE), 400L);
                } else if (newProgress > 80) {
                    loadTipLayout.setStatus(WebLoadTipLayout.Status.GONE);
                } else if (newProgress > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Runs in every branch, so at 100 the bar shows the full value until the delayed
                // hide.
                progressBar.setProgress(newProgress);
            }


            /**
             * 标题栏文字更新
             */
            @Override
            public void onReceivedTitle(WebView view, String newtitle) {
                super.onReceivedTitle(view, newtitle);

                // A title passed at launch is never replaced by the page's title.
                if (TextUtils.isEmpty(title)) {
                    setTitleText(newtitle);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams param) {
                uriArrayUploadCallback = filePathCallback;

                showOptions();
                // Returning true keeps filePathCallback pending; handleFileResult or
                // resetUploadCallbacks must later give it a value.
                return true;
            }

            // These single-Uri variants carry no override annotation; they store the single-Uri
            // callback and open the same popup.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uriUploadCallback = uploadMsg;

                showOptions();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uriUploadCallback = uploadMsg;

                showOptions();
            }

            // handle input[type="file"] requests
            public void showOptions() {
                showChooser();
            }
        });
    }

    public static void startUserAgreement(Context context) {
        startUrl(context, context.getString(R.string.user_agreement_url));
    }

    public static void start(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        // The Bundle goes under one combined key, which readArguments must read back unchanged.
        ActivityLauncher.startActivityWithExtra(context, WebViewActivity.class,
                "extra_urlextra_title", bundle, new int[0]);
    }

    private void readArguments(Intent intent) {
        Bundle bundle = intent.getBundleExtra("extra_urlextra_title");
        // Without the bundle nothing is loaded and the overlay keeps its current state.
        if (bundle == null) {
            return;
        }

        title = bundle.getString("extra_title");
        url = bundle.getString("extra_url");

        // An empty title leaves the text for onReceivedTitle to fill in.
        setTitleText(title);
        loadUrl(url);
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public static void startPrivacyPolicy(Context context) {
        startUrl(context, context.getString(R.string.privacy_policy_url));
    }

    /**
     * Passes no title, so the title bar shows the page's own title once it arrives.
     */
    public static void startUrl(Context context, String url) {
        start(context, url, null);
    }

    private void loadUrl(String url) {
        // check url and network
        if (TextUtils.isEmpty(url) || !NetworkUtils.isNetworkConnected()) {
            // A missing URL or no connection shows the failure overlay without calling the web
            // view; the retry button runs this check again.
            loadTipLayout.setStatus(WebLoadTipLayout.Status.FAIL);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the popup to choose an image source
     */
    final void showChooser() {
        // The popup is built once, reused for later file requests and anchored on the window's
        // decor view.
        if (chooserDialog == null) {
            chooserDialog = new OptionPopup(this, chooserListener);
        }

        chooserDialog.show(getWindow().getDecorView());
    }


    /**
     * Answering with null tells the page the pick was cancelled; clearing the fields stops a
     * callback from being answered twice.
     */
    private void resetUploadCallbacks() {
        if (uriUploadCallback != null) {
            uriUploadCallback.onReceiveValue(null);

            uriUploadCallback = null;
        }

        if (uriArrayUploadCallback != null) {
            uriArrayUploadCallback.onReceiveValue(null);

            uriArrayUploadCallback = null;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.web_view_title);
        progressBar = (ProgressBar) findViewById(R.id.web_view_progress_bar);

        loadTipLayout = (WebLoadTipLayout) findViewById(R.id.web_load_tips_layout);

        titleView.setOnClickListener(this);
        loadTipLayout.setRetryClickListener(this);


        // Must come before the next line, which hands the web view found here to the overlay.
        setupWebView();

        loadTipLayout.setupWebView(webView);
        // Runs last, since loading the page needs the title view, the overlay and the web view set
        // up above.
        readArguments(getIntent());
    }

    public void handleFileResult(boolean fromCapture, Uri result) {
        // Camera results carry no data, so the saved URI is used instead; for example, request
        // code 1 arrives with a null result and fromCapture true, and cameraImageUri is sent.
        if (fromCapture) {
            result = cameraImageUri;
        }

        // Only one callback is answered per call, and the array form is checked first.
        if (uriArrayUploadCallback != null) {
            Uri[] uriArray = {result};

            uriArrayUploadCallback.onReceiveValue(uriArray);

            uriArrayUploadCallback = null;
        } else if (uriUploadCallback != null) {
            uriUploadCallback.onReceiveValue(result);
            uriUploadCallback = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 is the camera and leaves result null, relying on cameraImageUri. Code 2 is the
        // album; a pick without data cancels the pending request. Other codes return without
        // touching the callbacks.
        if (resultCode == RESULT_OK) {
            Uri result = null;

            // Starts true so that request code 1 keeps it; only the album path sets it to false.
            boolean fromCapture = true;
            switch (requestCode) {
                case 1: // photo taken with the camera
                    break;
                case 2: // photo picked from the album
                    if (intent == null) {
                        LogHelper.debugMessage("WebViewActivity", "data is null");
                        resetUploadCallbacks();
                        return;
                    }

                    result = intent.getData();
                    fromCapture = false;

                    if (null == result) {
                        // 返回为空
                        LogHelper.debugMessage("WebViewActivity", "url is null");
                        // A pick that returns no URI shows a toast and cancels the pending
                        // request.
                        ToastUtils.showLongToast(LCApp.getAppContext(), getText(R.string.huangli_ai_face_no_data));
                        resetUploadCallbacks();
                        return;
                    }

                    break;
                default:
                    return;
            }

            handleFileResult(fromCapture, result);
        } else {
            // Any result that is not OK, such as a cancelled camera or album, cancels the pending
            // request.
            resetUploadCallbacks();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry sends the stored URL through loadUrl's checks again; tapping the title closes the
        // screen.
        switch (v.getId()) {
            case R.id.web_loading_retry:
                loadUrl(url);
                break;

            case R.id.web_view_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The web view is destroyed after the activity's own teardown, and then the field is
        // cleared.
        webView.onDestroy();
        webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are forwarded so the page's work follows the activity's state.
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 3: // camera permission request
                // When the two arrays differ in length, this returns without answering the pending
                // request.
                if (permissions.length != grantResults.length) {
                    return;
                }

                boolean error = false;
                // A single denied permission cancels the request; empty arrays pass both checks
                // and open the camera.
                for (int i : grantResults) {
                    if (i == PackageManager.PERMISSION_DENIED) {
                        error = true;
                        break;
                    }
                }

                if (error) {
                    resetUploadCallbacks();
                } else {
                    cameraImageUri = StorageUtils.getImageUri(LCApp.getAppContext());
                    // Request code 1 matches the camera case in onActivityResult, which then uses
                    // the URI stored on the line above.
                    StorageUtils.openCamera(this, cameraImageUri, 1);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        webView.onResume();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Passes the same trim level to the web view so that it can free memory as well.
        webView.onTrimMemory(level);
    }
}
