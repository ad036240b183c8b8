/*
 * Forwards a visibility change to a fragment only when it is a FeedListFragment; any other
 * fragment is ignored.
 */
package com.core.app.lucky.calendar.feed;

import android.support.v4.app.Fragment;

public class FeedFragmentHelper {
    public static void dispatchVisibility(Fragment fragment, boolean isVisible) {
        if (fragment instanceof FeedListFragment) {
            ((FeedListFragment) fragment).setUserVisible(isVisible);
        }
    }
}
