/*
 * Runs the main screen of a lyrics browser and keeps a local database in step with a remote API. A
 * pager with swiping turned off shows numbered pages. Low numbers are category levels, and fixed
 * high numbers hold favourites, update progress, about and search; the bottom icons and the back
 * key switch between them. A sync starts with a version check and walks a chain of API callbacks
 * (categories, lyrics, lyric links, then paged lyric content), where each parse is followed by the
 * next request, and it ends by saving the new version and returning to albums. The isUpdating flag
 * is shared by all of this: while it is set the tabs ignore clicks and category lists come back
 * empty.
 */
package com.ralrobex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrobex.api.API;
import com.ralrobex.api.INetworkAsyncCallback;
import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.exolyrics.R;
import com.ralrobex.fragments.FragmentAbout;
import com.ralrobex.fragments.FragmentCategories;
import com.ralrobex.fragments.FragmentSearch;
import com.ralrobex.fragments.FragmentUpdate;
import com.ralrobex.sqlite.DatabaseDAO;
import com.ralrobex.utilities.CustomViewPager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.inmobi.commons.InMobi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives API results through the INetworkAsyncCallback methods below; onAPISuccess dispatches on
 * the API name to decide which parse and which next request follow.
 */
public class MainActivity extends FragmentActivity implements INetworkAsyncCallback {

	// Access our categoryFragmentParent array by the fragment Id that we are moving forward
	public int[] categoryFragmentParent;

	/**
	 * Paging by swipe is turned off in startFragments, so pages change only through calls made
	 * from this class.
	 */
	private CustomViewPager mViewPager;
	private MyAdapter mAdapter;

	private ImageView btnAlbums;
	private ImageView btnFavourite;
	private ImageView btnUpdate;
	private ImageView btnAbout;

	// defines for which fragment id opens a certain fragment
	private static final int FRAGMENT_ALBUMS 		= 0;
	/**
	 * These are pager positions, not counts. Position 0 is the root category list, and every
	 * position not listed here shows a category level, which leaves 1 to 94 for nested levels.
	 */
	private static final int FRAGMENT_FAVOURITES 	= 95;
	private static final int FRAGMENT_UPDATE 		= 96;
	private static final int FRAGMENT_ABOUT 		= 97;
	private static final int FRAGMENT_SEARCH		= 98;

	/**
	 * Tracks which tab the user is on, separately from the pager position; onKeyDown reads it to
	 * choose between stepping back and asking to exit.
	 */
	private static final int TAB_ALBUMS 			= 0;
	private static final int TAB_SEARCH				= 1;
	private static final int TAB_FAVOURITE 			= 2;
	private static final int TAB_UPDATE 			= 3;
	private static final int TAB_ABOUT 				= 4;

	/**
	 * Icon ids for setMenuIcon. Search has no entry, so opening it leaves the previous icon lit.
	 */
	private static final int MENU_ALBUMS 			= 1;
	private static final int MENU_FAVOURITE 		= 2;
	private static final int MENU_UPDATE 			= 3;
	private static final int MENU_ABOUT 			= 4;
	
	private static String TAG = "MainActivity";

	/**
	 * Starts as TAB_UPDATE in initMenu and changes on tab clicks and whenever a sync or version
	 * check lands on albums.
	 */
	private int tabId;

	// Preferences
	private String preferencesKey = "com.ralrobex.preferences";
	private String preferencesUpdateKey = "com.ralrobex.preferencesupdate";
	private String preferencesUpdateNotifyKey = "com.ralrobex.preferencesnotify";
	/**
	 * Server version of the data last stored, loaded from shared preferences. It is 0 on first
	 * launch, so any positive server version triggers a full download.
	 */
	private long lastUpdate;
	private long lastUpdateNotify;


