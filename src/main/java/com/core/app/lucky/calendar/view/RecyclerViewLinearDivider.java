/*
 * Draws dividers for a RecyclerView with a linear layout: lines under items in a vertical list,
 * lines to the right of items in a horizontal one. getItemOffsets reserves dividerSize pixels
 * beside each item, and onDraw paints into that gap with the theme's list divider drawable, the
 * optional solid paint, or both. The draw loops cover only the children currently attached to the
 * parent.
 */
package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewLinearDivider extends RecyclerView.ItemDecoration {
	
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
	/**
	 * An orientation other than the two LinearLayoutManager values leaves this at 0 and divider
	 * null; every later branch treats any non-VERTICAL value as horizontal.
	 */
	private int orientation;
	private Drawable divider;
	/**
	 * Defaults to 2 pixels; the five-argument constructor overwrites it with its width.
	 */
	private int dividerSize = 2;
	
	// Optional: set a solid color divider
	private Paint paint;
	private int padding;
	
	public RecyclerViewLinearDivider(Context context, int orientation) {
		if (orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL) {
			this.orientation = orientation;

			TypedArray a = context.obtainStyledAttributes(ATTRS);
			divider = a.getDrawable(0);
			a.recycle();
		}
	}
	
	public RecyclerViewLinearDivider(Context context, int orientation, int width, int color, int padding) {
		this(context, orientation);
		// Runs after the two-argument constructor, so a theme drawable, if loaded, is still drawn
		// and the solid rectangle is painted over the same bounds.
		dividerSize = width;
		this.padding = padding;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Draw the horizontal divider for vertical linear layout manager
	 */
	private void drawVertical(Canvas canvas, RecyclerView parent) {
		// padding insets the line from both sides of the parent's content area; width 1080, zero
		// parent padding and padding 16 give left 16 and right 1064.
		int left = parent.getPaddingLeft() + padding;
		int right = parent.getMeasuredWidth() - parent.getPaddingRight() - padding;
		// Needn't to add a divider to the last item
		int childCount = parent.getChildCount() - 1;
		
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The line starts below the child's bottom margin, inside the gap getItemOffsets
			// reserved.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + dividerSize;
			
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (paint != null) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}

	private void drawHorizontal(Canvas canvas, RecyclerView parent) {
		int top = parent.getPaddingTop() + padding;
		int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - padding;
		int childCount = parent.getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getRight() + params.rightMargin;
			int right = left + dividerSize;
			
			if (divider != null) {
				divider.setBounds(left, top, right, bottom);
				divider.draw(canvas);
			}
			if (paint != null) {
				canvas.drawRect(left, top, right, bottom, paint);
			}
		}
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Reserves dividerSize below every item in a vertical list, and to its right in a
		// horizontal one, where drawHorizontal draws it.
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, dividerSize);
		} else {
			outRect.set(0, 0, dividerSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		
		if (orientation == LinearLayoutManager.VERTICAL) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}
}
