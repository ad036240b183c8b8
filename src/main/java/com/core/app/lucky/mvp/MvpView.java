/*
 * Implemented by views so a presenter can check they are still usable.
 */
package com.core.app.lucky.mvp;

public interface MvpView {
    boolean isViewAvailable();
}
