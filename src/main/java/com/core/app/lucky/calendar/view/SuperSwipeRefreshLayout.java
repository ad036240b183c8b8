/*
 * Keeps one offset that moves the header, footer and target together through translation, never
 * through layout. onInterceptTouchEvent takes over a gesture only when the target cannot scroll
 * further in that direction and the matching listener is set. onTouchEvent turns the finger's
 * travel into half as much offset, and release chooses between refresh, load more and snapping
 * back. Every move to a resting offset runs through one ValueAnimator, which is cancelled when
 * another starts.
 */
package com.core.app.lucky.calendar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull down to refresh and push up to load more around one scrolling target (its only child from
 * the layout). While pulling, the header shows above the target, and while pushing at the end, the
 * footer shows below it. A pull or push released past the height of its view starts a refresh or
 * a load; setRefreshing(false) and setLoadMore(false) end them.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Pull callbacks in order: onPullDistance on each move and onPullStateChanged when crossing
     * the header height. On release past that height, onRefreshStarted and then onRefresh are
     * called. onRefreshFinished comes after setRefreshing(false) has animated back.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullStateChanged(boolean canRefresh);

        void onRefreshStarted();

        void onRefreshFinished();
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushStateChanged(boolean canLoadMore);
    }

    /**
     * The offset moves at half the finger's travel: dragging 120 px gives an offset of 60.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Used as the header or footer height when that view is absent or measures 0, converted to
     * pixels with the screen density.
     */
    private static final int DEFAULT_VIEW_HEIGHT_DP = 50;

    /**
     * Movement smaller than this is not treated as a drag.
     */
    private final int touchSlop;
    private final int defaultViewHeight;
    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    /**
     * When false the target stays still while the header slides in, but it still follows a push so
     * the footer has room.
     */
    private boolean targetScrollWithLayout = true;
    /**
     * While refreshing or loadingMore is true, onInterceptTouchEvent takes no touches, so a new
     * drag cannot start.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * canRefresh and canLoadMore record whether the current drag has passed the header or footer
     * height; release reads them.
     */
    private boolean canRefresh;
    private boolean canLoadMore;
    /**
     * Reset to the current position once a drag starts, so the offset counts from that point
     * rather than from the first touch.
     */
    private float downY;
    private boolean dragging;
    /** Whether the current drag has reported its state to the listener yet. */
    private boolean stateReported;
    /** Positive while pulling down (header), negative while pushing up (footer). */
    private int offset;
    private ValueAnimator animator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultViewHeight = (int) (DEFAULT_VIEW_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces any earlier header. The new one is laid out just above the padded area and stays
     * out of view until a positive offset slides it down.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier footer, which is laid out just below the padded area and shown by a
     * negative offset.
     */
    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        // Applied at once to the current offset.
        this.targetScrollWithLayout = targetScrollWithLayout;
        applyOffset();
    }

    /**
     * Starts a refresh from code: the header comes in (animated or at once) and, with notify, the
     * listener hears that the refresh started and is asked to refresh.
     */
    public void autoRefresh(boolean animate, boolean notify) {
        // Set before the header appears, so no drag can start while it animates in.
        refreshing = true;
        if (animate) {
            animateOffsetTo(headerHeight(), null);
        } else {
            setOffset(headerHeight());
        }
        if (notify && pullRefreshListener != null) {
            pullRefreshListener.onRefreshStarted();
            pullRefreshListener.onRefresh();
        }
    }

    /**
     * True shows the header at once without calling the listener. False acts only during a
     * refresh: it animates back to 0 and calls onRefreshFinished when the animation ends.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh(false, false);
            return;
        }
        if (!this.refreshing) {
            return;
        }
        // Cleared before the animation, so touches are accepted again while the header slides
        // away.
        this.refreshing = false;
        animateOffsetTo(0, () -> {
            if (pullRefreshListener != null) {
                pullRefreshListener.onRefreshFinished();
            }
        });
    }

    public void setLoadMore(boolean loadMore) {
        // Only a change from loading to false acts, clearing loadingMore and animating the footer
        // away; other calls change nothing.
        if (!loadMore && loadingMore) {
            loadingMore = false;
            animateOffsetTo(0, null);
        }
    }

    /**
     * The first child that is neither header nor footer becomes the target. Once found it is
     * cached, so replacing that child later has no effect.
     */
    private View target() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Falls back to defaultViewHeight when there is no header or it measured 0, as before the
     * first measure pass.
     */
    private int headerHeight() {
        int height = headerView != null ? headerView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultViewHeight;
    }

    /**
     * Falls back to defaultViewHeight when there is no footer or it measured 0.
     */
    private int footerHeight() {
        int height = footerView != null ? footerView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultViewHeight;
    }

    /**
     * The target gets exactly the padded size. Header and footer get the padded width and whatever
     * height they ask for, which headerHeight and footerHeight read later.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    /**
     * The target fills the padded area, with the header just above it and the footer just below
     * it, both hidden at offset 0. applyOffset then re-applies the current offset after the new
     * layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (target() != null) {
            target.layout(left, top, left + width, top + height);
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + width, top);
        }
        if (footerView != null) {
            footerView.layout(left, top + height, left + width, top + height + footerView.getMeasuredHeight());
        }
        applyOffset();
    }

    /**
     * A direction of -1 asks whether the target can still scroll toward its top, and 1 whether it
     * can scroll toward its bottom.
     */
    private boolean canChildScroll(int direction) {
        return target() != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes no touches while disabled, while a refresh or load is running, or when there is no
        // target.
        if (!isEnabled() || refreshing || loadingMore || target() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture began and clears any drag from an earlier gesture.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example with a touch slop of 8: a move of +10 px with the target at its top and
                // a pull listener set starts a pull, while +5 px does not.
                boolean pull = dy > touchSlop && !canChildScroll(-1) && pullRefreshListener != null;
                boolean push = dy < -touchSlop && !canChildScroll(1) && pushLoadMoreListener != null;
                if (pull || push) {
                    dragging = true;
                    stateReported = false;
                    // From here on downY marks the start of the drag, so the first offset is 0
                    // rather than the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                // Up, cancel and any other action end a drag seen during interception.
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the target, so later moves arrive at
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down keeps this view receiving the gesture when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag((int) ((ev.getY() - downY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag triggers release; a plain tap does nothing.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Moves the views and reports progress to the listener for the drag's direction. State
     * callbacks fire on the first report of a drag and whenever the threshold is crossed. Example
     * with a 50 px header: distances 20, 40, 60 and 55 report false, nothing, true, then nothing.
     */
    private void drag(int distance) {
        setOffset(distance);
        if (distance > 0 && pullRefreshListener != null) {
            pullRefreshListener.onPullDistance(distance);
            // Reaching exactly the header height counts as past it.
            boolean past = distance >= headerHeight();
            if (past != canRefresh || !stateReported) {
                canRefresh = past;
                stateReported = true;
                pullRefreshListener.onPullStateChanged(canRefresh);
            }
        } else if (distance < 0 && pushLoadMoreListener != null) {
            // The push listener gets a positive distance, even though the offset is negative.
            pushLoadMoreListener.onPushDistance(-distance);
            boolean past = -distance >= footerHeight();
            if (past != canLoadMore || !stateReported) {
                canLoadMore = past;
                stateReported = true;
                pushLoadMoreListener.onPushStateChanged(canLoadMore);
            }
        }
    }

    /**
     * A pull past the header parks it fully shown and starts a refresh. A push past the footer
     * parks the footer and starts a load, and anything else animates back to 0. The flags are set
     * before the listener calls, so a listener that ends at once through setRefreshing(false)
     * finds refreshing already true.
     */
    private void release() {
        if (offset > 0 && canRefresh) {
            canRefresh = false;
            refreshing = true;
            animateOffsetTo(headerHeight(), null);
            pullRefreshListener.onRefreshStarted();
            pullRefreshListener.onRefresh();
        } else if (offset < 0 && canLoadMore) {
            canLoadMore = false;
            loadingMore = true;
            animateOffsetTo(-footerHeight(), null);
            pushLoadMoreListener.onLoadMore();
        } else {
            canRefresh = false;
            canLoadMore = false;
            animateOffsetTo(0, null);
        }
    }

    private void animateOffsetTo(int to, Runnable end) {
        // Cancelling first keeps two animators from driving the offset at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        // Every settle, snap-back or reveal takes 200 ms, whatever the distance.
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Setting the end value again makes the final offset exact, even if the last
                // animation frame fell short of it.
                setOffset(to);
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        applyOffset();
    }

    /**
     * Splits the single offset between the views. The header moves only down, by the positive
     * part, and the footer only up, by the negative part. Example: offset 30 moves the header down
     * 30 and the footer not at all, while offset -40 moves the footer up 40.
     */
    private void applyOffset() {
        if (headerView != null) {
            headerView.setTranslationY(Math.max(offset, 0));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(offset, 0));
        }
        if (target() != null) {
            target.setTranslationY(targetScrollWithLayout || offset < 0 ? offset : 0);
        }
    }
}
