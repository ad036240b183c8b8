package com.core.app.lucky.calendar.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item divider for {@link android.support.v7.widget.RecyclerView} when it is a grid
 */

public class RecyclerViewGridDivider extends RecyclerView.ItemDecoration {

	private int spanCount;
	private boolean includeEdge;
	private float verticalSpacing;
	private float horizontalSpacing;
	
	public RecyclerViewGridDivider(int spanCount, float horizontalSpacing, float verticalSpacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		this.includeEdge = includeEdge;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Detect every item's position from 0 to n
		int position = parent.getChildAdapterPosition(view);
		// Compute the col position from 1 to spanCount
		int colIndex = position % spanCount + 1;
		// Push an edge divider if available
		if (includeEdge) {
			// Spread the spacing of each row evenly over its columns
			outRect.left = (int) (horizontalSpacing - (colIndex - 1) * horizontalSpacing / spanCount);
			outRect.right = (int) (colIndex * horizontalSpacing / spanCount);
			// Only the first row gets a top offset; every row gets a bottom one, so rows are
			// verticalSpacing apart.
			if (position < spanCount) {
				// There is no view above the top view in this grid
				outRect.top = (int) verticalSpacing;
			}
		} else {
			// Same split without outer edges: spacing 30 over 3 columns gives 0/20, 10/10, 20/0.
			// Casts truncate toward zero.
			outRect.left = (int) ((colIndex - 1) * horizontalSpacing / spanCount);
			outRect.right = (int) (horizontalSpacing - colIndex * horizontalSpacing / spanCount);
			if (position < spanCount) {
				// There is no view above the top view in this grid
				return;
			}
			// Only the gap above each later row, so rows are verticalSpacing apart.
			outRect.top = (int) verticalSpacing;
			return;
		}
		outRect.bottom = (int) verticalSpacing;
	}
}
