/*
 * Keeps its content at a set width-to-height ratio by measuring normally, then measuring again
 * with exact sizes when the result is off by more than 1%. The resize mode comes from the
 * player_resize_mode attribute or setResizeMode and picks which side is recomputed. Mode 3 turns
 * the correction off, as does a ratio of zero or less, which holds until setAspectRatio is called.
 */
package com.belralin.playersdk.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.app.lucky.videoplayer.R;

public final class PlayerAspectRatioFrameLayout extends FrameLayout {
  private double aspectRatio;
  private int resizeMode;

  public PlayerAspectRatioFrameLayout(Context context) {
    this(context, null);
  }

  public PlayerAspectRatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.resizeMode = 0;
    if (attrs != null) {
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayerAspectRatioFrameLayout, 0, 0);

      try {
        this.resizeMode = array.getInt(R.styleable.PlayerAspectRatioFrameLayout_player_resize_mode, 0);
      } finally {
        array.recycle();
      }

    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.resizeMode != 3 && !(this.aspectRatio <= 0.0D)) {
      int width = this.getMeasuredWidth();
      int height = this.getMeasuredHeight();
      // relative difference between the wanted and the measured aspect ratio
      double difference = (double)width / (double)height;
      difference = this.aspectRatio / difference - 1.0D;
      if (Math.abs(difference) <= 0.01F) {
        return;
      }

      // Mode 1 keeps the width, mode 2 keeps the height, and any other mode shrinks the side that
      // is too long. For example, 1080 by 1080 with ratio 16/9 gives a difference of about 0.78,
      // so the height becomes 607.
      switch(this.resizeMode) {
        case 1:
          height = (int)((double)width / this.aspectRatio);
          break;
        case 2:
          width = (int)((double)height * this.aspectRatio);
          break;
        default:
          if (difference > 0.0D) {
            height = (int)((double)width / this.aspectRatio);
          } else {
            width = (int)((double)height * this.aspectRatio);
          }
      }

      super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  /**
   * Setting the same ratio again skips the relayout.
   */
  public void setAspectRatio(double aspectRatio) {
    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio;
      this.requestLayout();
    }

  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      this.requestLayout();
    }

  }
}
