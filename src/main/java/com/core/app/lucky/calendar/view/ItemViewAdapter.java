/*
 * Holds at most one observer; each registerObserver call replaces the last, and null removes it,
 * so notifyDataSetChanged then does nothing.
 */
package com.core.app.lucky.calendar.view;

import android.view.View;

public abstract class ItemViewAdapter {
	
	private AdapterObserver observer;
	
	public void registerObserver(AdapterObserver observer) {
		this.observer = observer;
	}
	
	public void notifyDataSetChanged() {
		if (observer != null) {
			observer.onDataChanged();
		}
	}
	
	public abstract View getView(int index, View reusable);
	
	public abstract int getCount();
	
	public interface AdapterObserver {
		
		void onDataChanged();
		
	}
}
