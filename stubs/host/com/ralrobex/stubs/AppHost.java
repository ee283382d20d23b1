/*
 * Stand-in for the phone that hosts the app: Robolectric launches MainActivity the way the launcher
 * would, lets it talk to the lyrics API at its apiAddress (start the stand-in first, see README),
 * then prints what the screen shows. It is not one of the tests; run it with:
 *   mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.ralrobex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.activities.MainActivity;
import com.ralrobex.classes.ObjectCategory;
import com.ralrobex.exolyrics.R;
import com.ralrobex.utilities.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();

		CustomViewPager pager = (CustomViewPager) activity.findViewById(R.id.pager);
		System.out.println("Page shown: " + pager.getCurrentItem());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
		Fragment shown = page(activity, pager.getCurrentItem());
		ListView list = shown == null ? null : (ListView) shown.getView().findViewById(R.id.listviewCategories);
		if (list == null) return;
		TextView none = (TextView) shown.getView().findViewById(R.id.txtNoResults);
		if (none.getVisibility() == View.VISIBLE) System.out.println(none.getText());
		ListAdapter rows = list.getAdapter();
		for (int r = 0; rows != null && r < rows.getCount(); r++) {
			ObjectCategory row = (ObjectCategory) rows.getItem(r);
			System.out.println("  " + (row.isLyric() ? row.getLyricNumber() + ". " : "> ") + row.getTitle()
					+ (row.isNew() ? "  [new]" : ""));
		}
	}

	/** The fragment that a pager adapter shows at that page. */
	public static Fragment page(FragmentActivity activity, int page) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	/** Lets the app's requests run: waits for API.connect's threads (each may start the next) and
	 * runs the main looper. */
	public static void settle() {
		ThreadGroup root = Thread.currentThread().getThreadGroup();
		while (root.getParent() != null) root = root.getParent();
		for (int round = 0; round < 200; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A thread joins its group in start(), so the enumeration sees each request at once.
			Thread[] threads = new Thread[root.activeCount() + 16];
			Thread request = null;
			for (int i = root.enumerate(threads, true) - 1; i >= 0; i--)
				if (threads[i].isAlive() && threads[i].getClass().getName().startsWith("com.ralrobex.api.API$")) request = threads[i];
			if (request == null) break;
			try {
				request.join(10000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
