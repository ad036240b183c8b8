/*
 * ViewPager that only allows touch paging when a flag is set. While a page is dragged, it asks a
 * LazyPagerAdapter to build the neighbouring page once enough of that page shows. setAdapter keeps
 * the adapter only when it is a LazyPagerAdapter, and onPageScrolled compares the scroll offset
 * with a threshold in (0, 1]. Both touch overrides check canScroll, which starts false, so no
 * swiping happens until setCanScroll(true) is called.
 */
package com.core.app.lucky.calendar.view.lazyviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.core.app.lucky.calendar.R;

/**
 * 懒加载ViewPager,有如下改动
 * 1.可以设置相邻tab的加载阈值
 * 2.添加可滑动属性{@link #canScroll}
 */
public class LazyViewPager extends ViewPager {

    private LazyPagerAdapter lazyAdapter;

    // ViewPager是否可以滚动
    private boolean canScroll;

    // 初始化相邻页面的滑动偏移阈值
    private float initLazyItemOffset = 0.5F;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
        // Reads index 0 of the LazyViewPager styleable, defaulting to 0.5; the setter drops values
        // outside (0, 1], which leaves the threshold at 0.5.
        setInitLazyItemOffset(array.getFloat(0, 0.5f));
        array.recycle();
    }

    /**
     * 控制ViewPager是否可以通过触摸滚动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Touches that no child takes page the pager only while it can scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (lazyAdapter != null) {
            // position is the page to the left of the visible gap, so equality with the current
            // item means a forward drag. For example, current 2 at offset 0.6 with threshold 0.5
            // builds page 3, but only when items already holds an entry for 3.
            if (getCurrentItem() == position) {
                int nextPosition = position + 1;
                /*
                 * 1. 当前是position位置的页面 2. 下一个页面从右侧进入的比例已达到阈值 3.
                 * Adapter有下一个页面的实现 如果满足以上所述，则创建，反之不创建。
                 */
                if (offset >= initLazyItemOffset && lazyAdapter.hasItem(nextPosition)) {
                    // The call is wrapped in startUpdate/finishUpdate, the same bracketing
                    // ViewPager uses when it creates its own pages.
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.createItem(this, nextPosition);
                    lazyAdapter.finishUpdate(this);
                }
            } else if (getCurrentItem() > position) {
                // 当前是position + 1位置的页面，从右侧离开position位置
                float leftOffset = 1.0F - offset;
                /* 1. position位置露出来的比例已达到阈值 2.
                 * Adapter有position位置的实现 */
                if (leftOffset >= initLazyItemOffset && lazyAdapter.hasItem(position)) {
                    // Dragging back from current page 3 gives position 2; offset 0.3 makes
                    // leftOffset 0.7, which passes a 0.5 threshold and rebuilds page 2.
                    lazyAdapter.startUpdate(this);
                    lazyAdapter.createItem(this, position);
                    lazyAdapter.finishUpdate(this);
                }
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A non-lazy adapter leaves this null, so onPageScrolled skips lazy creation and only
        // forwards to ViewPager.
        lazyAdapter = (adapter != null && adapter instanceof LazyPagerAdapter) ? (LazyPagerAdapter) adapter : null;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * 设置相邻页面加载的阈值
     */
    public void setInitLazyItemOffset(float initLazyItemOffset) {
        if (initLazyItemOffset > 0 && initLazyItemOffset <= 1) {
            this.initLazyItemOffset = initLazyItemOffset;
        }
    }
}
