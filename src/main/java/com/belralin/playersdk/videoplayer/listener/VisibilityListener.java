/*
 * Callback that receives one boolean each time visibility changes.
 */
package com.belralin.playersdk.videoplayer.listener;

public interface VisibilityListener {

    void onVisibilityChanged(boolean visibility);

}
