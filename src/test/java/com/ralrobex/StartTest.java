package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static int iconOf(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTabsAndTheUpdatePage() {
		MainActivity activity = AppDriver.launch().get();
		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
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
		for (int page : new int[] {0, 95, 97, 98}) {
			pager.setCurrentItem(page);
			AppDriver.settle();
			assertNotNull(activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView());
		}
		Intent intent = new Intent(activity, LyricsActivity.class).putExtra("categoryid", 1);
		LyricsActivity lyrics = Robolectric.buildActivity(LyricsActivity.class, intent).setup().get();
		assertEquals(View.INVISIBLE, lyrics.findViewById(R.id.btnSearchStart).getVisibility());
	}
}
