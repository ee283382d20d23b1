/*
 * Tests DatabaseDAO against the app's SQLite file under Robolectric. Before each test, fill opens
 * the store and inserts three categories, two lyrics and three links. Each test then reads them
 * back through the category, favourite, search, content and upgrade queries. Rows are flattened to
 * strings so that order and lyric numbering can be compared as plain lists.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.classes.ObjectLyricContent;
import com.ralrobex.sqlite.DatabaseDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDAOTest {
	private DatabaseDAO dao;

	/**
	 * A lyric row gets its listing number as a prefix, so "2 Alpha" means Alpha is second in that
	 * listing; a category row is just its title.
	 */
	private static List<String> rows(List<ObjectCategory> list) {
		List<String> rows = new ArrayList<String>();
		for (ObjectCategory row : list) rows.add(row.isLyric() ? row.getLyricNumber() + " " + row.getTitle() : row.getTitle());
		return rows;
	}

	@Before
	public void fill() {
		dao = new DatabaseDAO(RuntimeEnvironment.getApplication());
		dao.open();
		dao.createCategory(1, "Root", 0, 0, 0);
		// Later is inserted before Earlier yet listed after it, so the order comes from the fourth
		// argument, not from insertion.
		dao.createCategory(3, "Later", 1, 2, 0);
		dao.createCategory(2, "Earlier", 1, 1, 0);
		dao.createLyric(10, "Beta", 0);
		dao.createLyric(11, "Alpha", 0);
		// Lyric 10 is linked first and lyric 11 second in category 1, and lyric 11 alone in
		// category 2, so lyric 11 sits in two categories.
		dao.createLyricLink(100, 1, 10, 1);
		dao.createLyricLink(101, 1, 11, 2);
		dao.createLyricLink(102, 2, 11, 0);
	}

	@Test
	public void categoriesComeInOrderThenTheLyricsNumbered() {
		assertEquals(1, dao.getRootCategory());
		// Categories come before lyrics, and lyrics follow link order rather than title, so Beta
		// precedes Alpha.
		assertEquals(List.of("Earlier", "Later", "1 Beta", "2 Alpha"), rows(dao.getCategories(1)));
		// Numbering starts at 1 within each listing, even though this link's order value is 0.
		assertEquals(List.of("1 Alpha"), rows(dao.getCategories(2)));
	}

	@Test
	public void favouritesAreListedByTitleOnceEach() {
		dao.setFavourite(10, true);
		dao.setFavourite(11, true);
		// Marking the same lyric twice must not produce a second favourites row.
		dao.setFavourite(11, true);
		// Favourites are sorted by title and numbered by position, so Alpha is 1 here although it
		// is second in category 1.
		assertEquals(List.of("1 Alpha", "2 Beta"), rows(dao.getFavourites()));
		dao.setFavourite(10, false);
		assertEquals(List.of("1 Alpha"), rows(dao.getFavourites()));
	}

	@Test
	public void searchMatchesAnyPartOfTheTitle() {
		assertEquals(List.of("1 Alpha"), rows(dao.searchLyrics("lph")));
		// An empty query matches every lyric, which come back sorted by title.
		assertEquals(List.of("1 Alpha", "2 Beta"), rows(dao.searchLyrics("")));
		assertEquals(List.of(), rows(dao.searchLyrics("gamma")));
	}

	@Test
	public void lyricContentHasOneRowPerLanguageWithTheFavouriteFlag() {
		// With no content rows the integrity check fails; it passes once content exists.
		assertFalse(dao.checkIntegrity());
		dao.createLyricContent(500, 11, "English", "text", "null", "", 0);
		dao.createLyricContent(501, 11, "Romanized", "tekseuteu", "null", "", 0);
		assertTrue(dao.checkIntegrity());
		dao.setFavourite(11, true);
		// lyric 11 is linked into two categories, yet each content row comes once
		ArrayList<ObjectLyricContent> content = dao.getLyricContent(11, 4);
		assertEquals(2, content.size());
		for (ObjectLyricContent row : content) {
			assertEquals("Alpha", row.Title());
			assertEquals(4, row.getTrackNumber());
			assertTrue(row.isFavourite());
		}
		// Lyric 10 has no content rows, so its list is empty.
		assertFalse(dao.getLyricContent(10, 1).size() > 0);
	}

	@Test
	public void anUpgradeEmptiesTheCatalogueAndKeepsTheFavourites() {
		dao.setFavourite(11, true);
		dao.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("lyrics.db")
				.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// A stored version below the DAO's makes the next open treat the file as outdated.
		db.setVersion(8); // installed by an older release
		db.close();
		dao.open();
		// A root of 0 shows the catalogue was emptied, while lyric 11's favourite flag survived.
		assertEquals(0, dao.getRootCategory());
		assertTrue(dao.isLyricFavourite(11));
	}
}
