/*
 * FrameLayout that slides each child horizontally toward the midpoint of two boundary x values
 * supplied through the setters. The shift is clamped so the child stays inside the frame, and it
 * can be animated over 200 ms or applied at once.
 */
package com.core.app.lucky.calendar.weather;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ContentInVisibleAreaView extends FrameLayout {
    private float leftBoard;
    private float rightBoard;

    public ContentInVisibleAreaView(@NonNull Context context) {
        super(context);
    }

    public ContentInVisibleAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentInVisibleAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftBoard(float leftBoard) {
        this.leftBoard = leftBoard;
    }

    public void setRightBoard(float rightBoard) {
        this.rightBoard = rightBoard;
    }

    public void alignChildrenToArea(boolean animation) {
        for (int i = 0; i < getChildCount(); i++) {
            int childWidth = getChildAt(i).getWidth();
            // midX is the shift that moves the frame's centre onto the boards' midpoint; minX and
            // maxX clamp it to ±(width − childWidth)/2. For example, width 1000, child 200 and
            // boards 0 and 400 give midX −300, which lies within [−400, 400] and is used as is.
            float midX = (leftBoard + rightBoard - getWidth()) / 2;
            float minX = (childWidth - getWidth()) / 2;
            float maxX = getWidth() - childWidth/2 - getWidth()/2;
            if (animation) {
                getChildAt(i).animate()
                        .translationX(Math.max(Math.min(midX, maxX), minX))
                        .setDuration(200)
                        .start();
            } else {
                getChildAt(i).setTranslationX(Math.max(Math.min(midX, maxX), minX));
            }
        }
    }
}
