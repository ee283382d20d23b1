package com.ralrobex;

import com.ralrobex.activities.MainActivity;
import com.ralrobex.stubs.AppHost;
import com.ralrobex.stubs.LyricsApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user would: the API stand-in on loopback, MainActivity launched. */
public class AppDriver {

	public static LyricsApiServer startServer() throws Exception {
		return new LyricsApiServer(LyricsApiServer.apiAddress(), LyricsApiServer.DATA).start();
	}

	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	public static void settle() {
		AppHost.settle();
	}
}
