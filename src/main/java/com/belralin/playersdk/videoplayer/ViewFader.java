/*
 * Fades views in or out over 500 ms with alpha animations, showing views before a fade-in and
 * hiding them after a fade-out. A shared cycle counter is bumped by every fade of a non-empty
 * array. A later fade therefore makes an earlier fade-out skip its hide, so fading in during a
 * fade-out leaves the views visible.
 */
package com.belralin.playersdk.videoplayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.belralin.playersdk.videoplayer.util.ViewUtils;

public class ViewFader {
  private final int animationDuration = 500;
  private int cycle;

  public ViewFader() {
  }

  private void advanceCycle() {
    ++this.cycle;
    // The counter runs from 0 to 10 and then wraps to 0.
    if (this.cycle > 10) {
      this.cycle = 0;
    }

  }

  private void fadeIn(View[] views) {
    if (views != null && views.length != 0) {
      this.advanceCycle();

      for(int index = 0; index < views.length; ++index) {
        View view = views[index];
        if (view != null) {
          ViewUtils.setViewVisible(view, true);
          ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
          // Alpha is set to 0 before starting, so the view that was just shown does not appear at
          // its previous alpha before the first frame.
          view.setAlpha(0.0F);
          animator.setDuration(animationDuration);
          animator.start();
        }
      }

    }
  }

  private void fadeOut(View[] views) {
    if (views != null && views.length != 0) {
      this.advanceCycle();
      // views are only hidden if no newer fade started meanwhile
      final int startCycle = this.cycle;

      for(int index = 0; index < views.length; ++index) {
        final View view = views[index];
        // Null entries are skipped; the others animate in parallel.
        if (view != null) {
          ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F});
          animator.setDuration(animationDuration);
          animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
              if (ViewFader.this.cycle == startCycle) {
                ViewUtils.setViewVisible(view, false);
              }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
          });
          animator.start();
        }
      }

    }
  }

  public void setViewsVisible(View[] views, boolean visible) {
    if (visible) {
      this.fadeIn(views);
    } else {
      this.fadeOut(views);
    }

  }
}
