package com.ralrobex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ralrobex.activities.MainActivity;
import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.stubs.AppHost;
import com.ralrobex.stubs.LyricsApiServer;

import java.util.ArrayList;
import java.util.List;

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

	/** The fragment that a pager adapter shows at that page. */
	public static Fragment page(FragmentActivity activity, int page) {
		return AppHost.page(activity, page);
	}

	/** The titles of a list's rows, top to bottom. */
	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(((ObjectCategory) list.getAdapter().getItem(i)).getTitle());
		return titles;
	}

	public static void settle() {
		AppHost.settle();
	}
}