	/**
	 * When true, initCategories downloads even if the stored data passes checkIntegrity.
	 */
	private boolean downloadNewLyrics = false;
	private int rootCategoryId =0;  // used to remember the top category

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);

		Log.i(TAG, "Oncreate()");

		// Settings
		API.setApiKpopCategory(Integer.valueOf(getString(R.string.KPopCategory)));
		// The API key and address are set here, before initCategories can issue the first request.
		API.setApiKey(getString(R.string.apiKey));
		API.setAddress(getString(R.string.apiAddress));
		InMobi.initialize(this, "YOUR_INMOBI_APP_ID");

		// Get settings including the date of the last update
		this.getSettings();

		// Open database
		database = new DatabaseDAO(this);
		// If the database cannot open, onCreate returns before the menu and pager exist;
		// mViewPager then stays null, which onKeyDown checks for.
		try {
			database.open();
		} catch (SQLException e) {
			Log.e(TAG, "Unable to open database");
			return;
		}

		// reset our parenting array
		categoryFragmentParent = new int[MyAdapter.NUM_ITEMS];
		// A zero entry means no parent has been chosen for that pager position, which
		// fragmentGetCategories turns into an empty list.
		for (int i = 0; i < MyAdapter.NUM_ITEMS; ++i)
			categoryFragmentParent[i] = 0;

		initMenu();
		startFragments();

		// The update page is shown first; initCategories then either starts a sync with progress
		// on this page or moves straight to albums.
		mViewPager.setCurrentItem(FRAGMENT_UPDATE);

		initCategories();
	}

	// initialise the menu
	private void initMenu() {

		// The update page is the starting tab, matching the page onCreate shows.
		tabId = TAB_UPDATE;

		btnAlbums = (ImageView) findViewById(R.id.ImageViewAlbums);
		btnAlbums.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each handler ignores clicks while isUpdating is set, so the pages stay put
				// during a sync.
				if (!isUpdating) {
					// Unlike the other tabs, this one does not check the current page, so pressing
					// it from a nested category level jumps back to the root list at position 0.
					mViewPager.setCurrentItem(FRAGMENT_ALBUMS);
					setMenuIcon(MENU_ALBUMS);
					tabId = TAB_ALBUMS;
				}
			}
		});

		btnFavourite = (ImageView) findViewById(R.id.ImageViewFavourites);
		btnFavourite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isUpdating) {
					if (mViewPager.getCurrentItem() != FRAGMENT_FAVOURITES) {
						mViewPager.setCurrentItem(FRAGMENT_FAVOURITES);
						setMenuIcon(MENU_FAVOURITE);
						tabId = TAB_FAVOURITE;
					}
				}
			}
		});

		btnUpdate = (ImageView) findViewById(R.id.ImageViewUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isUpdating) {
					if (mViewPager.getCurrentItem() != FRAGMENT_UPDATE) {
						mViewPager.setCurrentItem(FRAGMENT_UPDATE);
						setMenuIcon(MENU_UPDATE);
						tabId = TAB_UPDATE;

						// Opening the update tab also starts a version check against the server.
						getLastUpdate();
					}
				}
			}
		});

		btnAbout = (ImageView) findViewById(R.id.ImageViewAbout);
		btnAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isUpdating) {
					if (mViewPager.getCurrentItem() != FRAGMENT_ABOUT) {
						mViewPager.setCurrentItem(FRAGMENT_ABOUT);
						setMenuIcon(MENU_ABOUT);
						tabId = TAB_ABOUT;
					}
				}
			}
		});

		ImageView btnSearch = (ImageView) findViewById(R.id.btnSearchStart);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isUpdating) {
					// A second press while the search page is showing runs the search on that
					// page's fragment, found by the tag the pager adapter gave it.
					if (mViewPager.getCurrentItem() == FRAGMENT_SEARCH) {
						FragmentSearch fragSearch = (FragmentSearch) getSupportFragmentManager().findFragmentByTag(getFragmentTag(FRAGMENT_SEARCH));
						fragSearch.doSearch();
					} else {
						mViewPager.setCurrentItem(FRAGMENT_SEARCH);
						tabId = TAB_SEARCH;
					}
				}
			}
		});

		setMenuIcon(MENU_UPDATE);
	}

	/**
	 * Resets all four icons to inactive, then lights the one for iconId; an id with no case leaves
	 * all four inactive. The work is posted to the UI thread so that sync callbacks can call it as
	 * well as click handlers.
	 */
	private void setMenuIcon(final int iconId) {

		runOnUiThread(new Runnable() {
			public void run() {

				btnAlbums.setImageResource(R.drawable.icon_menu_albums);
				btnFavourite.setImageResource(R.drawable.icon_menu_favourites);
				btnUpdate.setImageResource(R.drawable.icon_menu_update);
				btnAbout.setImageResource(R.drawable.icon_menu_about);

				switch (iconId) {
					case MENU_ALBUMS:
						btnAlbums.setImageResource(R.drawable.icon_menu_albums_active);
						break;
					case MENU_FAVOURITE:
						btnFavourite.setImageResource(R.drawable.icon_menu_favourites_active);
						break;
					case MENU_UPDATE:
						btnUpdate.setImageResource(R.drawable.icon_menu_update_active);
						break;
					case MENU_ABOUT:
						btnAbout.setImageResource(R.drawable.icon_menu_about_active);
						break;
				}

			}
		});
	}

	private void appReady() {
	}

	/**
	 * Server version found by the last version check that asked for a download. It stays 0 until
	 * then, and downloadFinished uses that to skip saving.
	 */
	private long currentUpdateVersion;

	/**
	 * Opened in onCreate and onResume, and closed in onPause unless a sync is running.
	 */
	private DatabaseDAO database;
	
	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();
	  EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The database is closed while paused and reopened in onResume, so it is open only while
		// the activity is in the foreground or a sync is still writing to it.
		if (!isUpdating)
			database.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			database.open();
		} catch (SQLException e) {
			Log.e(TAG, "Unable to open database");
		}
	}
    
    /**
     * Sends one button_press event, labelled with pageString and with value 1, to the default
     * tracker.
     */
    public void analyticsTrack(String pageString) {
    	Tracker tracker = GoogleAnalytics.getInstance(this).getDefaultTracker();
		tracker.trackEvent("ui_event",  // Category
		   	    		"button_press",  // Action
		    	    	pageString,// Label
		        	    1L);// Value
    }

	private void getSettings()
	{
		// Get settings - particularly the date of the last update done
	    SharedPreferences settings = getSharedPreferences(preferencesKey, 0);
		// Both values default to 0 when nothing is stored yet.
		lastUpdate = settings.getLong(preferencesUpdateKey, 0);
		lastUpdateNotify = settings.getLong(preferencesUpdateNotifyKey, 0);
		
	}
	
	private void saveSettings() {
		// Save date of last update
	    SharedPreferences settings = getSharedPreferences(preferencesKey, 0);
		// Each key is written and committed in its own edit, so the two values are stored one
		// after the other.
		settings.edit().putLong(preferencesUpdateKey, lastUpdate).commit();
		settings.edit().putLong(preferencesUpdateNotifyKey, lastUpdateNotify).commit();
	}



	private void startFragments() {

		try {
			// Instantiate the pager adapter
			mAdapter = new MyAdapter(getSupportFragmentManager());
			mViewPager = (CustomViewPager) findViewById(R.id.pager);
			mViewPager.setPagingEnabled(false);  // no swipe between pages
			mViewPager.setAdapter(mAdapter);

		} catch (Exception e) {
		}

		appReady();
	}

	
	/**
	 * Called by category fragments to fill their lists. It returns an empty list during a sync, so
	 * no list reads the database while it is being rewritten.
	 */
	public ArrayList<ObjectCategory> fragmentGetCategories(int fragmentId) {
		ArrayList<ObjectCategory> myList;
		if (isUpdating) {
			myList = new ArrayList<ObjectCategory>();
		} else {
						
			// Returns the categories a fragment should list: favourites,
			// the root categories or the children of the fragment's parent category

			int parentId = rootCategoryId;

			// Favourites is checked before the parent lookup, so position 95 lists favourites
			// whatever its parent entry holds.
			if (fragmentId == FRAGMENT_FAVOURITES) {
				myList = database.getFavourites();

			} else {

				// We get the parent id for this fragment so we know what to display
				if (fragmentId > 0)
				{
					// For example, clicking category 12 on the root page stores 12 at index 1, so
					// page 1 lists the children of 12. Page 0 instead uses rootCategoryId, which
					// is 0 until downloadFinished reads it.
					parentId = categoryFragmentParent[fragmentId];
				}

				// if we're looking at content of fragment 1 +
				if (parentId == 0 && fragmentId > 0)
					myList = new ArrayList<ObjectCategory>();
				else
					myList = database.getCategories(parentId);

			}
		}

		return myList;

	}

	/**
	 * Reads the search box text at call time and passes it unchanged to the database search.
	 */
	public ArrayList<ObjectCategory> fragmentGetSearchLyrics() {
		// This is called to populate the search screen list
		EditText txtSearch = (EditText) findViewById(R.id.editSearchText);

		return database.searchLyrics(txtSearch.getText().toString());
	}



	/**
	 * Called by fragments when a row is tapped. For a category, the next pager position is given
	 * the tapped id as its parent and is shown, so each level sits one page further on. For a
	 * lyric, LyricsActivity is started with the category id and with the lyric number taken from
	 * metaData.
	 */
	public void FragmentClick(String fragType, int fragmentId, int categoryId, int metaData ) { 
		// FragmentId is the fragment that is calling this.
		// fragType is either 'category' or 'lyric'
		// categoryId is the category or lyricId
		// metaData is used to show the lyric number
		if (fragType == "category")
		{
			// FRAGMENT CLICKED ON SOME CATEGORY

        	// If a category has been clicked, it will load the fragment at the position after it 
			// categoryId is parent id, fragmentId is the fragment that got clicked
			categoryFragmentParent[fragmentId + 1] = categoryId;
			
	        // The list grows by one per category click and is recreated in initCategories; here it
	        // feeds only the log line.
	        categoryFragmentParents.add(categoryId);
	        Log.w(TAG, "Added fragment " + fragmentId + " parentid of " + categoryId + " to array, new size is " + categoryFragmentParents.size());
	        Log.w(TAG, "Switching to fragment " + (fragmentId + 1));
	        

        	mViewPager.setCurrentItem(fragmentId + 1); 
       	}
		
	 if (fragType == "lyric")
	 {
		 // LYRIC WAS SELECTED
			Intent intent = new Intent(this, LyricsActivity.class);
			intent.putExtra("categoryid", categoryId );
			intent.putExtra("lyricNumber", metaData );
			
			startActivity(intent); 
	 }

	}


	public int FragmentGetLVPosition(int fragmentId) {
		int position = 0;
		
		switch (fragmentId) {
		case FRAGMENT_FAVOURITES:
			break;
		}
		return position;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return true;
	}

	/**
	 * The refresh menu item starts the same version check as the update tab, without the
	 * isUpdating guard the tab uses.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh:
			getLastUpdate();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Set when a version check or download starts. It is cleared by downloadFinished,
	 * onAPIFailure, the no-update branch and a failed version parse.
	 */
	private boolean isUpdating = false;

	public void onAPISuccess(String APIName, byte[] result) {
	}

	/**
	 * Shows the fixed api_error text; the status and message arguments are not displayed. The
	 * dialog is built on the UI thread and is skipped if the activity is finishing.
	 */
	public void onAPIFailure(String APIName, int status, final String message) {
	
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setMessage(getResources().getString(R.string.api_error));
				builder.setCancelable(true);
				AlertDialog alert = builder.create();

				if (!isFinishing()) {
					alert.show();
				}
				 
			}
		});
		
		// Clearing the flag re-enables the tabs and lists after a failed request, and a final
		// page of -1 makes the next sync start its content again at page 0.
		isUpdating = false;
		lyricContentFinalPage = -1;
		releaseScreen();
	}

	public ArrayList<Integer> categoryFragmentParents; // we maintain a list of what categories we have been in


	/**
	 * Called at startup and again after the last content page. If the integrity check fails after
	 * a finished sync, another full download starts.
	 */
	private void initCategories() {

		categoryFragmentParents = new ArrayList<Integer>();

		// download everything if the database is not usable, otherwise show what we have
		if (!database.checkIntegrity() || downloadNewLyrics == true) {
			// downloadCategories begins the whole chain; downloadFinished skips it and shows the
			// stored data.
			downloadCategories();
		} else {
			downloadFinished();
		}
	}

	/******************************* SYNC COMMANDS START (DOWNLOAD LYRICs from API) ****************************** */
	private void downloadCategories() {
		// Keeps the screen on across the many requests of a sync; releaseScreen in
		// downloadFinished or onAPIFailure undoes it.
		isUpdating = true;
		keepScreenOn();
		// The first argument is the sync step shown on the update page: 1 for categories, 2 for
		// lyrics, 3 for links, 4 for content and 0 when finished.
		setUpdateFragmentProgress(1, 0, 1);
		API.connect(this, "getCategories", "categories");
	}

	private void downloadLyrics() {
		setUpdateFragmentProgress(2, 0, 1);
		API.connect(this, "getLyrics", "lyrics");
	}

	private void downloadLyricLinks() {
		setUpdateFragmentProgress(3, 0, 1);
		API.connect(this, "getLyricLinks", "lyric_links");
	}

	/**
	 * Holds -1 while no content header has been parsed in this sync; otherwise it holds the
	 * maxPage value from the last page read.
	 */
	private int lyricContentFinalPage = -1;
	private int lyricContentCurrentPage = 0;

	/**
	 * On the first content request the final page is still -1, so the counter restarts at 0 and
	 * the progress is shown with a max page of -1.
	 */
	private void downloadLyricContent() {
		if (lyricContentFinalPage == -1)
			lyricContentCurrentPage = 0;

		setUpdateFragmentProgress(4, lyricContentCurrentPage, lyricContentFinalPage);
		// The page number goes into the request path, for example lyric_content?page=2 for the
		// third page.
		API.connect(this, "getLyricContent", "lyric_content?page="+lyricContentCurrentPage);
	}

	/**
	 * Ends both a sync and a startup with good data. It moves to albums, clears the flag and the
	 * screen lock, and resets progress. It saves the version only if a check fetched one, then
	 * reads the root category for fragmentGetCategories.
	 */
	private void downloadFinished() // called once the lyric data is available
	{
		setFragmentView(FRAGMENT_ALBUMS);
		setMenuIcon(MENU_ALBUMS);
		tabId = TAB_ALBUMS;
		isUpdating = false;
		releaseScreen();

		setUpdateFragmentProgress(0, 0, 1);

		if (currentUpdateVersion > 0)
		{
			lastUpdate = currentUpdateVersion;
			saveSettings();
		}

		// Read last, after the database is settled; until then root lists use parent 0.
		rootCategoryId = database.getRootCategory();
	}

	private void keepScreenOn() {
		runOnUiThread(new Runnable() {
			public void run() {
				getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	private void releaseScreen() {
		runOnUiThread(new Runnable() {
			public void run() {
				getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	private void setFragmentView(final int fragmentId) {
		runOnUiThread(new Runnable() {
			public void run() {
				mViewPager.setCurrentItem(fragmentId);
			}
		});
	}

	/**
	 * Static so the posted runnable reads the latest step; it is written before each post.
	 */
	private static int fragmentUpdateSection;
	private static FragmentUpdate fragUpdate;

	private void setUpdateFragmentProgress(int progressStep, final int progressPage, final int progressMaxPage)
	{
		fragmentUpdateSection = progressStep;

		// Gets the update fragment through the adapter's getItem and posts the progress change to
		// the UI thread; a null result skips the update.
		FragmentPagerAdapter fa = (FragmentPagerAdapter) mViewPager.getAdapter();
		Log.w(TAG, "Found " + fa.getCount() + " fragments in viewpager");
		fragUpdate = (FragmentUpdate) fa.getItem(FRAGMENT_UPDATE);
		if (fragUpdate != null) {

			runOnUiThread(new Runnable() {
				public void run() {
					fragUpdate.setProgressLevel(fragmentUpdateSection, progressPage, progressMaxPage);
				}
			});
		}
	}

	/**
	 * Called from the update tab and the refresh menu. Its result arrives as getLastUpdate in
	 * onAPISuccess and is handled by apiParseLastUpdate.
	 */
	public void getLastUpdate()
	{
		// start the "get last update" process
		isUpdating = true;
		API.connect(this, "getLastUpdate", "version");
	}
	/**
	 * Each branch parses its result and then issues the next request, so one sync is a strict
	 * sequence of calls. A parse that throws is logged inside the parser and the chain still moves
	 * on, except for content, where the same page is requested again.
	 */
	public final void onAPISuccess(String APIName, String result) {

		Log.i(TAG, "Got API result");
		if (APIName == "getCategories") {
			apiParseCategories(result);
			downloadLyrics();

		}

		if (APIName == "getLyrics") {
			apiParseLyrics(result);
			downloadLyricLinks();
		}

		if (APIName == "getLyricLinks") {
			apiParseLyricLinks(result);
			downloadLyricContent();
		}

		if (APIName == "getLyricContent") {
			apiParseLyricContent(result);

			// Content pages are numbered from 0 up to and including maxPage. For example, with
			// maxPage 2 the pages 0, 1 and 2 are fetched; after page 2 the counter is 3, which
			// ends the loop. A final page still at -1 means no header has been read yet, so page
			// 0 is asked again. Resetting the final page to -1 makes the next sync start again at
			// page 0.
			if (lyricContentFinalPage >= 0 && lyricContentCurrentPage > lyricContentFinalPage) {
				lyricContentFinalPage = -1;
				lastUpdate = currentUpdateVersion;
				saveSettings();

				initCategories();
			}
			else
				downloadLyricContent();
		}

		if (APIName == "getLastUpdate") {
			apiParseLastUpdate(result);
		}

	}

	/**
	 * Clears the database through emptyDatabase and refills the categories. An empty array leaves
	 * the existing data in place, because the clearing happens only when there is at least one
	 * entry. Each entry wraps a Category object with id, title, parent_id, order and modified.
	 */
	public void apiParseCategories(String JSONString) {
		Log.i(TAG, "Parsing Categories");
		try {

			JSONArray objArray = new JSONArray(JSONString);
			// delete existing categories
			if (objArray.length() > 0)
				database.emptyDatabase();

			// If an entry throws, the rows before it stay written and the rest are skipped.
			for (int i = 0; i < objArray.length(); i++) {
				JSONObject obj = objArray.getJSONObject(i);
				JSONObject objItem = obj.getJSONObject("Category");

				database.createCategory(objItem.getInt("id"),
						objItem.getString("title"),
						objItem.getInt("parent_id"), objItem.getInt("order"), objItem.getInt("modified"));
				
			}

		} catch (Exception e) {
			for (StackTraceElement ste : e.getStackTrace()) {
				Log.e(TAG, ste.toString());
			}

			Log.e("Exeption", e.getMessage());
		}
	}

	/**
	 * Adds each Lyric entry with its id, title and modified value; unlike apiParseCategories, it
	 * clears nothing first.
	 */
	public void apiParseLyrics(String JSONString) {
		Log.i(TAG, "Parsing Lyrics");

		try {

			JSONArray objArray = new JSONArray(JSONString);

			for (int i = 0; i < objArray.length(); i++) {
				JSONObject obj = objArray.getJSONObject(i);
				JSONObject objItem = obj.getJSONObject("Lyric");

				database.createLyric(objItem.getInt("id"),
						objItem.getString("title"),
						objItem.getInt("modified"));
			}

		} catch (Exception e) {
			Log.e("Exeption", e.getMessage());

			for (StackTraceElement ste : e.getStackTrace()) {
				Log.e(TAG, ste.toString());
			}

		}
	}

	public void apiParseLyricLinks(String JSONString) {
		Log.i(TAG, "Parsing Lyric_Links");
		try {

			JSONArray objArray = new JSONArray(JSONString);

			for (int i = 0; i < objArray.length(); i++) {
				JSONObject obj = objArray.getJSONObject(i);
				JSONObject objItem = obj.getJSONObject("LyricLink");

				// The last argument is 0 for every link; the other values come from the entry's
				// id, category_id and lyric_id.
				database.createLyricLink(objItem.getInt("id"),
						objItem.getInt("category_id"),
						objItem.getInt("lyric_id"), 0);
			}

		} catch (Exception e) {
			Log.e("Exeption", e.getMessage());

			for (StackTraceElement ste : e.getStackTrace()) {
				Log.e(TAG, ste.toString());
			}
		}

	}

	/**
	 * Element 0 of the array is a header holding maxPage as a string; elements 1 onward are Lyric
	 * entries with language, content, credits and weblink. The page counter advances only after
	 * the whole page commits, so a page that throws keeps its number and onAPISuccess asks for it
	 * again.
	 */
	public void apiParseLyricContent(String JSONString)
	{
		Log.i(TAG, "Parsing LyricContent");
		try
		{
			JSONArray objArray = new JSONArray(JSONString);
			JSONObject obj = objArray.getJSONObject(0);
			lyricContentFinalPage = Integer.valueOf(obj.getString("maxPage"));

			// The page is written inside one transaction, so its entries are stored together or
			// not at all.
			database.beginTransaction();
			try {
				for (int i = 1; i < objArray.length(); i++)
				{
					obj = objArray.getJSONObject(i);
					JSONObject objItem = obj.getJSONObject("Lyric");

					Log.i("debug", "Got entry: " + objItem.toString());
					database.createLyricContent(objItem.getInt("id"),
							objItem.getInt("lyric_id"),
							objItem.getString("language"),
							objItem.getString("content"),
							objItem.getString("credits"),
							objItem.getString("weblink"), objItem.getInt("modified"));

				}

				database.setTransactionSuccessful();
			} finally {
				// A bad entry rolls the whole page back and still ends the transaction.
				database.endTransaction();
			}

			lyricContentCurrentPage++;

		} catch (Exception e) {
			Log.e("Exeption", e.getMessage());
			for (StackTraceElement ste : e.getStackTrace()) {
				Log.e(TAG, ste.toString());
			}
		}

	}

	/**
	 * Compares the server version with lastUpdate. For example, with 5 stored and 7 on the server,
	 * 5 < 7, so 7 is kept in currentUpdateVersion and a full download starts; after the last
	 * content page, lastUpdate becomes 7 and is saved. A server value of 5 or lower shows a toast
	 * and returns to albums.
	 */
	public void apiParseLastUpdate(String JSONString) {
		Log.i(TAG, "Parsing Last Update");

		try {
			JSONObject obj = new JSONObject(JSONString);

			long downloadedLastUpdated = obj.getLong("version");


			if (lastUpdate < downloadedLastUpdated)
			{
				Log.w(TAG, "Need to download latest lyrics - " + lastUpdate + " / " + downloadedLastUpdated);
				currentUpdateVersion = downloadedLastUpdated;

				downloadCategories();

			}
			else
			{
				Log.w(TAG, "No need to download latest lyrics");
				// The flag is cleared inside the posted runnable, so tab clicks stay blocked until
				// the UI thread runs it.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(MainActivity.this, "You have the latest lyrics", Toast.LENGTH_SHORT);
						toast.show();

						isUpdating = false;
						mViewPager.setCurrentItem(FRAGMENT_ALBUMS);
						setMenuIcon(MENU_ALBUMS);
						tabId = TAB_ALBUMS;
					}
				});

			}

		} catch (Exception e) {
			Log.e("Exeption", e.getMessage());

			for (StackTraceElement ste : e.getStackTrace()) {
				Log.e(TAG, ste.toString());
			}
			// No version was read, so no sync starts and the tabs are freed again.
			isUpdating = false;
		}
	}

	/**
	 * Supplies the pager's fragments by position. Favourites and every unlisted position get a
	 * category list, and the three other fixed positions get their own screens. getItem builds a
	 * new fragment each time it is called.
	 */
	private class MyAdapter extends FragmentPagerAdapter {
		private final FragmentManager mFragmentManager;
		/**
		 * Covers positions 0 to 98, the highest fixed id being FRAGMENT_SEARCH; this value also
		 * sizes categoryFragmentParent.
		 */
		final static int NUM_ITEMS = 99;

		public MyAdapter(FragmentManager fm) {
			super(fm);
			mFragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			Log.i(TAG, "fragment: getitem " + position);
			Fragment frag;
			
			switch (position) {

				case FRAGMENT_FAVOURITES:
					frag = new FragmentCategories(position);
					break;
					
				case FRAGMENT_UPDATE:
					frag = new FragmentUpdate(position);
					break;

					
				case FRAGMENT_ABOUT:
					frag = new FragmentAbout(position);
					break;

				case FRAGMENT_SEARCH:
					frag = new FragmentSearch();
					break;
					
				default:
					frag = new FragmentCategories(position);
					break;
			}

			return frag;
		}

		// This is the upper bound on number of fragments that are loaded.
		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position,
				Object currentView) {
			Log.i(TAG, "Fragment destroyItem " + position);
			super.destroyItem(collection, position, currentView);
		}
	}
	
	/**
	 * For example, position 98 gives "android:switcher:" followed by the pager id and ":98".
	 */
	private String getFragmentTag(int pos) {
		// The tag FragmentPagerAdapter gives the fragments it adds to the pager
	    return "android:switcher:" + R.id.pager + ":" + pos;
	}
	
	/**
	 * Yes finishes the activity and No only dismisses the dialog; nothing is shown if the activity
	 * is already finishing.
	 */
	private void displayExitDialog() {
		// ask to confirm
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.exit_dialog));
		builder.setCancelable(true);
		builder.setPositiveButton("Yes",
			    new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			            dialog.dismiss();
			            MainActivity.this.finish();
			        }
			    });
			
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			            dialog.dismiss();
			    }
		});
		AlertDialog alert = builder.create();

		if (!isFinishing()) {
			alert.show();
		}
	}
	
	/**
	 * Back is handled here for every page once the pager exists. Off the albums tab it asks to
	 * exit. On albums it steps to the previous page, and it asks to exit only when the pager
	 * reports a negative move.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled = false;
	    if ((keyCode == KeyEvent.KEYCODE_BACK) ) {

	            // A null pager follows a failed database open in onCreate, so the default key
	            // handling applies.
	            if (this.mViewPager == null) {
	            	handled = super.onKeyDown(keyCode, event);
	            } else {
	            	
	            	Log.e(TAG, "tabId is " + tabId);
	            	if ( tabId != TAB_ALBUMS) {
            		
	            		this.displayExitDialog();
	            		
	            		}
	            	else {
		            	int iMove = this.mViewPager.setPreviousItem();

		            	if (iMove >= 0) {
		            		 Log.i(TAG, "Moved Back");
		            	} else {
		            		Log.i(TAG, "Unable to move Back");
		            		this.displayExitDialog();
		            	}
		            	
	            	}
	            	
	            	handled = true;
	            	}
	            
	    } else {
	   
	    	handled = super.onKeyDown(keyCode, event);
    	}

	    return handled;
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();	
	}
	

}
