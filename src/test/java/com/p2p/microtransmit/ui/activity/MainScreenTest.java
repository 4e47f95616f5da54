/*
 * Robolectric tests of the main screen and the screens it opens: the arc and music icon,
 * navigation from each icon, the two-press exit and the push alias. The open helper records each
 * controller so tearDown can take all of them down after the test. waitFor advances real time and
 * the main looper together, because timers and the transfer service run on their own threads.
 * Shared singletons such as TransferData carry state from one step to the next within a test.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.service.AudioPlayerService;
import com.p2p.microtransmit.service.IAudioPlayerService;
import com.p2p.microtransmit.utils.PreferencesUtil;
import com.p2p.microtransmit.wifihot.WifiHotAdmin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every controller created by open is kept here, so tearDown destroys each screen a test
	 * opened, including the ones opened in loops.
	 */
	private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

	@After
	public void tearDown() {
		for (ActivityController<? extends Activity> controller : controllers) {
			controller.pause().stop().destroy();
		}
	}

	private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller;
	}

	/**
	 * Polls for up to 5 s of wall time, idling the main looper every 10 ms, and fails the test if
	 * the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void arcShowsTheStoredTotalOverItsScaleAndTheMusicIconFollowsThePlayer() throws Exception {
		// Stored total of transferred bytes that the arc on the main screen must display.
		new PreferencesUtil(app).setValue("key_trans_file_total_size", 734003200L);
		final boolean[] playing = { true };
		// Binding to the audio service returns this binder instead, whose isPlaying answer the
		// test switches through playing[0].
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
				new IAudioPlayerService.Stub() {
					@Override
					public boolean isPlaying() {
						return playing[0];
					}
				});
		ActivityController<MicroTransmitActivity> controller = open(MicroTransmitActivity.class, null);
		MicroTransmitActivity activity = controller.get();
		final TextView current = (TextView) activity.findViewById(R.id.tv_current_size);
		TextView end = (TextView) activity.findViewById(R.id.tv_end_size);
		// Snapshot of the live threads, so that only timer threads started by the screen are
		// checked for ending.
		final Set<Thread> before = Thread.getAllStackTraces().keySet();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// For a stored total of 734003200 bytes the arc's end label must read 1048576000 bytes, as
		// formatted by formatShortFileSize.
		assertEquals(Formatter.formatShortFileSize(activity, 1048576000L), end.getText().toString());
		final String total = Formatter.formatShortFileSize(activity, 734003200L);
		// The current-size label reaches the total over time on a timer, so it is polled rather
		// than read once.
		waitFor(() -> total.equals(current.getText().toString()));
		// the arc's timer thread ends with its animation
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.wave_view).getVisibility());

		// Each resume asks the bound player again: the icon is visible while it reports playing
		// and GONE once it does not.
		controller.pause().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_music).getVisibility());
		playing[0] = false;
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.iv_music).getVisibility());
		// Called directly, as the shadow does not simulate the service dropping.
		activity.onServiceDisconnected(null);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void iconsOpenTheirScreensAndSettingsOpensItsThree() throws Exception {
		MicroTransmitActivity activity = open(MicroTransmitActivity.class, null).get();
		final TransferData transferData = TransferData.getInstance(activity);
		// Starts the transfer service so its running state is 1 before the screens are opened.
		transferData.transStartService();
		// icons and screens are parallel arrays: clicking icons[i] must start screens[i].
		int[] icons = { R.id.iv_history, R.id.iv_share, R.id.iv_music, R.id.iv_onetoone, R.id.iv_manytomany,
				R.id.microtransmit_right_icon };
		Class<?>[] screens = { TransmitFileActivity.class, ShareMicroTransmitActivity.class, AudioPlayerActivity.class,
				OneToOneTransmitActivity.class, ConnectionActivity.class, BaseSettingsActivity.class };
		Activity settings = null;
		for (int i = 0; i < icons.length; i++) {
			activity.findViewById(icons[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Each started screen is really built from its intent, and its left icon must finish
			// it. After the loop, settings holds the last one, BaseSettingsActivity.
			settings = open((Class<? extends Activity>) screens[i], intent).get();
			settings.findViewById(R.id.microtransmit_left_icon).performClick();
			assertTrue(settings.isFinishing());
		}
		// After these screens have run, the service's running state must drop back to -1.
		waitFor(() -> transferData.getJniRunningState() == -1);

		int[] entries = { R.id.settings_name_head, R.id.settings_push_msg, R.id.settings_feedback };
		Class<?>[] settingScreens = { UpdateNameHeadActivity.class, PushMsgListActivity.class, FeedBackActivity.class };
		for (int i = 0; i < entries.length; i++) {
			settings.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(settings).getNextStartedActivity();
			assertEquals(settingScreens[i].getName(), intent.getComponent().getClassName());
			// Each settings entry starts its screen, which must not finish itself on creation.
			assertFalse(open((Class<? extends Activity>) settingScreens[i], intent).get().isFinishing());
		}
	}

	@Test
	public void backOnceShowsTheTipAndTwiceExitsStoppingTheServiceAndRestoringTheHotspot() throws Exception {
		WifiHotAdmin hotspot = WifiHotAdmin.newInstance(app);
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "MT_saved";
		// Saved before the screen opens, so it is the configuration the exit must bring back.
		hotspot.setWifiApConfiguration(saved);
		MicroTransmitActivity activity = open(MicroTransmitActivity.class, null).get();
		final TransferData transferData = TransferData.getInstance(activity);
		transferData.transStartService();
		// Changed after opening, so a restore on exit is visible as a return to the saved SSID.
		WifiConfiguration changed = new WifiConfiguration();
		changed.SSID = "MT_changed";
		hotspot.setWifiApConfiguration(changed);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed: it shows the exit tip and keeps the screen and the
		// service (state 1) running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(activity.getString(R.string.application_exit_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(1, transferData.getJniRunningState());

		// A second press finishes the screen, puts the saved hotspot configuration back and stops
		// the service (state -1).
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.isFinishing());
		assertEquals("MT_saved", hotspot.getWifiApConfiguration().SSID);
		waitFor(() -> transferData.getJniRunningState() == -1);
	}

	@Test
	public void pushAliasIsTheMacOrZeroOnceTheRegistrationIdExists() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		final SharedPreferences push = app.getSharedPreferences("push_agent_stub", Context.MODE_PRIVATE);
		// Once with a MAC address and once with an empty one; each round opens a new main screen
		// against the same push preferences.
		for (final String mac : new String[] { "aa:bb:cc:dd:ee:ff", "" }) {
			shadowOf(wifi.getConnectionInfo()).setMacAddress(mac);
			// Reinstalls the connection info so the screen reads the MAC that was just set.
			shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());
			open(MicroTransmitActivity.class, null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			// The alias written to the push preferences is the MAC, or "0" when the MAC is empty.
			final String alias = mac.isEmpty() ? "0" : mac;
			waitFor(() -> alias.equals(push.getString("alias_id", null)));
		}
	}
}
