/*
 * Checks CustomViewPager's back history: pages set through setCurrentItem are recorded, and
 * setPreviousItem walks back through them.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;

import com.ralrobex.utilities.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

	@Test
	public void backWalksTheCategoryPagesAndSkipsTheFixedOnes() {
		CustomViewPager pager = new CustomViewPager(RuntimeEnvironment.getApplication(), null);
		pager.setCurrentItem(0);
		pager.setCurrentItem(1);
		pager.setCurrentItem(2);
		// After 0, 1, 2 and then page 96, back returns 1, then 0, then -1 once the history is used
		// up.
		pager.setCurrentItem(96);
		assertEquals(1, pager.setPreviousItem());
		assertEquals(0, pager.setPreviousItem());
		assertEquals(-1, pager.setPreviousItem());
	}
}
