/*
 * Callbacks that UserPresenter uses to show a loaded profile or clear the local login.
 */
package com.core.app.lucky.calendar.user.view;

import com.core.app.lucky.calendar.databean.user.UserProfile;
import com.core.app.lucky.mvp.MvpView;

public interface UserView extends MvpView {

    void showProfile(UserProfile userProfile);

    void clearLogin();
}
