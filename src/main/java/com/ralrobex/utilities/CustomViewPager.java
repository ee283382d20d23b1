package com.ralrobex.utilities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CustomViewPager extends ViewPager {
	private static String TAG = "CustomViewPager";
	private static boolean debug = true;
	
	private int lastItemView = 0;

	private boolean enabled;

	private ArrayList<Integer> history = new ArrayList<Integer>();

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
		// Base entry; the size checks of more than one keep it from ever being popped.
		history.add(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.enabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		//Items above 90 bypass the history
		if (item > 90) {
			// lastItemView is not updated here either.
			super.setCurrentItem(item);
		} else {
			// Returning to the page on top of history pops it instead of pushing, so
			// setPreviousItem walks back.
			if (history.size() > 1 && history.get(history.size() - 1) == item) {
				//If this is the same as the previous item we remove the current item from history (we are going back)
				history.remove(history.size() - 1);
				if (debug)Log.i(TAG, "Removed item from history: " + item);
			} else if (item != lastItemView) {
				// Pushes the page being left, not the target; showing the same page again pushes nothing.
				history.add(lastItemView);
				if (debug)Log.i(TAG, "Added item to history: " + item);
			}
			if (debug)Log.i(TAG,"Current vew being set to item " + item);
			lastItemView = item;
			super.setCurrentItem(item);
		}
	}

	public int setPreviousItem() {
		int prev = 0;
		if (history.size() > 1) {
			if (debug) Log.i(TAG, "Previous vew being set to item " + history.get(history.size() - 1));
			prev = history.get(history.size() - 1);
			setCurrentItem(prev);
		}else {
			// -1 means only the base entry is left and nothing changed.
			prev = -1;
		}
		return prev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (this.enabled) {
			return super.onInterceptTouchEvent(event);
		}

		return false;

	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
