/*
 * Default StatusView that inflates the layout from getLayoutId into the parent; subclasses supply
 * the id and wire up clicks.
 */
package com.belralin.playersdk.videoplayer.status;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseStatusView implements StatusView {

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        // With a non-null root, View.inflate attaches the layout and returns the parent itself, so
        // a subclass's findViewById searches the whole container.
        View view = View.inflate(context, getLayoutId(), parent);
        return view;
    }

    @Override
    public void restoreState(Bundle args) {
    }

    public void onCoverReady(String currentCover, Bitmap bitmap) {

    }
}
