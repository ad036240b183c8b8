/*
 * Draws a vertical wheel of strings around a selected item, with the center row larger and bold,
 * and lets the user drag, fling or tap to change the selection. Touch events write a pixel offset
 * into mOffsetY, and reDraw turns it into whole rows crossed (mOffsetIndex). onDraw shifts the
 * rows by those whole rows plus the leftover pixels. A Scroller drives flings and moveTo
 * animations through computeScroll, and finishScroll rounds to the nearest row, commits mCurIndex
 * and zeroes every offset. In recycle mode indices wrap around the list; otherwise they are
 * clamped or left blank at the ends.
 */
package com.core.app.lucky.calendarview.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.core.app.lucky.calendarview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：循环滚动选择器
 */
public class WheelPickerView extends View {

    /**
     * Line height at the largest text size, from font bottom minus top; added to mTextPadding it
     * gives the row pitch used for layout, scrolling and snapping.
     */
    private int mTextHeight;
    private TextPaint mTextPaint;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private float mDownY;
    private ArrayList<String> mDataList = new ArrayList<String>();
    private OnScrollChangedListener mScrollChangedListener;
    private boolean mIsSliding = false;
    /**
     * Vertical displacement in pixels, positive when content moves down toward earlier items;
     * during a drag it comes from the finger, during an animation it is mOldOffsetY plus the
     * Scroller position.
     */
    private float mOffsetY;
    /**
     * Whole rows contained in mOffsetY, truncated toward zero by reDraw and rounded by
     * finishScroll; rows are drawn around mCurIndex minus this value.
     */
    private int mOffsetIndex;
    /**
     * Offset when a fling starts, so the fling, whose Scroller starts at zero, carries on from
     * where the finger was lifted.
     */
    private float mOldOffsetY;
    private int mCenterX;
    private int mCenterY;
    private int mCurIndex;
    private float mBounceDistance;
    private int mContentWidth;
    private int mContentHeight;
    private float mMaxTextWidth;
    private int mMaxTextSize;
    private int mMidTextSize;
    private int mMinTextSize;
    private int mMaxTextColor;
    private int mMidTextColor;
    private int mMinTextColor;
    private int mMaxShowNum;
    private int mTextPadding;
    /**
     * Pixels by which rows two or more slots from center are pulled toward it; moveTo also adds it
     * to each scroll distance.
     */
    private int mMinTextDeltaPadding;
    private int mScaledTouchSlop;
    private boolean mIsRecycleMode;
    private float mTextMaxScaleX;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The paint is set to the largest size before font metrics are read, so mTextHeight
        // matches the center row.
        mMaxTextSize = context.getResources().getDimensionPixelSize(R.dimen.date_picker_max_text_size);
        mMidTextSize = context.getResources().getDimensionPixelSize(R.dimen.date_picker_mid_text_size);
        mMinTextSize = context.getResources().getDimensionPixelSize(R.dimen.date_picker_min_text_size);

        mMaxTextColor = context.getResources().getColor(R.color.normal_red_color);
        mMidTextColor = context.getResources().getColor(R.color.date_picker_mid_text_color);
        mMinTextColor = context.getResources().getColor(R.color.date_picker_min_text_color);

