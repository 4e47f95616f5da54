/*
 * Robolectric tests of the name and portrait screen, which reads and writes PreferencesUtil
 * values. setUp stores an avatar index and a name before building the activity, so the screen
 * starts from known values. Tests tap grid items, type names and advance the looper's clock to
 * check when each value is saved. validateEditText is called directly to check its toasts.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.utils.DeviceUtils;
import com.p2p.microtransmit.utils.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdateNameHeadActivityTest {
	private PreferencesUtil spf;
	private ActivityController<UpdateNameHeadActivity> controller;
	private UpdateNameHeadActivity activity;

	@Before
	public void setUp() {
		spf = new PreferencesUtil(RuntimeEnvironment.getApplication());
		// The stored avatar index is one above the grid position, so index 3 marks position 2.
		spf.setValue("key_user_avatar_index", 3);
		spf.setValue("key_user_name", "Stored");
		controller = Robolectric.buildActivity(UpdateNameHeadActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Returns the child showing the selection marker, or -1; the assertion fails if two children
	 * are marked.
	 */
	private int marked(GridView grid) {
		int marked = -1;
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).findViewById(R.id.user_photo_image_sel).getVisibility() == View.VISIBLE) {
				assertEquals(-1, marked);
				marked = i;
			}
		}
		return marked;
	}

	@Test
	public void picksPortraitAndStoresNameAfterTyping() {
		GridView grid = (GridView) activity.findViewById(R.id.gd_head);
		assertEquals(12, grid.getChildCount());
		assertEquals(2, marked(grid));
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		assertEquals(7, marked(grid));
		// Tapping position 7 stores index 8.
		assertEquals(8, spf.getValue("key_user_avatar_index", 0));

		EditText name = (EditText) activity.findViewById(R.id.edit_nickname_et);
		assertEquals("Stored", name.getText().toString());
		// The name is saved 500 ms after the last change: "Al" is replaced after 300 ms, which
		// restarts the delay, so nothing is saved at 499 ms and the new name is saved at 500 ms.
		name.setText("Al");
		idle(300);
		name.setText("Alice");
		idle(499);
		assertEquals("Stored", spf.getValue("key_user_name", ""));
		idle(1);
		assertEquals("Alice", spf.getValue("key_user_name", ""));
		name.setText("");
		idle(500);
		// An empty name saves the device host name instead.
		assertEquals(DeviceUtils.getLocalHostName(), spf.getValue("key_user_name", ""));
		name.setText("abcdefghijklmnop");
		// Input is cut to 12 characters.
		assertEquals("abcdefghijkl", name.getText().toString());
	}

	@Test
	public void markerFollowsTheTapWhenTheGridIsScrolled() {
		GridView grid = (GridView) activity.findViewById(R.id.gd_head);
		// Shrinking the grid to the bottom of child 4 makes it scroll, so that selecting the last
		// item moves the first visible position to 4.
		grid.getLayoutParams().height = grid.getChildAt(4).getBottom();
		grid.requestLayout();
		idle(0);
		grid.setSelection(11);
		idle(0);
		assertEquals(4, grid.getFirstVisiblePosition());
		// Adapter position 6 is visible child 2: the marker follows the child and the stored index
		// is 6 plus 1.
		grid.performItemClick(grid.getChildAt(2), 6, 6);
		assertEquals(2, marked(grid));
		assertEquals(7, spf.getValue("key_user_avatar_index", 0));
	}

	@Test
	public void validateEditTextTips() {
		// Empty and three-letter names both give the empty-name tip; a '#' gives the invalid-name
		// tip.
		assertFalse(activity.validateEditText(""));
		assertEquals(activity.getString(R.string.device_name_empty_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.validateEditText("abc"));
		assertEquals(activity.getString(R.string.device_name_empty_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.validateEditText("ab#d"));
		assertEquals(activity.getString(R.string.device_name_not_validate_tips), ShadowToast.getTextOfLatestToast());
		int shown = ShadowToast.shownToastCount();
		// A valid four-letter name passes without showing any toast.
		assertTrue(activity.validateEditText("abcd"));
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
