/*
 * Forces portrait when created in landscape, then toggles between portrait and sensor landscape on
 * each full-screen click reported by the shared playback dispatcher, and lets the back key leave
 * landscape. The constructor registers a listener with the dispatcher singleton, and that listener
 * refers back to this controller and its activity, so release must be called to unregister it.
 */
package com.belralin.playersdk.videoplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.belralin.playersdk.videoplayer.listener.PlaybackDispatcher;
import com.belralin.playersdk.videoplayer.listener.PlaybackListenerAdapter;
import com.belralin.playersdk.videoplayer.listener.VisibilityListener;
import com.belralin.playersdk.videoplayer.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the activity between portrait and landscape and tells visibility listeners, true
 * meaning landscape. Every full-screen click toggles the orientation.
 */
public class OrientationController {
  private static final String TAG = "OrientationController";
  private Activity activity;
  private List<VisibilityListener> listeners;
  private Handler handler;
  /**
   * Requests portrait without notifying listeners, and only while the applied orientation is not
   * landscape; release cancels any pending run of it on the handler.
   */
  private Runnable autoRotateTask;
  private PlaybackListenerAdapter orientationListener;

  public OrientationController(Activity activity) {
    this.listeners = new ArrayList<>();
    // The no-argument Handler binds to the constructing thread's looper, so the controller must be
    // created on a thread that has one, normally the main thread.
    this.handler = new Handler();
    this.autoRotateTask = new Runnable() {
      @Override
      public void run() {
        if (!OrientationController.this.isLandscape()) {
          OrientationController.this.setPortrait();
        }

      }
    };
    this.orientationListener = new PlaybackListenerAdapter() {
      @Override
      public void onFullScreenClick() {
        OrientationController.this.toggleOrientation();
      }
    };
    this.activity = activity;
    PlaybackDispatcher.getInstance().addListener(this.orientationListener);
    if (this.isLandscape()) {
      this.enterPortrait();
    }

  }

  private void notifyListeners(boolean landscape) {
    for (VisibilityListener listener : this.listeners) {
      listener.onVisibilityChanged(landscape);
    }

  }

  /**
   * Unlike enterPortrait, this does not notify listeners.
   */
  private void setPortrait() {
    if (this.activity != null) {
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

  }

  /**
   * Sensor landscape lets the device use either landscape side; listeners are told true at once,
   * before the configuration change is applied.
   */
  private void enterLandscape() {
    if (this.activity != null) {
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    this.notifyListeners(true);
  }

  private void enterPortrait() {
    if (this.activity != null) {
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    this.notifyListeners(false);
  }

  public boolean isLandscape() {
    // This reads the applied configuration, so a requested change that has not yet taken effect
    // is not seen. A null activity counts as portrait.
    return this.activity != null && this.activity.getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE;
  }

  public void toggleOrientation() {
    // In multi-window mode a click changes nothing and notifies no one.
    if (ViewUtils.isInMultiWindow(this.activity)) {
      return;
    }
    if (!this.isLandscape()) {
      this.enterLandscape();
    } else {
      this.enterPortrait();
    }
  }

  public void release() {
    PlaybackDispatcher.getInstance().removeListener(this.orientationListener);
    this.handler.removeCallbacks(this.autoRotateTask);
  }

  /**
   * Returns true when the back press was consumed by leaving landscape, so the caller should not
   * finish the screen; false leaves handling to the caller.
   */
  public boolean handleBackPressed() {
    if (this.isLandscape()) {
      this.enterPortrait();
      Log.d(TAG, "onBackPressed: ");
      return true;
    } else {
      return false;
    }
  }
}
