/*
 * Robolectric tests of how list rows are built. CommonHelper counts a modification time within the
 * last seven days as new. CategoryAdapter chooses each row's badge, number and icon from two
 * things: whether the row is a category or a lyric, and whether it is new. All times are Unix
 * seconds, like now.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.adapters.CategoryAdapter;
import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.exolyrics.R;
import com.ralrobex.utilities.CommonHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryRowsTest {
	/**
	 * Seconds in a day, so now - 6 * DAY is six days ago in the same units that checkLyricsNew
	 * takes.
	 */
	private static final int DAY = 24 * 60 * 60;
	private final int now = (int) (System.currentTimeMillis() / 1000L);

	@Test
	public void rowsModifiedInTheLastSevenDaysAreNew() {
		CommonHelper helper = new CommonHelper();
		// Six days back falls inside the seven-day window and eight days back falls outside it;
		// the exact boundary is not probed.
		assertTrue(helper.checkLyricsNew(now - 6 * DAY));
		assertFalse(helper.checkLyricsNew(now - 8 * DAY));
	}

	@Test
	public void categoryRowsShowAnArrowAndLyricRowsTheirNumber() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The three-argument constructor gives a lyric row, which takes a number. The
		// four-argument ones below give category rows, as the expected table shows.
		ObjectCategory oldLyric = new ObjectCategory(10, "Old", now - 30 * DAY);
		oldLyric.setLyricNumber(3);
		ArrayList<ObjectCategory> rows = new ArrayList<ObjectCategory>();
		rows.add(new ObjectCategory(1, "New album", 0, now));
		rows.add(new ObjectCategory(2, "Old album", 0, now - 30 * DAY));
		rows.add(new ObjectCategory(11, "New", now));
		rows.add(oldLyric);
		CategoryAdapter adapter = new CategoryAdapter(activity, R.layout.listview_itemrow, rows);
		FrameLayout parent = new FrameLayout(activity);
		// A new category shows the badge and an old one hides it with INVISIBLE. Lyrics drop the
		// badge and show a number instead, with the new-item icon or the note icon chosen by age.
		int[][] expected = { // badge visibility, number visibility, icon
				{View.VISIBLE, View.GONE, R.drawable.category_arrow},
				{View.INVISIBLE, View.GONE, R.drawable.category_arrow},
				{View.GONE, View.VISIBLE, R.drawable.new_item},
				{View.GONE, View.VISIBLE, R.drawable.note}};
		View row = null;
		for (int i = 0; i < rows.size(); i++) {
			// Only the last row is passed the previous row as its convertView. This makes the
			// adapter's reuse path switch a new lyric's icon back to the note icon.
			row = adapter.getView(i, i == 3 ? row : null, parent);
			assertEquals(expected[i][0], row.findViewById(R.id.imgNewLyric).getVisibility());
			assertEquals(expected[i][1], row.findViewById(R.id.txtListrowNumber).getVisibility());
			assertEquals(expected[i][2], shadowOf(((ImageView) row.findViewById(R.id.imgArrow)).getDrawable()).getCreatedFromResId());
			assertEquals(rows.get(i).getTitle(), ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
		}
		// row now holds the reused view of the old lyric, whose number text comes from
		// setLyricNumber(3).
		assertEquals("3", ((TextView) row.findViewById(R.id.txtListrowNumber)).getText().toString());
	}
}
