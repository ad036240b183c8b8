/*
 * Contract for an overlay: build it into a parent, then pass it state.
 */
package com.belralin.playersdk.videoplayer.status;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public interface StatusView {
    View createView(ViewGroup parent);

    void restoreState(Bundle bundle);
}
