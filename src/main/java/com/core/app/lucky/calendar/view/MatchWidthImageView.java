/*
 * Sizes the image view to the full width offered and a height that keeps the drawable's aspect
 * ratio, rounding up; without a drawable the normal ImageView measuring applies.
 */
package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MatchWidthImageView extends AppCompatImageView {

	public MatchWidthImageView(Context context) {
		super(context);
	}

	public MatchWidthImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, a width of 300 and a 200x150 drawable give 300 * 150 / 200 = 225.
			int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
