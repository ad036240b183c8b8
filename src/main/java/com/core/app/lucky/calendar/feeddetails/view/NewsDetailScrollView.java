/*
 * Lets a nested web view and a recommendation area share vertical drags by deciding when this
 * scroll view may take over a gesture. Callers set the two flags through the setters.
 * onInterceptTouchEvent compares each move with the down position and declines to intercept while
 * the content inside should keep scrolling.
 */
package com.core.app.lucky.calendar.feeddetails.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsDetailScrollView extends NestedScrollView {

    private boolean isWebViewOnBottom;
    private boolean isRecLayoutShown;
    private float touchStartY;


    public NewsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnBottom(boolean isWebViewOnBottom) {
        this.isWebViewOnBottom = isWebViewOnBottom;
    }

    public void setIsRecLayoutShow(boolean recLayoutShown) {
        this.isRecLayoutShown = recLayoutShown;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float currentTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = currentTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative value means the finger moved up. From a down at 500 to 450 gives -50,
                // and while the web view is not at its bottom the touch is left to the child. A
                // zero or positive value is left to the child until the recommendation layout is
                // shown.
                float yDiff = currentTouchY - touchStartY;
                if (yDiff < 0 && !isWebViewOnBottom) {
                    return false;
                }else if (yDiff >= 0 && !isRecLayoutShown) {
                    return false;
                }
                break;
        }
        // Down events and allowed moves still reach NestedScrollView, so it sees the gesture from
        // its start.
        return super.onInterceptTouchEvent(event);
    }
}
