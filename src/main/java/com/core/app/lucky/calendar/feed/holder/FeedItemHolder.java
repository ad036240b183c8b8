/*
 * Base for feed item holders: it holds the root container, which each subclass must set, and the
 * showDate flag that subclasses read in bind.
 */
package com.core.app.lucky.calendar.feed.holder;

import android.view.View;

public class FeedItemHolder {

    public View container;
    protected boolean showDate;

    public FeedItemHolder(boolean showDate) {
        this.showDate = showDate;
    }

    public void setVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
