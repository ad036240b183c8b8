/*
 * Runs the SMS-code and login requests through LoginModel and turns their outcomes into LoginView
 * callbacks. Each subscription is passed to addDisposable. Every handler checks isViewAttached
 * before it touches the view, so a result that arrives after the view is gone never reaches it.
 */
package com.core.app.lucky.calendar.login.presenter;

import com.core.app.lucky.calendar.LCApp;
import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.login.view.LoginView;
import com.core.app.lucky.calendar.model.LoginModel;
import com.core.app.lucky.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {
    private LoginModel model;

    public LoginPresenter(LoginView view) {
        super(view);
        model = new LoginModel();
    }

    public void requestSmsCode(String phone) {
        addDisposable(model.getSmsCode(phone)
                .subscribe(this::handleCodeSent, this::handleCodeError));
    }

    public void login(String loginType, String code, String phone) {
        addDisposable(model.requestLogin(loginType, code, phone)
                .subscribe(this::handleLoginSuccess, this::handleLoginError));
    }

    private void handleLoginSuccess(UserProfile userProfile) {
        // The profile is stored app-wide before the attach check, so a successful login is kept
        // even when no view is attached to show it.
        LCApp.setUserProfile(userProfile);
        if (isViewAttached()) {
            getView().onLoginResult(userProfile);
        }
    }

    private void handleCodeSent(Boolean sent) {
        if (isViewAttached()) {
            getView().onCodeSent(true);
        }
    }

    private void handleCodeError(Throwable throwable) {
        if (isViewAttached()) {
            getView().onCodeSent(false);
        }
    }

    private void handleLoginError(Throwable throwable) {
        // Any login error reaches the view as a null profile, which the view treats as a failed
        // login.
        if (isViewAttached()) {
            getView().onLoginResult(null);
        }
    }
}
