/*
 * Drives the welcome guide under Robolectric and checks both ways it hands over to
 * MicroTransmitActivity. The first test checks the stored default profile, the three pages, and
 * dots where the disabled one marks the current page, then taps the start button. The second feeds
 * scroll callbacks straight into the activity to show that only a drag ending on the last page
 * starts the main screen.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void guidePagesFollowTheDotsAndTheLastPageStartsTheMainScreen() {
		WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		PreferencesUtil spf = new PreferencesUtil(activity);
		assertEquals(Build.MODEL, spf.getValue("key_user_name", null));
		int avatar = spf.getValue("key_user_avatar_index", 0);
		assertTrue(avatar >= 1 && avatar <= 12);

		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		assertFalse(dots.getChildAt(0).isEnabled());

		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		pager.setCurrentItem(2);
		assertFalse(dots.getChildAt(2).isEnabled());
		assertEquals(View.GONE, dots.getVisibility());
		View start = null;
		// The ViewPager keeps neighbouring pages attached, so child order need not match page
		// order. The visible btn_start is taken; if none is visible, start stays null and the
		// click fails the test.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_start);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		assertEquals(MicroTransmitActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void draggingPastTheLastPageStartsTheMainScreen() {
		WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class).setup().get();
		// A drag that settles at position 1 with offset 0.5 is still mid-guide, so nothing may be
		// started yet.
		activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		activity.onPageScrolled(1, 0.5f, 0);
		activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// Position 2 with offset 0 is the last page fully in view, so going idle after dragging
		// there starts the main screen.
		activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		activity.onPageScrolled(2, 0f, 0);
		activity.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		assertEquals(MicroTransmitActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
