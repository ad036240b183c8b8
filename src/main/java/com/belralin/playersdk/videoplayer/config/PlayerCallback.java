/*
 * Abstract base whose subclasses supply onShow and onHide handlers.
 */
package com.belralin.playersdk.videoplayer.config;

public abstract class PlayerCallback {
  public PlayerCallback() {
  }

  protected abstract void onShow();

  protected abstract void onHide();
}
