package com.core.app.lucky.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CommonViewPager extends ViewPager {

	private int scrollEnableMode;
	private float downX;
	
	public CommonViewPager(Context context) {
		super(context);
		// Mode 0 passes every touch through; any mode other than 1, 2 or 3 behaves the same.
		scrollEnableMode = 0;
	}

	public CommonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollEnableMode = 0;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Mode 3 blocks all touches, mode 1 blocks leftward swipes, mode 2 blocks rightward swipes
		if (scrollEnableMode == 3) return false;
		
		float newX = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = newX;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Direction is measured from the ACTION_DOWN point, so a gesture is judged by its
				// net travel; a zero difference, such as a tap's, is no swipe and passes in either
				// mode.
				float diff = newX - downX;
				if (diff < 0 && scrollEnableMode == 1) {
					return false;
				}
				if (diff > 0 && scrollEnableMode == 2) {
					return false;
				}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void setScrollEnableMode(int mode) {
		this.scrollEnableMode = mode;
	}
	
}
