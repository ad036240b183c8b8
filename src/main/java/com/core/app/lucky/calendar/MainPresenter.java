/*
 * Presenter for MainView. It only hands the view to BasePresenter and creates a MainModel.
 */
package com.core.app.lucky.calendar;

import com.core.app.lucky.calendar.model.MainModel;
import com.core.app.lucky.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainView> {

    private MainModel model;

    public MainPresenter(MainView view) {
        super(view);
        model = new MainModel();
    }
}
