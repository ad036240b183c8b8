/*
 * Callbacks the login presenter uses to hand SMS-code and login outcomes back to the screen.
 */
package com.core.app.lucky.calendar.login.view;

import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.mvp.MvpView;

public interface LoginView extends MvpView {
    public void onLoginResult(UserProfile response);
    public void onCodeSent(boolean success);
}
