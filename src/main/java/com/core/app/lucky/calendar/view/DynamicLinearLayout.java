package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicLinearLayout extends LinearLayout implements ItemViewAdapter.AdapterObserver {

	private ItemViewAdapter adapter;
	private List<View> childViews = new ArrayList<>();
	
	public DynamicLinearLayout(Context context) {
		this(context, null);
	}

	public DynamicLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DynamicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Only reached through a registered adapter, so adapter is non-null here.
	 */
	@Override
	public void onDataChanged() {
		// Removed views stay in childViews and are offered again as reusables if the count grows;
		// having no parent then, they are re-added.
		if (adapter.getCount() < getChildCount()) {
			// We may need to delete some views
			removeViews(adapter.getCount(), getChildCount() - adapter.getCount());
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View view;
			if (i < childViews.size()) {
				// Reuse the added view
				view = adapter.getView(i, childViews.get(i));
			} else {
				// Add a new view
				view = adapter.getView(i, null);
				childViews.add(view);
			}
			// We cannot make any click to the child inside the layout
			view.setOnClickListener(null);
			view.setClickable(false);
			// Only add view when it's not attached yet
			if (view.getParent() == null) {
				// addView appends, so a re-attached view lands after the children already present.
				addView(view);
			}
		}
	}

	public ItemViewAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The adapter keeps a single observer, so an adapter shared with another layout notifies only
	 * the last one set.
	 */
	public void setAdapter(ItemViewAdapter adapter) {
		// The adapter set before stops notifying this layout.
		if (this.adapter != null) {
			this.adapter.registerObserver(null);
		}
		this.adapter = adapter;
		if (adapter != null) {
			this.adapter.registerObserver(this);
			// Trigger the initial reset of this view after setup
			adapter.notifyDataSetChanged();
		}
	}
	
}
