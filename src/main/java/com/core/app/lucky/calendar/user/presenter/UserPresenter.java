/*
 * Connects the user screen to UserModel: loadUserProfile and logout each subscribe to a model
 * call, hand the subscription to addDisposable, and send the result or error to the view. A loaded
 * profile goes to showProfile, and a profile error passes null to showProfile. A logout result and
 * a logout error both end in clearLogin, so a failed logout still clears the local login.
 */
package com.core.app.lucky.calendar.user.presenter;

import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.calendar.model.UserModel;
import com.core.app.lucky.calendar.user.view.UserView;
import com.core.app.lucky.mvp.BasePresenter;

public class UserPresenter extends BasePresenter<UserView> {

    private UserModel userModel;

    public UserPresenter(UserView userView) {
        super(userView);
        userModel = new UserModel();
    }

    private void onProfileLoaded(UserProfile userProfile) {
        if (isViewAttached()) {
            getView().showProfile(userProfile);
        }
    }

    /**
     * The success flag is not inspected; any emitted value clears the login.
     */
    private void onLogoutResult(Boolean success) {
        if (isViewAttached()) {
            getView().clearLogin();
        }
    }

    private void onLogoutError(Throwable e) {
        getView().clearLogin();

    }

    private void onProfileError(Throwable e) {
        getView().showProfile(null);
    }

    public void loadUserProfile() {
        addDisposable(userModel.getUserProfile()
                .subscribe(userProfile -> {
                    onProfileLoaded(userProfile);
                }, e -> {
                    onProfileError(e);
                }));
    }

    public void logout() {
        addDisposable(userModel.requestLogout()
                .subscribe(success -> {
                    onLogoutResult(success);
                }, e -> {
                    onLogoutError(e);
                }));
    }
}
