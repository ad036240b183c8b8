/*
 * Base activity for screens backed by a presenter. onCreate inflates the subclass layout, creates
 * the presenter, sets the navigation bar to black on Lollipop and newer, then calls initData. Back
 * presses go first to hosted BaseMvpFragments. onDestroy detaches the presenter, which disposes
 * its subscriptions, and drops it.
 */
package com.core.app.lucky.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;
    protected Context context;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Returns true only while the activity is neither finishing nor destroyed, so delayed work can
     * check it before touching views.
     */
    protected boolean isAlive() {
        return !this.isFinishing() && !this.isDestroyed();
    }

    /**
     * Runs the default back behaviour. Subclasses can override it to change what happens when no
     * fragment consumes the press.
     */
    protected void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Fragments are asked in the manager's order. The first BaseMvpFragment that returns true
        // consumes the press, so later fragments and the activity never see it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMvpFragment && ((BaseMvpFragment) fragment).dispatchBackPressed()) {
                return;
            }
        }
        handleBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.context = this;
        // The presenter is created after setContentView and before initData, so initData can already
        // use both the layout and the presenter.
        this.presenter = createPresenter();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);  //设置底部导航栏的颜色
        }

        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView clears the presenter's weak view reference and disposes its subscriptions
        // before the field is cleared.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        context =null;
    }
}
