/*
 * Single-method callback that answers whether something is ready.
 */
package com.belralin.playersdk.videoplayer.listener;

public interface ReadyChecker {
    boolean isReady();
}
