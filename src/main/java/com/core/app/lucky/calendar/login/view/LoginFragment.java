/*
 * Drives the login screen along two paths: phone number plus SMS code, and WeChat authorization.
 * Text watchers keep the enter button enabled only while the phone is valid and the code has six
 * characters. The get-code button asks the presenter for an SMS code and, on success, swaps in a
 * 60-second countdown. The WeChat path sends an auth request and continues when a LoginEvent
 * arrives on the event bus, which passes its code to the presenter. Both paths show a progress
 * dialog until onLoginResult. On success that method posts LoginChangeEvent and may close the host
 * activity; on failure it picks an error toast.
 */
package com.core.app.lucky.calendar.login.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.busevent.LoginChangeEvent;
import com.core.app.lucky.calendar.busevent.LoginEvent;
import com.core.app.lucky.calendar.common.DeviceInfo;
import com.core.app.lucky.calendar.common.NetworkUtils;
import com.core.app.lucky.calendar.common.ToastUtils;
import com.core.app.lucky.calendar.common.webview.WebViewActivity;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.library.EventBusHelper;
import com.core.app.lucky.calendar.library.LogHelper;
import com.core.app.lucky.calendar.library.wechat.WeChatHelper;
import com.core.app.lucky.calendar.login.presenter.LoginPresenter;
import com.core.app.lucky.mvp.BaseMvpFragment;
import com.core.app.lucky.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseMvpFragment implements View.OnClickListener, LoginView {


    private TextView regetCodeText;
    private TextView getCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private Button enterButton;
    /**
     * Read from the "fragment_loc" argument. When false, a successful login finishes the host
     * activity.
     */
    private boolean fromMainTab;
    private ProgressDialog progressDialog;
    private TextView privacyText;
    /**
     * Set by the enter and WeChat clicks so that a failed login shows the message for the path
     * that was used.
     */
    private boolean weChatFlow;

    /**
     * Runs 60 seconds with one-second ticks. The label shows whole seconds left, so 59400 ms
     * remaining displays 59. When the timer ends, the get-code button returns.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            regetCodeText.setText(getString(R.string.login_reget_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            regetCodeText.setVisibility(View.GONE);
            getCodeButton.setVisibility(View.VISIBLE);
        }
    };

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so bus events reach the
        // fragment only while its views exist.
        EventBusHelper.register(this);
        // Without arguments, fromMainTab keeps its default of false.
        if (getArguments() != null) {
            fromMainTab = getArguments().getBoolean("fragment_loc");
        }
        initViews(view);
        setupAgreementText();
        view.findViewById(R.id.login_wechat).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    private void initViews(View view) {
        phoneInput = view.findViewById(R.id.login_number);
        codeInput = view.findViewById(R.id.login_code);
        getCodeButton = view.findViewById(R.id.login_get_code);
        regetCodeText = view.findViewById(R.id.login_reget_code);
        enterButton = view.findViewById(R.id.login_enter);
        privacyText = view.findViewById(R.id.login_privacy_agreement);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = getPhone();
                if (TextUtils.isEmpty(phone)) {
                    // Emptying the phone also empties the code. That change fires the code
                    // watcher, which re-evaluates the enter button as well.
                    codeInput.setText("");
                }
                enterButton.setEnabled(isCodeValid() && DeviceInfo.isValidPhoneNumber(phone));
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enterButton.setEnabled(isCodeValid() && DeviceInfo.isValidPhoneNumber(getPhone()));
            }
        });
    }

    /**
     * Stores the flag under "fragment_loc", the key that initView reads back.
     */
    public static LoginFragment newInstance(boolean fromMainTab) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fragment_loc", fromMainTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Makes the agreement and policy names inside the tip text clickable.
    private void setupAgreementText() {
        String userAgreement = getString(R.string.user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        String tipText = getString(R.string.login_phone_user_tip, userAgreement, privacyPolicy);
        // The formatted tip must contain both names, because indexOf returns -1 otherwise and the
        // span range would be invalid. Only the first occurrence of each name gets a span.
        int agreementIndex = tipText.indexOf(userAgreement);
        int policyIndex = tipText.indexOf(privacyPolicy);
        SpannableString spannableString = new SpannableString(tipText);
        spannableString.setSpan(new AgreementSpan(1), agreementIndex, userAgreement.length() + agreementIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(2), policyIndex, privacyPolicy.length() + policyIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping a link shows no highlight.
        privacyText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Puts the code area back in its starting state and stops the countdown. It runs after a
     * successful login.
     */
    private void resetCodeState() {
        regetCodeText.setVisibility(View.GONE);
        getCodeButton.setVisibility(View.VISIBLE);
        codeInput.setText("");
        countDownTimer.cancel();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view in the activity has focus, since there is then no window
        // token to pass.
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLoginResult(UserProfile response) {
        // ProgressDialog is an AlertDialog subclass, so the shared helper can close it. Its
        // dismiss listener then clears the field.
        dismissDialog(progressDialog);
        String message;
        if (response != null) {
            resetCodeState();
            EventBusHelper.post(new LoginChangeEvent());
            // When hosted outside the main tab, the activity reports RESULT_OK and closes, and the
            // log line is skipped.
            if (!fromMainTab) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                return;
            }
            message = "Login from main tab";
        } else {
            boolean ready = NetworkUtils.isNetworkConnected();
            // With no network, the no-network toast wins. Otherwise the message depends on whether
            // the last attempt was WeChat or phone, e.g. a failed WeChat login while online shows
            // login_fail_we_chat.
            ToastUtils.showToastById(getActivity(), ready ? (weChatFlow ? R.string.login_fail_we_chat : R.string.login_fail_input_error) : R.string.login_fail_no_network);
            message = "Login response with null user profile, network ready:" + ready;
        }
        LogHelper.debug(message);
    }

    @Override
    public void onCodeSent(boolean success) {
        // Only on success does the countdown start and the get-code button hide, which blocks
        // repeat requests for 60 seconds.
        if (success) {
            ToastUtils.showToastById(getActivity(), R.string.verify_code_send);
            regetCodeText.setVisibility(View.VISIBLE);
            getCodeButton.setVisibility(View.GONE);
            countDownTimer.start();
        } else {
            ToastUtils.showToastById(getActivity(), R.string.verify_code_fail);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login;
    }

    @Override
    public boolean isViewAvailable() {
        return isFragmentAvailable();
    }

    public boolean isInputEmpty() {
        // True only when both fields are empty. LoginActivity uses this to decide whether leaving
        // needs confirmation.
        return TextUtils.isEmpty(getPhone()) && TextUtils.isEmpty(getCode());
    }

    private String getPhone() {
        return phoneInput.getText().toString();
    }

    private String getCode() {
        return codeInput.getText().toString();
    }

    // The verification code has exactly six characters.
    private boolean isCodeValid() {
        String code = getCode();
        return !TextUtils.isEmpty(code) && code.length() == 6;
    }

    private void showProgressDialog() {
        // While a dialog is already on screen, no second one is built, so repeated login triggers
        // don't stack dialogs. Because it is non-cancelable, it stays until onLoginResult
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.login_dialog_progress));
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(dialog -> onProgressDismissed(dialog));
            progressDialog.show();
        }
    }

    private void onProgressDismissed(DialogInterface dialog) {
        // Clearing the field lets the next login show a new dialog.
        progressDialog = null;
    }

    private void dismissDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Any object is accepted, but
     * only a LoginEvent triggers a login.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleBusEvent(Object obj) {
        if (obj instanceof LoginEvent) {
            // The WeChat path logs in with type "weChat", the code carried by the event, and an
            // empty phone.
            LoginEvent event = (LoginEvent) obj;
            ((LoginPresenter) presenter).login("weChat", event.code, "");
            showProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_get_code:
                String phone = getPhone();
                if (DeviceInfo.isValidPhoneNumber(phone)) {
                    ((LoginPresenter) presenter).requestSmsCode(phone);
                    codeInput.requestFocus();
                } else {
                    ToastUtils.showToastById(getActivity(), R.string.illegal_phone_num);
                }
                // The code field is cleared whether or not the phone was valid. This leaves the
                // enter button disabled until a new six-character code is typed.
                codeInput.setText("");
                break;
            case R.id.login_enter:
                // Marked before the request so that an online failure shows the input-error toast,
                // not the WeChat one.
                weChatFlow = false;
                ((LoginPresenter) presenter).login("phoneVerify", getCode(), getPhone());
                showProgressDialog();
                hideKeyboard();
                break;
            case R.id.login_wechat:
                weChatFlow = true;
                // No login request is sent here. The presenter is called only once a LoginEvent
                // reaches handleBusEvent.
                WeChatHelper.sendAuthRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        // Cancelling stops ticks that would otherwise keep writing to the label of a destroyed
        // layout.
        countDownTimer.cancel();
    }

    /**
     * A clickable span for one link in the agreement tip. Type 1 opens the user agreement, and any
     * other value opens the privacy policy.
     */
    class AgreementSpan extends ClickableSpan {
        private int type;

        public AgreementSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (type == 1) {
                WebViewActivity.startUserAgreement(getActivity());
            } else {
                WebViewActivity.startPrivacyPolicy(getActivity());
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Links draw in a fixed opaque colour without the default underline.
            ds.setColor(0xFF0099FF);
            ds.setUnderlineText(false);
        }
    }
}
