/*
 * Tests the catalogue sync between MainActivity and a local API server. Each test starts a server,
 * sometimes one that fails in a chosen way, or none at all, then launches and settles. It then
 * counts rows in the lyrics.db tables and the requests the server recorded. server.requests is
 * read under its own lock because the server's threads add to it. The cases cover a full first
 * sync, the update check and progress page, and an unreachable, interrupted, malformed or
 * truncated reply. They also cover an earlier API stop and leaving the app mid-sync.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ralrobex.activities.MainActivity;
import com.ralrobex.api.API;
import com.ralrobex.exolyrics.R;
import com.ralrobex.fragments.FragmentUpdate;
import com.ralrobex.stubs.LyricsApiServer;
import com.ralrobex.utilities.CustomViewPager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private LyricsApiServer server;

	@After
	public void stopServer() {
		// Tests without a server leave the field null.
		if (server != null) server.stop();
	}

	private static int pageOf(MainActivity activity) {
		return ((CustomViewPager) activity.findViewById(R.id.pager)).getCurrentItem();
	}

	private static long rows(MainActivity activity, String table) {
		// Opens a separate read-only connection to the app's database file, counts the rows and
		// closes it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("lyrics.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		long count = DatabaseUtils.queryNumEntries(db, table);
		db.close();
		return count;
	}

	private List<String> requested(String path) {
		List<String> found = new ArrayList<String>();
		synchronized (server.requests) {
			for (String request : server.requests)
				if (request.startsWith("/" + path + "?")) found.add(request.replaceAll("&?category_id=.*", ""));
		}
		return found;
	}

	@Test
	public void firstStartSyncsTheWholeCatalogueAndShowsTheAlbums() throws Exception {
		server = AppDriver.startServer();
		MainActivity activity = AppDriver.launch().get();

		assertEquals(6, rows(activity, "categories"));
		assertEquals(6, rows(activity, "lyrics"));
		assertEquals(7, rows(activity, "lyric_links"));
		assertEquals(12, rows(activity, "lyric_content"));
		// content pages 0..maxPage (2), each once, and nothing after the last
		assertEquals(List.of("/lyric_content?page=0", "/lyric_content?page=1", "/lyric_content?page=2"),
				requested("lyric_content"));
		// After a good first sync, the pager leaves the update page for albums page 0.
		assertEquals(0, pageOf(activity));
		ListView albums = (ListView) AppDriver.page(activity, 0).getView().findViewById(R.id.listviewCategories);
		assertEquals(List.of("First Album", "Second Album", "Singles"), AppDriver.titles(albums));
	}

	@Test
	public void updateCheckSyncsANewerVersionAndReportsTheSameOne() throws Exception {
		server = AppDriver.startServer();
		MainActivity activity = AppDriver.launch().get();

		activity.findViewById(R.id.ImageViewUpdate).performClick();
		AppDriver.settle();
		// There are two category requests: one from the launch sync and one from this tap.
		assertEquals(2, requested("categories").size());
		// The version the server reported is saved under the update key.
		assertEquals(20261201L, activity.getSharedPreferences("com.ralrobex.preferences", 0)
				.getLong("com.ralrobex.preferencesupdate", 0));
		assertEquals(0, pageOf(activity));

		// The refresh item asks for the version again; it matches the saved one, so no categories
		// are fetched and a toast reports it.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		AppDriver.settle();
		assertEquals(2, requested("version").size());
		assertEquals(2, requested("categories").size());
		assertEquals("You have the latest lyrics", ShadowToast.getTextOfLatestToast());
		assertEquals(0, pageOf(activity));
	}

	@Test
	public void updatePageRevealsEachStepInTurn() {
		MainActivity activity = AppDriver.launch().get();
		FragmentUpdate update = (FragmentUpdate) AppDriver.page(activity, 96);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.txtUpdateVersion).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.txtUpdateCategories).getVisibility());
		update.setProgressLevel(1, 0, 1);
		update.setProgressLevel(2, 0, 1);
		update.setProgressLevel(3, 0, 1);
		// After steps 1 to 4, three labels are shown and the links bar stays invisible. Step 4's
		// values 1 and 3 land on the content bar as progress and max.
		update.setProgressLevel(4, 1, 3);
		for (int id : new int[] {R.id.txtUpdateCategories, R.id.txtUpdateLyrics, R.id.txtUpdateLyricContent})
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.updateProgressLyricLinks).getVisibility());
		ProgressBar content = (ProgressBar) activity.findViewById(R.id.updateProgressLyricContent);
		assertEquals(3, content.getMax());
		assertEquals(1, content.getProgress());
	}

	@Test
	public void unreachableServerShowsTheErrorAndFreesTheTabs() {
		// No server is started, so the launch sync fails.
		MainActivity activity = AppDriver.launch().get();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.api_error), shadowOf(dialog).getMessage());
		// The keep-screen-on flag is cleared after the failure.
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The tabs respond again: About reaches page 97.
		activity.findViewById(R.id.ImageViewAbout).performClick();
		assertEquals(97, pageOf(activity));
	}

	@Test
	public void aSyncBrokenBetweenContentPagesStoresTheWholeCatalogueWhenRetried() throws Exception {
		server = new LyricsApiServer(LyricsApiServer.apiAddress(), LyricsApiServer.DATA) {
			@Override
			protected String answer(String path, String query) throws Exception {
				if (query.startsWith("page=1")) stop(); // the server goes away while page 1 is asked
				return super.answer(path, query);
			}
		}.start();
		MainActivity activity = AppDriver.launch().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Only the five content rows of page 0 were stored before the failure.
		assertEquals(5, rows(activity, "lyric_content"));

		// A fresh server on the same address is started, and tapping About then Update starts a
		// new sync.
		server = AppDriver.startServer();
		activity.findViewById(R.id.ImageViewAbout).performClick();
		activity.findViewById(R.id.ImageViewUpdate).performClick();
		AppDriver.settle();
		// The new server records only its own requests. The retry fetches all three content pages
		// again, and the table ends up with all twelve rows.
		assertEquals(List.of("/lyric_content?page=0", "/lyric_content?page=1", "/lyric_content?page=2"),
				requested("lyric_content"));
		assertEquals(12, rows(activity, "lyric_content"));
	}

	@Test
	public void aContentPageThatFailsToParseIsAskedAgain() throws Exception {
		server = new LyricsApiServer(LyricsApiServer.apiAddress(), LyricsApiServer.DATA) {
			private final Set<String> failed = new HashSet<String>();

			@Override
			protected String answer(String path, String query) throws Exception { // each content page fails once
				String answer = super.answer(path, query);
				// failed.add returns false once a page's key has been seen, so each page is
				// corrupted on its first request only. substring(0, 6) keeps "page=N" for
				// one-digit pages.
				if (!path.equals("/lyric_content") || !failed.add(query.substring(0, 6))) return answer;
				if (query.startsWith("page=0")) return "<html>busy</html>"; // no header at all
				// "credits" with its quotes is nine characters. Swapping the last one for
				// "no_credits" keeps the JSON well formed but drops a field.
				int last = answer.lastIndexOf("\"credits\""); // the page's last entry lacks its credits
				return answer.substring(0, last) + "\"no_credits\"" + answer.substring(last + 9);
			}
		}.start();
		MainActivity activity = AppDriver.launch().get();

		// Only the failed content page is asked again, never the earlier requests: one categories
		// request, and each content page twice.
		assertEquals(1, requested("categories").size());
		assertEquals(List.of("/lyric_content?page=0", "/lyric_content?page=0", "/lyric_content?page=1",
				"/lyric_content?page=1", "/lyric_content?page=2", "/lyric_content?page=2"), requested("lyric_content"));
		assertEquals(12, rows(activity, "lyric_content"));
		assertEquals(0, pageOf(activity));
	}

	@Test
	public void anErrorPageFromTheServerIsAFailure() throws Exception {
		server = new LyricsApiServer(LyricsApiServer.apiAddress(), LyricsApiServer.DATA) {
			@Override
			protected String answer(String path, String query) throws Exception {
				return path.equals("/categories") ? null : super.answer(path, query); // 404 with its page
			}
		}.start();
		MainActivity activity = AppDriver.launch().get();

		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The sync stops at the first failed request, so nothing more is asked and no lyrics are
		// stored.
		assertEquals(1, server.requests.size());
		assertEquals(0, rows(activity, "lyrics"));
	}

	@Test
	public void aReplyCutOffMidwayIsAFailure() throws Exception {
		// A raw socket on the API's port promises 100 bytes of body but sends only a few, then
		// closes the connection.
		ServerSocket socket = new ServerSocket(URI.create(LyricsApiServer.apiAddress()).getPort(), 50,
				InetAddress.getByName("localhost"));
		new Thread(() -> {
			while (true) {
				try (Socket client = socket.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// Reads and discards the request header up to its blank line before replying.
					for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {}
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n[{\"Category\": {".getBytes());
				} catch (IOException closed) {
					// Closing the socket in the finally block makes accept throw, and the thread
					// then ends.
					if (socket.isClosed()) return;
				}
			}
		}).start();
		try {
			AppDriver.launch();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			socket.close();
		}
	}

	@Test
	public void aStopOnEarlierRequestsDoesNotSilenceLaterOnes() throws Exception {
		// A fresh API instance is stopped before any request, yet the activity's later requests
		// must still complete.
		new API().stop(); // as a screen that closes does with its requests
		server = AppDriver.startServer();
		MainActivity activity = AppDriver.launch().get();
		assertEquals(12, rows(activity, "lyric_content"));
	}

	@Test
	public void leavingTheAppDuringASyncStillStoresTheCatalogue() throws Exception {
		CountDownLatch left = new CountDownLatch(1);
		server = new LyricsApiServer(LyricsApiServer.apiAddress(), LyricsApiServer.DATA) {
			@Override
			protected String answer(String path, String query) throws Exception {
				left.await(); // the first reply waits until the user has left
				return super.answer(path, query);
			}
		}.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The activity is paused and stopped while the first reply is held back; the reply is then
		// released.
		controller.pause().stop();
		left.countDown();
		AppDriver.settle();
		// The sync still stores every content row after the user has left.
		assertEquals(12, rows(controller.get(), "lyric_content"));
		controller.start().resume();
		// On return, the pager shows albums page 0.
		assertEquals(0, pageOf(controller.get()));
	}
}
