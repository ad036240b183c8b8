/*
 * View contract for MainActivity that adds nothing to MvpView.
 */
package com.core.app.lucky.calendar;

import com.core.app.lucky.mvp.MvpView;

public interface MainView extends MvpView {
}
