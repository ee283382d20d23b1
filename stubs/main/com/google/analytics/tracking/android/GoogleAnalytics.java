/*
 * Stand-in for the Google Analytics v2 GoogleAnalytics entry point (an outside analytics service
 * that can't be had here). It hands out one Tracker that only logs.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();
	private final Tracker defaultTracker = new Tracker();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker getDefaultTracker() {
		return defaultTracker;
	}
}
