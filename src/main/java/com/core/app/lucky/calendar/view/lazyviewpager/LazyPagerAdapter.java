/*
 * Base PagerAdapter for the lazy pager: a position-keyed SparseArray holds the items, hasItem
 * reports whether an entry is non-null, and subclasses build items in createItem.
 */
package com.core.app.lucky.calendar.view.lazyviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class LazyPagerAdapter<T> extends PagerAdapter {
    // 用于懒加载的container
    protected SparseArray<T> items = new SparseArray<>();

    public boolean hasItem(int position) {
        return items.get(position) != null;
    }

    /**
     * 创建item，添加到容器中，并返回
     */
    protected abstract T createItem(final ViewGroup container, int position);
}
