/*
 * Base fragment that creates a presenter when its view is inflated. It tracks three flags (user
 * visibility, view created, data loaded) and runs lazyLoadData once the fragment is both visible
 * and has a view. setUserVisibleHint and onViewCreated both call the same check, so whichever
 * arrives last triggers the load, and both then report onUserVisible or onUserInvisible.
 * onDestroyView resets the flags and detaches the presenter, so a recreated view loads again with
 * a new presenter. dispatchBackPressed lets BaseMvpActivity offer back presses to the fragment.
 */
package com.core.app.lucky.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P presenter;
    protected Activity activity;
    protected LayoutInflater layoutInflater;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);


    /**
     * 是否已经加载过数据
     */
    protected boolean isLazyLoaded = false;

    /**
     * 是否对用户可见，用户通过UI交互可以看到的
     */
    protected boolean isUserVisible = false;
    /**
     * 视图是否已经初始化完毕
     */
    protected boolean isViewCreated = false;

    /**
     * 在Fragment可见的时候调用
     */
    protected void onUserVisible() {

    }

    /**
     * 在Fragment显示到界面的时候调用
     */
    public void onFragmentShow() {

    }

    /**
     * 在Fragment隐藏的时候调用
     */
    public void onFragmentHide() {

    }

    /**
     * 在Fragment不可见的时候处理事件
     */
    protected void onUserInvisible() {

    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {

    }

    /**
     * 尝试执行一次懒加载
     */
    protected boolean tryLoadDefault() {
        return this.tryLazyLoad(false);
    }

    /**
     * The load runs only when the fragment is visible and its view exists; force true also reloads
     * data already loaded. For example, visible true with no view yet returns false and leaves
     * isLazyLoaded false, so onViewCreated performs the load later.
     */
    protected boolean tryLazyLoad(boolean force) {
        if (this.isUserVisible && this.isViewCreated && (!this.isLazyLoaded || force)) {
            this.lazyLoadData();
            this.isLazyLoaded = true;
            return true;
        } else {
            return false;
        }
    }

    protected void lazyLoadData() {
    }

    protected boolean isActivityAvailable() {
        return this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing();
    }

    protected boolean isFragmentAvailable() {
        // Requires a live host activity and a fragment that is still added, not detached and not
        // being removed.
        return this.isActivityAvailable() && !this.isDetached() && !this.isRemoving() && this.isAdded();
    }

    protected boolean interceptBackPressed() {
        return false;
    }

    public boolean dispatchBackPressed() {
        // A fragment whose user visible hint is false never intercepts, so a hidden page cannot
        // consume the back press.
        if (isFragmentAvailable() && this.getUserVisibleHint()) {
            return interceptBackPressed();
        } else {
            return false;
        }
    }

    private void initPresenter() {
        // Keeps an existing presenter across calls. After onDestroyView sets it to null, the next
        // onCreateView creates a new one.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    private void dispatchLazyLoad() {
        // Nothing is reported before the view exists. onViewCreated reports the current visibility
        // once it does.
        if (this.isViewCreated) {
            if (this.isUserVisible) {
                onUserVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case tryLoadDefault returns false
        // because isViewCreated is still false.
        this.isUserVisible = isVisibleToUser;
        this.tryLoadDefault();
        this.dispatchLazyLoad();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the availability checks and cleared in onDestroy.
        this.activity = this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        initPresenter();
        return inflater.inflate(getLayoutId(), container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isViewCreated = false;
        // Clearing isLazyLoaded makes a later rebuilt view load its data again.
        this.isLazyLoaded = false;

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        layoutInflater = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        // The flag is set only after initView, so lazyLoadData runs with the views initView set
        // up.
        this.isViewCreated = true;
        this.tryLoadDefault();
        this.dispatchLazyLoad();
    }
}
