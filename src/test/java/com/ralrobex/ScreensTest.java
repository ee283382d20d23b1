/*
 * End-to-end screen tests. Before each test a local lyrics API server is started and MainActivity
 * is launched through AppDriver, so the first sync has already filled the catalogue; after each
 * test the server is stopped. Helpers reach pages by pager index: 0 and up for album levels, 95
 * favourites, 97 about, 98 search. They tap rows by title, press back and click tabs, and each
 * helper settles the API threads and main looper before the next assertion. After a lyric tap,
 * openedLyric builds LyricsActivity from the intent the tap started.
 */
package com.ralrobex;

import static com.ralrobex.AppDriver.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.activities.LyricsActivity;
import com.ralrobex.activities.MainActivity;
import com.ralrobex.exolyrics.R;
import com.ralrobex.stubs.LyricsApiServer;
import com.ralrobex.utilities.CustomViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J4 to J9, each driven from MainActivity as launched and synced from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private LyricsApiServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ActivityController<LyricsActivity> lyricController;

	@Before
	public void launch() throws Exception {
		server = AppDriver.startServer();
		controller = AppDriver.launch();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private CustomViewPager pager() {
		return (CustomViewPager) activity.findViewById(R.id.pager);
	}

	private View page(int page) {
		// Pages are found by the tag the pager adapter gives its fragments, so a page that was
		// never created gives a null fragment and this throws.
		return AppDriver.page(activity, page).getView();
	}

	private ListView list(int page) {
		return (ListView) page(page).findViewById(R.id.listviewCategories);
	}

	private void tap(ListView list, String title) {
		// The title must be in the list, because indexOf returns -1 otherwise.
		shadowOf(list).performItemClick(titles(list).indexOf(title));
		AppDriver.settle();
	}

	private void back() {
		// Back is sent straight to onKeyDown, so the activity's own handling runs: first the page
		// history, then the exit dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		AppDriver.settle();
	}

	/** Lets the pager's scroll run to its end, as the screen's drawing does on a phone. */
	private void scrollEnds() {
		// Moves the clock a second ahead so the scroll animation can finish. computeScroll is
		// called by hand because nothing draws the pager here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager().computeScroll();
		pager().computeScroll();
		AppDriver.settle();
	}

	private AlertDialog openDialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Returns null both when no dialog was ever shown and when the latest one was dismissed.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Opens the lyric that a tap on a row started. */
	private LyricsActivity openedLyric() {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The row tap must have started LyricsActivity and no other screen.
		assertEquals(LyricsActivity.class.getName(), started.getComponent().getClassName());
		// The controller is kept in a field so the lyric screen can be recreated later in the
		// test.
		lyricController = Robolectric.buildActivity(LyricsActivity.class, started).setup();
		AppDriver.settle();
		return lyricController.get();
	}

	@Test
	public void browseDownTheCategoriesAndBackAgain() {
		assertEquals(List.of("First Album", "Second Album", "Singles"), titles(list(0)));
		tap(list(0), "First Album");
		assertEquals(1, pager().getCurrentItem());
		assertEquals(List.of("First Album Repackage", "Morning Light", "Silver Rain"), titles(list(1)));
		tap(list(1), "First Album Repackage");
		assertEquals(2, pager().getCurrentItem());
		assertEquals(List.of("Paper Moon"), titles(list(2)));
		click(R.id.ImageViewFavourites);
		// Each jump waits for its scroll to end, so the pager finishes one page change before the
		// next.
		scrollEnds();
		click(R.id.ImageViewAlbums);
		scrollEnds();
		back(); // back to page 2, whose view the jumps rebuilt
		assertEquals(2, pager().getCurrentItem());
		assertEquals(List.of("Paper Moon"), titles(list(2)));

		back();
		assertEquals(1, pager().getCurrentItem());
		back();
		assertEquals(0, pager().getCurrentItem());
		// Reaching page 0 with back does not ask to exit; only a further back on page 0 opens the
		// dialog.
		assertEquals(null, openDialog());
		back();
		assertEquals(0, pager().getCurrentItem());
		assertEquals(activity.getString(R.string.exit_dialog), shadowOf(openDialog()).getMessage());
	}

	@Test
	public void readALyricPageByPage() {
		tap(list(0), "First Album");
		tap(list(1), "Silver Rain");
		LyricsActivity lyric = openedLyric();
		CustomViewPager pages = (CustomViewPager) lyric.findViewById(R.id.pager);
		// Silver Rain has one content row per language, hence two pages.
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("Silver Rain", ((TextView) lyric.findViewById(R.id.txtLyricTitle)).getText().toString());
		assertEquals("2", ((TextView) lyric.findViewById(R.id.txtLyricFragmentNumber)).getText().toString());
		assertEquals("English", ((TextView) lyric.findViewById(R.id.txtLanguage)).getText().toString());
		assertTrue(((TextView) lyric.findViewById(R.id.txtLyrics)).getText().toString().startsWith("Silver rain on"));
		assertEquals(View.GONE, lyric.findViewById(R.id.txtCredits).getVisibility());

		pages.setCurrentItem(1);
		AppDriver.settle();
		View second = AppDriver.page(lyric, 1).getView();
		assertEquals("Romanized", ((TextView) second.findViewById(R.id.txtLanguage)).getText().toString());
		lyricController.recreate(); // the screen turns
		AppDriver.settle();
		// The page is looked up again on the recreated activity, so page 1 has to show its
		// language after the rebuild.
		second = AppDriver.page(lyricController.get(), 1).getView();
		assertEquals("Romanized", ((TextView) second.findViewById(R.id.txtLanguage)).getText().toString());
	}

	@Test
	public void favouriteALyricAndFindItUnderFavourites() {
		click(R.id.ImageViewFavourites);
		// Before anything is marked, the favourites page shows its no-results text.
		assertEquals(View.VISIBLE, page(95).findViewById(R.id.txtNoResults).getVisibility());
		click(R.id.ImageViewAlbums);
		tap(list(0), "First Album");
		tap(list(1), "Morning Light");
		LyricsActivity lyric = openedLyric();
		ImageView heart = (ImageView) lyric.findViewById(R.id.imgLyricFavourite);
		// One tap marks the lyric as a favourite and swaps the heart to the selected icon.
		heart.performClick();
		assertEquals(R.drawable.lyrics_favicon_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals("Credits: Lyrics: J. Park", ((TextView) lyric.findViewById(R.id.txtCredits)).getText().toString());

		click(R.id.ImageViewFavourites);
		assertEquals(95, pager().getCurrentItem());
		// Favourites now list only the lyric just marked.
		assertEquals(List.of("Morning Light"), titles(list(95)));
		tap(list(95), "Morning Light");
		lyric = openedLyric();
		heart = (ImageView) lyric.findViewById(R.id.imgLyricFavourite);
		assertEquals(R.drawable.lyrics_favicon_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		assertEquals(R.drawable.lyrics_favicon, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// Leaving favourites and coming back reloads the list, which is empty once the heart is
		// cleared.
		click(R.id.ImageViewAlbums);
		click(R.id.ImageViewFavourites);
		assertEquals(List.of(), titles(list(95)));
		controller.recreate(); // the screen turns on the favourites page
		activity = controller.get();
		AppDriver.settle();
		// After the activity is rebuilt, the favourites list must still be empty.
		click(R.id.ImageViewFavourites);
		assertEquals(List.of(), titles(list(95)));
	}

	@Test
	public void searchByTitleAndOpenAResult() {
		EditText search = (EditText) activity.findViewById(R.id.editSearchText);
		search.setText("rain");
		click(R.id.btnSearchStart);
		// A search moves the pager to page 98.
		assertEquals(98, pager().getCurrentItem());
		assertEquals(List.of("Silver Rain"), titles(list(98)));

		search.setText("o");
		click(R.id.btnSearchStart);
		// "o" matches anywhere in the title and in either case, for example Open Road and Morning
		// Light, and the results are sorted by title.
		assertEquals(List.of("Morning Light", "Northern Star", "Open Road", "Paper Moon", "Snow Garden"), titles(list(98)));
		search.setText("no such song");
		click(R.id.btnSearchStart);
		// With no match, the no-results text is shown.
		assertEquals(View.VISIBLE, page(98).findViewById(R.id.txtNoResults).getVisibility());

		search.setText("Paper");
		click(R.id.btnSearchStart);
		tap(list(98), "Paper Moon");
		assertEquals("Paper Moon", ((TextView) openedLyric().findViewById(R.id.txtLyricTitle)).getText().toString());
	}

	@Test
	public void aboutTabShowsTheAboutPage() {
		click(R.id.ImageViewAbout);
		assertEquals(97, pager().getCurrentItem());
		ArrayList<View> shown = new ArrayList<View>();
		// Exactly one view on the about page carries the about text.
		page(97).findViewsWithText(shown, activity.getString(R.string.about_info), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
	}

	@Test
	public void backOutsideTheAlbumsAsksToExit() {
		// Favourites lies outside the album pages, so a single back there opens the exit dialog.
		click(R.id.ImageViewFavourites);
		back();
		// The negative button only dismisses the dialog; the activity keeps running.
		openDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.settle();
		assertFalse(activity.isFinishing());
		assertEquals(null, openDialog());
		back();
		// The positive button finishes the activity.
		openDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		assertTrue(activity.isFinishing());
	}
}
