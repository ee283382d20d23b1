/*
 * Stand-in for the Google Analytics v2 Tracker (an outside analytics service that can't be had
 * here). Events are written to the log instead of being sent.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "Analytics";

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
	}
}
