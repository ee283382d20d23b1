/*
 * Stand-in for the InMobi ad SDK (an outside ad service that can't be had here). Initialising it
 * shows no ads and only writes the app id to the log.
 */
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
	private static final String TAG = "InMobi";

	public static void initialize(Activity activity, String appId) {
		Log.i(TAG, "initialize " + appId);
	}
}
