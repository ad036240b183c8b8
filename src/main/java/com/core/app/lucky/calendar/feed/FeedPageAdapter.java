/*
 * Builds one FeedListFragment per feed category for a FragmentStatePagerAdapter and keeps each
 * fragment it creates in a SparseArray by position. destroyItem removes an entry, so the next
 * getItem for that position creates a new fragment.
 */
package com.core.app.lucky.calendar.feed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.core.app.lucky.calendar.databean.feed.FeedCategoryItem;
import com.core.app.lucky.calendar.view.lazyviewpager.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FeedPageAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments;
    private List<FeedCategoryItem> categories;

    private LazyViewPager viewPager;
    private int pageType;

    public FeedPageAdapter(FragmentManager fm, LazyViewPager viewPager) {
        super(fm);
        fragments = new SparseArray<>();
        categories = new ArrayList<>();
        this.viewPager = viewPager;
    }

    /**
     * The new list is kept as it is passed in, and the page type applies only to fragments created
     * after this call.
     */
    public void setCategories(List<FeedCategoryItem> categories, int pageType) {
        // The list kept before is emptied, unless the caller hands the same list in again.
        if (this.categories != categories) {
            this.categories.clear();
        }
        this.categories = categories;
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Dropping the entry makes the next getItem build a fresh fragment from the category now
        // at that position.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position keeps its existing fragment even after setCategories, until destroyItem
        // removes it.
        if (fragments.get(position) == null) {
            FeedCategoryItem category = categories.get(position);
            fragments.put(position, FeedListFragment.newInstance(category.id, category.name, position,
                    viewPager, pageType));
        }
        return fragments.get(position);
    }
}
