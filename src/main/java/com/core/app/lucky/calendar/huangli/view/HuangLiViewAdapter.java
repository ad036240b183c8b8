/*
 * Serves a fixed array of prebuilt views to a ViewPager. Each page is the array element at its
 * position, added on instantiate and removed on destroy, and the page object is the view itself,
 * so isViewFromObject matches by identity.
 */
package com.core.app.lucky.calendar.huangli.view;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class HuangLiViewAdapter<T extends View> extends PagerAdapter {

	private T[] views;

	public HuangLiViewAdapter(T[] views) {
		this.views = views;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View cv = views[position];
		if (cv.getParent() != null) {
			container.removeView(cv);
		}
	}

	@Override
	public int getCount() {
		// A null array yields zero pages.
		return views == null ? 0 : views.length;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View cv = views[position];
		if (cv.getParent() != null) {
			container.removeView(cv);
		}
		container.addView(cv);
		return cv;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}
}