        // These layout values are raw pixels, not scaled with screen density.
        mMaxShowNum = 5;
        mTextPadding = 32;
        mMinTextDeltaPadding = 15;
        mTextMaxScaleX = 1.33f;
        mIsRecycleMode = false;
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mMaxTextColor);
        mTextPaint.setTextSize(mMaxTextSize);
        mTextPaint.setAntiAlias(true);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTextHeight = (int) (fm.bottom - fm.top);

        mScroller = new Scroller(context);
        mMinimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        mMaximumVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * reDraw calls onScrollChanged each time the row under the center changes, and finishScroll
     * calls onScrollFinished with the settled index.
     */
    public interface OnScrollChangedListener {
        // 滑动过程中回调
        void onScrollChanged(int index);

        // 滑动停止时回调
        void onScrollFinished(int index);
    }

    public void setDataList(List<String> dataList, boolean isRecycleMode) {
        setDataList(dataList, isRecycleMode, 0);
    }

    /**
     * 设置数据
     *
     * @param dataList      数据列表
     * @param isRecycleMode 是否循环滚动
     * @param curIndex      当前选中index
     */
    public void setDataList(List<String> dataList, boolean isRecycleMode, int curIndex) {
        // A null or empty list is ignored, so the previous data and mode stay in place.
        if (dataList == null || dataList.isEmpty())
            return;
        mIsRecycleMode = isRecycleMode;
        mDataList.clear();
        mDataList.addAll(dataList);

        if (dataList.size() > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                float textWidth = mTextPaint.measureText(dataList.get(i));
                if (textWidth > mMaxTextWidth) {
                    mMaxTextWidth = textWidth;
                }
            }

            // An out-of-range curIndex falls back to the first item.
            if (curIndex >= 0 && curIndex < dataList.size()) {
                mCurIndex = curIndex;
            } else {
                mCurIndex = 0;
            }
        }

        // A wider string can change the measured width, so layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    /**
     * 设置滑动监听器
     *
     * @param scrollChangedListener 参考{@link WheelPickerView.OnScrollChangedListener}
     */
    public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        mScrollChangedListener = scrollChangedListener;
    }

    /**
     * 获取当前选中项index
     *
     * @return index
     */
    public int getCurIndex() {
        return mCurIndex;
    }

    /**
     * 移动到相对位置
     *
     * @param delta 移动的相对位置
     */
    public void moveBy(int delta) {
        moveTo(getNowIndex(delta));
    }

    /**
     * 移动到指定的位置
     *
     * @param index 指定的位置
     */
    public void moveTo(int index) {
        moveTo(index, true);
    }

    /**
     * 移动到指定的位置
     *
     * @param index      指定的位置
     * @param isAnimMove 是否需要进行动画
     */
    public void moveTo(int index, boolean isAnimMove) {
        // Targets outside the list, and the index already selected, are ignored.
        if (index < 0 || index >= mDataList.size() || mCurIndex == index) {
            return;
        }

        // A running animation is stopped and its offset settled first, so the new scroll starts
        // from a committed mCurIndex with zero offset.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        finishScroll();

        final int distance = mTextHeight + mTextPadding;
        int deltaY;
        if (!mIsRecycleMode) {
            // A positive distance moves content down toward lower indices, e.g. going from 5 to 2
            // with a pitch of 100 gives 300.
            deltaY = (mCurIndex - index) * distance;
        } else {
            // 循环模式下取较短的滚动方向
            int indexDiff = (mCurIndex - index);
            deltaY = Math.abs(indexDiff) * distance;
            // The wrapped distance is compared with the direct one: with 10 items, going from 1 to
            // 8 is 700 directly but 300 wrapped, so deltaY becomes +300, passing 0, 9 and 8.
            int deltaYMax = distance * (mDataList.size() - Math.abs(indexDiff));
            if (indexDiff > 0) {
                deltaY = deltaY < deltaYMax ? deltaY : -deltaYMax;
            } else {
                deltaY = deltaY < deltaYMax ? -deltaY : deltaYMax;
            }
        }

        // The distance grows by mMinTextDeltaPadding in the direction of travel, e.g. 300 becomes
        // 315.
        if (deltaY > 0) {
            deltaY += mMinTextDeltaPadding;
        } else if (deltaY < 0) {
            deltaY -= mMinTextDeltaPadding;
        }

        if (isAnimMove) {
            mScroller.startScroll(0, 0, 0, deltaY, 500);
        } else {
            // Without animation the Scroller still runs, using its default duration instead of 500
            // ms.
            mScroller.startScroll(0, 0, 0, deltaY);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during each draw; mOldOffsetY is zero for moveTo and holds the drag offset for a
        // fling. Unfinished steps go through reDraw, which posts the next frame, and the final
        // step settles through finishScroll.
        if (mScroller.computeScrollOffset()) {
            mOffsetY = mOldOffsetY + mScroller.getCurrY();
            if (!mScroller.isFinished()) {
                reDraw();
            } else {
                finishScroll();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width is the widest text times mTextMaxScaleX plus horizontal padding, used unless the
        // parent demands an exact size.
        mContentWidth = (int) ((mMaxTextWidth * mTextMaxScaleX + getPaddingLeft() + getPaddingRight()));
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = mContentWidth;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Height is mMaxShowNum rows of pitch, e.g. 5 × (40 + 32) = 360 px, plus vertical padding
        // when the size is not exact.
        mContentHeight = mTextHeight * mMaxShowNum + mTextPadding * mMaxShowNum;
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = mContentHeight + getPaddingTop() + getPaddingBottom();
        }

        // Centers come from the final size, so content stays centered when an exact size differs
        // from the content size.
        mCenterX = widthSpecSize / 2;
        mCenterY = heightSpecSize / 2;

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList == null || mDataList.size() <= 0)
            return;
        // Clips to the content box so the spare rows beyond the visible ones stay hidden until
        // they slide in.
        canvas.clipRect(mCenterX - (mContentWidth / 2), mCenterY - (mContentHeight / 2), mCenterX + (mContentWidth / 2), mCenterY + (mContentHeight / 2));
        int dataListSize = mDataList.size();
        int drawOffset = mTextHeight + mTextPadding;
        // With 5 visible rows, offset is 3, so slots -3 to 3 are drawn, leaving one spare row on
        // each side for rows that enter during a scroll.
        final int offset = mMaxShowNum / 2 + 1;
        for (int i = -offset; i <= offset; i++) {
            int index = (mCurIndex - mOffsetIndex) + i;
            if (mIsRecycleMode) {
                // Negative indices wrap: with 10 items, -1 becomes 9 and -12 becomes 8.
                if (index < 0) {
                    index += 1;
                    index = (index % mDataList.size()) + mDataList.size() - 1;
                } else if (index > mDataList.size() - 1) {
                    index = index % mDataList.size();
                }
            }
            // Outside recycle mode, slots past either end are left blank.
            if (index < 0 || index >= dataListSize)
                continue;
            int cy = mCenterY + i * drawOffset;
            int indexAbs = Math.abs(i);
            // Style follows the slot, not the pixel offset. The center slot is largest and bold,
            // neighbors use the mid style, and outer slots are smallest and nudged toward the
            // center.
            if (indexAbs == 0) {
                mTextPaint.setColor(mMaxTextColor);
                mTextPaint.setTextSize(mMaxTextSize);
                mTextPaint.setFakeBoldText(true);
            } else if (indexAbs == 1) {
                mTextPaint.setColor(mMidTextColor);
                mTextPaint.setTextSize(mMidTextSize);
                mTextPaint.setFakeBoldText(false);
            } else if (indexAbs >= 2) {
                mTextPaint.setColor(mMinTextColor);
                mTextPaint.setTextSize(mMinTextSize);
                mTextPaint.setFakeBoldText(false);
                if (i > 0) {
                    cy -= mMinTextDeltaPadding;
                } else {
                    cy += mMinTextDeltaPadding;
                }
            }

            // Only the remainder within one row is added, since whole rows are already in
            // mOffsetIndex. With a pitch of 100, an offset of 130 shifts by 30 with mOffsetIndex
            // 1, and -130 shifts by -30 with -1, because both truncate toward zero.
            cy = (int) (cy + mOffsetY % drawOffset);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();

            String text = mDataList.get(index);
            float textWidth = mTextPaint.measureText(text);
            // Text is centered horizontally on mCenterX, and subtracting half of ascent plus
            // descent puts the glyphs' vertical middle on cy.
            canvas.drawText(text, mCenterX - (textWidth / 2), cy - ((fm.ascent + fm.descent) / 2.0f), mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        addVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching during an animation stops it and snaps to a row before the new gesture
                // starts.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                    finishScroll();
                }
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is the total displacement since the down event. Redrawing starts only
                // once it first exceeds the touch slop, then continues for the rest of the
                // gesture.
                mOffsetY = event.getY() - mDownY;
                if (!mIsSliding && !(Math.abs(mOffsetY) > mScaledTouchSlop)) {
                    break;
                }
                mIsSliding = true;
                reDraw();
                break;
            case MotionEvent.ACTION_UP:
                int velocityY = getScrollYVelocity();
                // 速度比 2/3，用于调节分页灵敏度
                velocityY = velocityY * 2 / 3;
                // A fast release flings with an unbounded range, and outside recycle mode reDraw
                // stops it at a list end; a slow release snaps at once.
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    mOldOffsetY = mOffsetY;
                    mScroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                    invalidate();
                } else {
                    finishScroll();
                }

                // A gesture that never passed the slop counts as a tap. A tap more than one row
                // pitch above center steps back one item, and one more than mTextPadding below
                // center steps forward one.
                if (!mIsSliding) {
                    if (mDownY < mCenterY - mTextHeight - mTextPadding) {
                        moveBy(-1);
                    } else if (mDownY > mCenterY + mTextPadding) {
                        moveBy(1);
                    }
                }
                mIsSliding = false;
                // The tracker is released after each gesture and obtained again on the next event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest row, without a fling or a tap.
                finishScroll();
                mIsSliding = false;
                recycleVelocityTracker();
                break;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops parents from intercepting this view's touches, so scrolling containers do not take
        // over vertical drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    private void reDraw() {
        // Counts the rows crossed, truncated toward zero, e.g. 250 px with a pitch of 100 gives 2.
        final int offsetIndex = (int) (mOffsetY / (mTextHeight + mTextPadding));
        // Outside recycle mode, going past either end ends the movement and snaps to a valid row.
        if (!mIsRecycleMode && ((mCurIndex - offsetIndex) < 0 || (mCurIndex - offsetIndex) >= mDataList.size())) {
            // A fling stops here too, so it does not run on past the end.
            mScroller.forceFinished(true);
            finishScroll();
        } else {
            // The listener fires only when the whole-row count changes, and it gets the index now
            // at the center.
            if (mOffsetIndex != offsetIndex) {
                mOffsetIndex = offsetIndex;
                if (mScrollChangedListener != null) {
                    mScrollChangedListener.onScrollChanged(getNowIndex(-mOffsetIndex));
                }
            }
            // During an animation, the redraw this posts leads to the next computeScroll.
            postInvalidate();
        }
    }

    private void finishScroll() {
        final int height = mTextHeight + mTextPadding;
        // Rounds to the nearest row by the remainder, relying on mOffsetIndex having been set by
        // reDraw for this offset. With a pitch of 100, 260 px and mOffsetIndex 2 leave 60, which
        // gives 3; -260 gives -3.
        if (mOffsetY % height > (height * 0.5F)) {
            mOffsetIndex += 1;
        } else if (mOffsetY % height < (height * -0.5F)) {
            mOffsetIndex -= 1;
        }

        // The selection moves against the offset rows and is wrapped or clamped by getNowIndex.
        mCurIndex = getNowIndex(-mOffsetIndex);
        mBounceDistance = mOffsetIndex * height - mOffsetY;
        mOffsetY += mBounceDistance;

        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollFinished(mCurIndex);
        }
        // Zeroing the offsets makes the next draw show mCurIndex exactly centered.
        reset();
        postInvalidate();
    }

    private void reset() {
        mOffsetY = 0.0F;
        mOldOffsetY = 0.0F;
        mOffsetIndex = 0;
        mBounceDistance = 0.0F;
    }

    /**
     * Finds the index relative to mCurIndex. In recycle mode it wraps with the same formula as
     * onDraw (10 items: 12 becomes 2); otherwise it clamps to the ends (10 items: 8 + 5 becomes
     * 9).
     */
    private int getNowIndex(int index) {
        int newIndex = mCurIndex + index;
        if (mIsRecycleMode) {
            if (newIndex < 0) {
                newIndex += 1;
                newIndex = (newIndex % mDataList.size()) + mDataList.size() - 1;
            } else if (newIndex > mDataList.size() - 1) {
                newIndex = newIndex % mDataList.size();
            }
        } else {
            if (newIndex < 0) {
                newIndex = 0;
            } else if (newIndex > mDataList.size() - 1) {
                newIndex = mDataList.size() - 1;
            }
        }
        return newIndex;
    }

    private void addVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getScrollYVelocity() {
        // Gives velocity in pixels per second, capped at the maximum fling velocity, and positive
        // when the finger moves down.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
        return (int) mVelocityTracker.getYVelocity();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
