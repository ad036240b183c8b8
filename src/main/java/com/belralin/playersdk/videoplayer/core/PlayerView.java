/*
 * An abstract FrameLayout base for player views whose one extra duty is to accept an
 * OrientationController for full-screen switching; the two-argument constructor delegates to the
 * three-argument one with a default style of 0.
 */
package com.belralin.playersdk.videoplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belralin.playersdk.videoplayer.OrientationController;

public abstract class PlayerView extends FrameLayout {

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setFullScreenController(OrientationController orientationController);

}
