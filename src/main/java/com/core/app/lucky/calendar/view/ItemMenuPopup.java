/*
 * Builds a wrap-content drop-down menu from MenuItem entries, one inflated row per item with its
 * title, where a click runs that item's action and then dismisses the popup. With no items the
 * constructor stops before any content is set and marks the popup empty, so show does nothing.
 */
package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.app.lucky.calendar.R;

public class ItemMenuPopup extends PopupWindow {

	private boolean empty;
	
	public ItemMenuPopup(Context context, MenuItem... items) {
		super(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		if (items == null || items.length == 0) {
			empty = true;
			return;
		} else {
			empty = false;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_menu, null);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.popup_menu_container);
		container.removeAllViews();
		
		for (int i = 0; i < items.length; i++) {
			MenuItem item = items[i];
			View itemView = LayoutInflater.from(context)
					.inflate(R.layout.item_popup_menu_layout, null);
			TextView title = (TextView) itemView.findViewById(R.id.popup_menu_item_title);
			title.setText(item.getTitle());
			// The lambda captures this loop's item, so each row's click acts on its own entry.
			itemView.setOnClickListener(v -> this.onItemClick(item, v));
			container.addView(itemView);
			// If it is not the last item, add the divider
			if (items.length > 1 && i < items.length - 1)
				itemView.findViewById(R.id.popup_menu_item_div).setVisibility(View.VISIBLE);
		}
		
		setContentView(view);
	}
	
	private void onItemClick(MenuItem item, View view) {
		item.performAction();
		dismiss();
	}
	
	public void show(View anchor) {
		if (empty) 
			return;
		showAsDropDown(anchor);
		// Focus and outside-touch are set after showAsDropDown, and update() applies them to the
		// window already showing.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
	}
	
	public interface MenuItem {
		
		String getTitle();
		
		void performAction();
	}
}
