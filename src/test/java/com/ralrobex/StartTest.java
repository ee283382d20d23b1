/*
 * Startup tests run with no API server. Launching through AppDriver lands on update page 96 with
 * only its tab icon active. Each fixed page and a LyricsActivity can be opened, and the analytics
 * and ad calls are checked through messages in Robolectric's captured log.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.activities.LyricsActivity;
import com.ralrobex.activities.MainActivity;
import com.ralrobex.exolyrics.R;
import com.ralrobex.utilities.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Returns the resource id the tab's drawable was created from, so icons can be compared as
	 * ids.
	 */
	private static int iconOf(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTabsAndTheUpdatePage() {
		MainActivity activity = AppDriver.launch().get();
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
		// With no catalogue stored, the app opens on update page 96.
		assertEquals(96, pager.getCurrentItem());
		assertEquals(R.drawable.icon_menu_update_active, iconOf(activity, R.id.ImageViewUpdate));
		assertEquals(R.drawable.icon_menu_albums, iconOf(activity, R.id.ImageViewAlbums));
		assertEquals(R.drawable.icon_menu_favourites, iconOf(activity, R.id.ImageViewFavourites));
		assertEquals(R.drawable.icon_menu_about, iconOf(activity, R.id.ImageViewAbout));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtUpdateVersion).getVisibility());
		assertNotNull(activity.findViewById(R.id.updateProgressLyricContent));
	}

	@Test
	public void everyPageAndTheLyricScreenOpen() {
		MainActivity activity = AppDriver.launch().get();
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
		// Each page is selected and settled so the adapter creates its fragment before the tag
		// lookup.
		for (int page : new int[] {0, 95, 97, 98}) {
			pager.setCurrentItem(page);
			AppDriver.settle();
			assertNotNull(AppDriver.page(activity, page).getView());
		}
		// A category id extra is enough to open LyricsActivity, whose search button stays
		// invisible there.
		Intent intent = new Intent(activity, LyricsActivity.class).putExtra("categoryid", 1);
		LyricsActivity lyrics = Robolectric.buildActivity(LyricsActivity.class, intent).setup().get();
		assertEquals(View.INVISIBLE, lyrics.findViewById(R.id.btnSearchStart).getVisibility());
	}

	/**
	 * Looks for an exact message among the log entries captured under that tag.
	 */
	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message)) return true;
		return false;
	}

	@Test
	public void analyticsSeeActivityStartsStopsAndEvents() {
		ActivityController<MainActivity> controller = AppDriver.launch();
		assertTrue(logged("Analytics", "activityStart MainActivity"));
		controller.get().analyticsTrack("about");
		// The label passed to analyticsTrack appears as the third part of the logged event path.
		assertTrue(logged("Analytics", "event ui_event/button_press/about/1"));
		// Pausing and then stopping the activity must log its stop.
		controller.pause().stop();
		assertTrue(logged("Analytics", "activityStop MainActivity"));
	}

	@Test
	public void adsAreInitialisedAtStart() {
		AppDriver.launch();
		// The ad library must log its initialisation during launch, with the app id matching
		// exactly.
		assertTrue(logged("InMobi", "initialize YOUR_INMOBI_APP_ID"));
	}
}
