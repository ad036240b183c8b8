/*
 * Lays out a calendar above a content view and turns vertical drags into moves between three
 * states: month, week, and a list mode where the content covers the calendar.
 * onInterceptTouchEvent watches a gesture until it passes the touch slop on the content.
 * onTouchEvent then picks the new state when the finger lifts, and dispatchTouchEvent reports
 * scrolls while in list mode. downY is shared by these methods, and alignedTop switches both touch
 * handling and measuring between the two regimes.
 */
package com.core.app.lucky.calendarview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the CalendarView and, below it, the content view named by calendar_content_view_id.
 * Dragging the content up shrinks the month to its week, and then lets the listener move the
 * content all the way up over the calendar (the list mode); dragging down at the content's top
 * goes back the other way as far as the week. Its first state follows the saved calendar_status
 * (1 = month), else its default_status attribute.
 */
public class CalendarLayout extends LinearLayout {

    /**
     * Told of list-mode events; the listener, not this layout, moves the content.
     */
    public interface ContentViewListener {
        /** In list mode the content was scrolled up (true) or down (false). */
        void onScrollDone(boolean scroll);

        /** The content was moved all the way up: list mode. */
        void onTranslateToTop();
    }

    private final int contentViewId;
    private final boolean defaultExpand;
    private final int touchSlop;
    private CalendarView calendarView;
    private View contentView;
    private ContentViewListener listener;
    /**
     * True in list mode; it turns off drag interception and makes onMeasure give the content the
     * full height.
     */
    private boolean alignedTop;
    private float downY;
    private boolean dragging;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        contentViewId = array.getResourceId(R.styleable.CalendarLayout_calendar_content_view_id, 0);
        int defaultStatus = array.getInt(R.styleable.CalendarLayout_default_status, 0);
        array.recycle();
        // A saved value wins. Without one, default_status 0 maps to 1 (month) and any other value
        // maps to 0 (week).
        int saved = context.getSharedPreferences("luck_calendar_sp", Context.MODE_PRIVATE)
                .getInt("calendar_status", defaultStatus == 0 ? 1 : 0);
        defaultExpand = saved == 1;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If several children are CalendarViews, the last one is kept.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                calendarView = (CalendarView) getChildAt(i);
            }
        }
        contentView = findViewById(contentViewId);
        // The CalendarView always starts in month mode, so only the week case needs a call here.
        if (!defaultExpand && calendarView != null) {
            calendarView.showWeek();
        }
    }

    public void setContentViewListener(ContentViewListener listener) {
        this.listener = listener;
    }

    public boolean isExpand() {
        return calendarView != null && calendarView.isMonthMode();
    }

    public boolean isContentViewAlignedTop() {
        return alignedTop;
    }

    public void setHeight(int height) {
        // Needs existing layout params, so the layout must already have been added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Leaves list mode: the content goes back below the calendar, which shows its default view.
     */
    public void resetDefaultStatus() {
        alignedTop = false;
        if (contentView != null) {
            // Animated, so that it ends after any slide of the content that is still running.
            ObjectAnimator.ofFloat(contentView, "translationY", 0).setDuration(256).start();
        }
        if (calendarView != null) {
            if (defaultExpand) {
                calendarView.showMonth();
            } else {
                calendarView.showWeek();
            }
        }
    }

    private void shrink() {
        calendarView.showWeek();
    }

    private void expand() {
        calendarView.showMonth();
    }

    /**
     * List mode: the listener slides the content up over the week, and the content is measured to
     * the layout's full height, so that it reaches the bottom also when the title bar slides away.
     */
    private void translateToTop() {
        alignedTop = true;
        requestLayout();
        if (listener != null) {
            listener.onTranslateToTop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (alignedTop && contentView != null) {
            // Runs after the normal pass and overrides the height LinearLayout gave the content;
            // the layout's own measured height is unchanged.
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private boolean contentAtTop() {
        return contentView == null || !canScrollUp(contentView);
    }

    private static boolean canScrollUp(View view) {
        // -1 asks whether the view can still scroll toward its start, that is, whether it is not
        // yet at its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        // Descends into visible children, so a scrolling list nested inside the content counts;
        // one child that can scroll up is enough.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In list mode every vertical scroll of the content is reported, and the content scrolls
        // on.
        if (alignedTop && listener != null) {
            // downY is reset on each new finger, and every move beyond the slop reports again, so
            // one gesture can call onScrollDone many times; true means the finger moved up.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
                listener.onScrollDone(ev.getY() < downY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In list mode, or without both children, the layout never takes the gesture and leaves it
        // to the children.
        if (alignedTop || calendarView == null || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only gestures that start at or below the content's top edge can become drags;
                // downY and getTop are both in this layout's coordinates.
                boolean onContent = downY >= contentView.getTop();
                // An upward drag past the slop is always taken. A downward one is taken only when
                // the content is scrolled to its top and the calendar shows a week, so scrolling
                // the content back down stays with the children. With a slop of 16 px, a drag of
                // 20 px up is taken and 10 px is not.
                if (onContent && dy < -touchSlop) {
                    dragging = true;
                } else if (onContent && dy > touchSlop && contentAtTop() && !calendarView.isMonthMode()) {
                    dragging = true;
                }
                break;
            default:
                // An up or cancel before the slop is passed ends the watch without taking the
                // gesture.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // dragging is false at a down, since onInterceptTouchEvent has just reset it, so a
            // down is not claimed here.
            return dragging;
        }
        // The state changes once, at lift, by the sign of the whole drag from downY, without
        // following the finger. Up shrinks month to week or, from week, enters list mode; down
        // expands week to month, and down in month mode does nothing.
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            float dy = ev.getY() - downY;
            if (dy < 0) {
                if (calendarView.isMonthMode()) {
                    shrink();
                } else {
                    translateToTop();
                }
            } else if (!calendarView.isMonthMode()) {
                expand();
            }
            return true;
        }
        // While dragging, moves are swallowed; otherwise LinearLayout handles the event.
        return dragging || super.onTouchEvent(ev);
    }
}
