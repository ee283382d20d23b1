/*
 * Shows the lyric entries for one category and lyric number as swipeable pages, with analytics
 * tracking and favourite toggling. onCreate reads both ids from the launching intent, opens the
 * database, loads the entries and sizes the pager from that list. Each page is built from its
 * index, and getLyrics returns the entry at that same index. The database connection is closed in
 * onPause and reopened in onResume, so the DAO is only open while the activity is in the
 * foreground.
 */
package com.ralrobex.activities;

import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.classes.ObjectLyricContent;
import com.ralrobex.exolyrics.R;
import com.ralrobex.fragments.FragmentLyrics;
import com.ralrobex.sqlite.DatabaseDAO;
import com.ralrobex.utilities.CustomViewPager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

public class LyricsActivity extends FragmentActivity {
	private static String TAG = "LyricsActivity";
	private int categoryId;
	private int lyricNumber;
	private	DatabaseDAO database;
	private ArrayList<ObjectLyricContent> lyrics;
	private String preferencesAssistKey = "com.ralrobex";
	private boolean showAssist;
	private RelativeLayout layout;
	private MyAdapter mAdapter;
	private CustomViewPager mViewPager;
	/**
	 * Page count reported by the adapter; fixed once, from the size of the list loaded in
	 * onCreate.
	 */
	private int maxFragments;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		
		// Set screen attributes
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_lyrics);		
		
		// Set intent attributes
		categoryId = getIntent().getIntExtra("categoryid", 0);
		// Both extras fall back to 0 when the intent does not carry them.
		lyricNumber = getIntent().getIntExtra("lyricNumber", 0);	
		Log.e(TAG, "Got categoryId of " + categoryId + ", LyricNumber of " + lyricNumber);
		
		// Setup and open database
		database = new DatabaseDAO(this);
    	try {
    		database.open();
    	} catch (SQLException e) {
    		Log.i(getLocalClassName(), "Unable to open database");
    		// Returning here skips loading, so lyrics stays null and the pager gets no adapter.
    		return;
    	}
		lyrics = database.getLyricContent(categoryId, lyricNumber);	
		maxFragments = lyrics.size();
		Log.i(TAG, "got lyrics size " + lyrics.size());
		
		// Remove buttons not required for this page
		EditText searchText = (EditText) findViewById(R.id.editSearchText);
		searchText.setVisibility(View.INVISIBLE);			
		ImageView searchButton = (ImageView) findViewById(R.id.btnSearchStart);
		searchButton.setVisibility(View.INVISIBLE);

		// Setup view pager
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mViewPager = (CustomViewPager) findViewById(R.id.pager);
		mViewPager.setPagingEnabled(true);
		mViewPager.setAdapter(mAdapter);
		
		// The pager always opens on the first entry; lyricNumber only filters the query, it does
		// not pick the starting page.
		mViewPager.setCurrentItem(0);
	}
	
	public void favouriteAdd() {
		// Overall favourite
		Log.w(TAG, "Adding lyric to favourites");
		// Marks each loaded entry in memory, then stores the flag once for the whole category, so
		// favourites are per category rather than per entry.
		for (int i=0; i<lyrics.size(); i++) {
			lyrics.get(i).setFavourite(true);
		}
		database.setFavourite(categoryId, true);
	}
	
	public void favouriteRemove() {
		// Remove overall favourite
		Log.w(TAG, "Removing lyric from favourites");
		for (int i=0; i<lyrics.size(); i++) {
			lyrics.get(i).setFavourite(false);
		}
		// Mirrors favouriteAdd: clears the in-memory flags, then writes the category-level flag.
		database.setFavourite(categoryId, false);
	}
	

	
	// Handle database stuff
	@Override
	public void onDestroy() {
		super.onDestroy();
		database.close();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the reopen in onResume; onDestroy closes the DAO again after this.
		database.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A failed reopen is only logged, and the activity carries on.
			database.open();
		} catch (SQLException e) {
			Log.i(getLocalClassName(), "Unable to open database");
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// ANALYTICS
		EasyTracker.getInstance().activityStart(this);

	}
	@Override
	public void onStop() {
		super.onStop();
		// ANALYTICS
		EasyTracker.getInstance().activityStop(this);

	}

	private void getSettings() {
		getSharedPreferences(preferencesAssistKey, Context.MODE_PRIVATE);
	}
	
	private void saveSettings() {
		getSharedPreferences(preferencesAssistKey, Context.MODE_PRIVATE);
	}		
	
	public void analyticsTrack(String page) {
		// Sends one event with category ui_event, action button_press, the given page as label and
		// value 1.
		Tracker tracker = GoogleAnalytics.getInstance(this).getDefaultTracker();
		tracker.trackEvent("ui_event", // Category
				   "button_press", // Action
				   page, // Label
				   1L); // Value
	}


	public ObjectLyricContent getLyrics(int position) {
		// Position uses the same index as the adapter's pages, so it must lie between 0 and
		// lyrics.size() - 1.
		return lyrics.get(position);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu with no items.
		return true;
	}
	
/**
 * FragmentPagerAdapter keeps the fragments it creates and reuses them, so getItem runs only for a
 * position that has no fragment yet.
 */
private class MyAdapter extends FragmentPagerAdapter {
		
		private final FragmentManager mFragmentManager;
		
		public MyAdapter(FragmentManager fm) {
			super(fm);
			mFragmentManager = fm;
		}
		
		@Override
		public Fragment getItem(int position) {
			Log.i(TAG,"fragment: getitem " + position);
			return new FragmentLyrics(position);
		}
		@Override
		public int getCount() {
			return maxFragments;
		}
	}
	
	private View getFragmentView(int fragmentId) {
    	Fragment f = getSupportFragmentManager().findFragmentByTag(getFragmentTag(fragmentId));
    	// Expects the page for fragmentId to have been created already, since findFragmentByTag
    	// returns null for an unknown tag.
    	return f.getView();
	}

	// Tag under which the pager adapter registers its fragments
	private String getFragmentTag(int pos) {
		// For example, position 2 gives "android:switcher:" + the pager id + ":2".
		return "android:switcher:" + R.id.pager + ":" + pos;
	}

}
