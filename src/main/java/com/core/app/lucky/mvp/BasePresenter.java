package com.core.app.lucky.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> {
    /**
     * The view is held weakly, so the presenter alone does not keep an activity or fragment alive.
     */
    private WeakReference<V> viewRef;
    private CompositeDisposable disposables;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        disposables = new CompositeDisposable();
    }

    protected void addDisposable(Disposable disposable) {
        // After detachView the container is null, so disposables added then are disposed at once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(disposable);
        } else {
            disposable.dispose();
        }
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    protected V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    protected boolean isViewAttached() {
        // Reports attached only while the view is still reachable and available.
        return getView() != null && getView().isViewAvailable();
    }
}
