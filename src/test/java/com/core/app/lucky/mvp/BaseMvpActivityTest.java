package com.core.app.lucky.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    static class Presenter extends BasePresenter<Screen> {
        Presenter(Screen view) {
            super(view);
        }
    }

    public static class Screen extends BaseMvpActivity<Presenter> implements MvpView {
        int inits;
        int backs;

        @Override
        protected Presenter createPresenter() {
            return new Presenter(this);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            inits++;
        }

        @Override
        protected void handleBackPressed() {
            backs++;
        }

        @Override
        public boolean dispatchLazyLoad() {
            return isAlive();
        }
    }

    @Test
    public void hooksRunAndDestroyDisposesThePresentersWork() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(1, screen.inits);
        assertTrue(screen.presenter.isViewAttached());

        Disposable work = Disposables.empty();
        screen.presenter.addDisposable(work);
        screen.onBackPressed();
        assertEquals(1, screen.backs);

        controller.destroy();
        assertTrue(work.isDisposed());
    }
}
