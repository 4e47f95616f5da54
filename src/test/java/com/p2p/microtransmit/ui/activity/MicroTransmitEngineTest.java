/*
 * Robolectric tests that drive the transfer engine's callbacks and the main screen's Wi-Fi, shake
 * and popup handling. Tests feed message objects straight into the TransCenter singleton through
 * its callback methods, then idle the main looper so the UI work those callbacks post runs before
 * the assertions. At most one screen is open at a time; closeScreen destroys it after each test
 * and also in the middle of loops. runFor and waitFor let real time pass for timers and threads
 * while the main looper keeps running.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.controller.TransferData;
import com.p2p.microtransmit.trans.TransCenter;
import com.p2p.microtransmit.trans.TransMsgHandler;
import com.p2p.microtransmit.ui.view.ShakeTipDialog;
import com.p2p.microtransmit.utils.InviteSameDialogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen, Wi-Fi, the engine stand-in and the engine's messages. */
@RunWith(RobolectricTestRunner.class)
public class MicroTransmitEngineTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	/**
	 * Process-wide engine instance; its callbacks reach whichever screen is currently open.
	 */
	private final TransCenter engine = TransCenter.getInstance();
	/**
	 * The one open screen, or null; open replaces it and closeScreen clears it.
	 */
	private ActivityController<? extends Activity> screen;

	@After
	public void closeScreen() {
		if (screen != null) {
			screen.pause().stop().destroy();
			screen = null;
		}
	}

	private Activity open(Class<? extends Activity> type) {
		screen = Robolectric.buildActivity(type).setup();
		return screen.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets real timers and threads run for ms, the main looper keeping up. */
	private static void runFor(long ms) throws InterruptedException {
		// Sleeps in 20 ms steps and idles after each, so work posted by background timers is
		// handled as it arrives.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			idle();
		}
	}

	/** Runs as runFor until done holds, for 10 s at most. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Makes no assertion itself: after 500 rounds it returns even if done is still false, and
		// the caller's assertion reports the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			runFor(20);
		}
	}

	/**
	 * Delivers a group invite for gid as the engine would, then runs the UI work it posts.
	 */
	private void invite(long gid) {
		TransMsgHandler.Msg_GroupInviteIn msg = new TransMsgHandler.Msg_GroupInviteIn();
		msg.gid = gid;
		engine.group_invite_in(msg);
		idle();
	}

	private void userStatus(int status) {
		TransMsgHandler.Msg_UserStatus msg = new TransMsgHandler.Msg_UserStatus();
		// The user id is fixed at 9; only the status differs between calls.
		msg.udid = 9;
		msg.status = status;
		engine.user_status(msg);
		idle();
	}

	@Test
	public void withAWifiLinkResumeSendsTheIdentityAndStartsTheService() throws Exception {
		app.getSharedPreferences("microtransmit", Context.MODE_PRIVATE).edit()
				.putString("key_user_name", "Alice").putInt("key_user_avatar_index", 5).commit();
		WifiInfo link = ShadowWifiInfo.newInstance();
		shadowOf(link).setBSSID("02:11:22:33:44:55");
		shadowOf(link).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(link).setInetAddress(InetAddress.getByAddress(new byte[] { (byte) 192, 0, 2, 7 }));
		shadowOf(wifi).setConnectionInfo(link);
		TransferData data = TransferData.getInstance(app);
		// Stopping the service first gives a known state of -1, so reaching 1 shows that the
		// screen's resume started it.
		data.transStopService();
		assertEquals(-1, data.getJniRunningState());

		open(MicroTransmitActivity.class);
		waitFor(() -> data.getJniRunningState() == 1);
		assertEquals(1, data.getJniRunningState());
		long[] udid = new long[1];
		// The engine resolves the link's IPv4 address as text bytes to a user id, which then looks
		// up the name and avatar the screen sent.
		assertEquals(0, data.transGetUid("192.0.2.7".getBytes(), udid));
		// The buffer holds exactly the five bytes of the stored name, so the String built from it
		// has no trailing zero bytes that would break the comparison.
		byte[] name = new byte[5];
		int[] head = new int[1];
		assertEquals(0, engine.transGetUserInfoByUdid(udid[0], name, head, new byte[64]));
		assertEquals("Alice", new String(name));
		assertEquals(5, head[0]);
	}

	@Test
	public void withoutALinkTheTimerTurnsWifiBackOnAndStops() throws Exception {
		open(MicroTransmitActivity.class);
		// No link is set, so Wi-Fi starts off.
		assertFalse(wifi.isWifiEnabled());
		runFor(2600);// 1 s: opens Wi-Fi; 2 s: finds it open and stops
		assertTrue(wifi.isWifiEnabled());
		// Turning Wi-Fi off again and waiting 1.5 s shows the timer has stopped, since it would
		// otherwise switch Wi-Fi back on.
		wifi.setWifiEnabled(false);
		runFor(1500);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void aJoltOpensTheShakeDialogAndAsksForAMatch() throws Exception {
		Activity main = open(MicroTransmitActivity.class);
		ShadowSensorManager sensors = shadowOf((android.hardware.SensorManager) app
				.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Samples are 10 ms apart, starting at a timestamp of 10 s; only sample 30 carries a large
		// x value.
		for (int i = 0; i < 40; i++) {// still, one jolt along x at sample 30, still
			float x = i == 30 ? 40f : 0f;
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setTimestamp(10_000_000_000L + i * 10_000_000L)
					.setValues(new float[] { x, 0f, 9.81f }).build());
			// The shake dialog must not exist before sample 30 and must be the latest dialog from
			// that sample on, so a single jolt is enough and the still samples do not trigger it.
			assertEquals(i >= 30, ShadowDialog.getLatestDialog() instanceof ShakeTipDialog);
		}
		Dialog shake = ShadowDialog.getLatestDialog();
		assertTrue(shake.isShowing());

		// 250 ms of looper time makes the screen send the match request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));// the match request goes out
		waitFor(() -> !shake.isShowing());// nobody answers in 3 s
		assertFalse(shake.isShowing());
		assertEquals(app.getString(R.string.no_matched_friend), ShadowToast.getTextOfLatestToast());

		TransMsgHandler.Msg_Match match = new TransMsgHandler.Msg_Match();
		// A match for user id 0 starts no screen; a nonzero id starts the transfer screen with
		// that id as transfer_extras_id.
		engine.matched(match);// udid 0: nobody
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		match.udid = 77;
		engine.matched(match);
		idle();
		Intent transfer = shadowOf(main).getNextStartedActivity();
		assertEquals(FileTransferActivity.class.getName(), transfer.getComponent().getClassName());
		assertEquals(77L, transfer.getLongExtra("transfer_extras_id", 0));
	}

	@Test
	public void aGroupInviteOpensTheDialogOnEachScreenAndItsButtonsAnswer() {
		// The same invite dialog must appear on each of these screens.
		Class<?>[] screens = { MicroTransmitActivity.class, FeedBackActivity.class,
				UpdateNameHeadActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity activity = open(screens[i].asSubclass(Activity.class));
			invite(70 + i);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// The message is filled in with the group id, 70 plus the loop index.
			assertEquals(app.getString(R.string.invite_group_message, 70 + i),
					shadowOf(dialog).getMessage().toString());
			// The dialog is also registered as the current dialog of InviteSameDialogUtils for
			// that activity.
			assertSame(dialog, InviteSameDialogUtils.getInstance(activity).getCurrentDialog());
			// The first screen declines and the others accept; either button closes the dialog.
			dialog.getButton(i == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE)
					.performClick();
			idle();
			assertFalse(dialog.isShowing());
			closeScreen();

			// With the screen destroyed, a new invite must not create a dialog, so the latest
			// dialog is unchanged.
			invite(80);// the screen is gone: no dialog
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void theGroupCreatorLeavingShowsTheTipAndClosesTheInvite() {
		open(MicroTransmitActivity.class);
		invite(7);
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TransMsgHandler.Msg_GroupUserOp op = new TransMsgHandler.Msg_GroupUserOp();
		op.gid = 7;
		op.udid = 5;// not the creator (the stand-in knows no group: creator 0)
		// With code 6, a user other than the creator leaving has no visible effect.
		op.code = 6;
		engine.group_user_op(op);
		idle();
		assertNull(ShadowToast.getLatestToast());
		assertTrue(dialog.isShowing());
		// When the leaving user is the creator, the tip is shown and the open invite dialog is
		// closed.
		op.udid = 0;
		engine.group_user_op(op);
		idle();
		assertEquals(app.getString(R.string.invitegroup_creator_leave_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anIosInviteOpensItsDialogAndTheAnswerIsSent() {
		Class<?>[] screens = { MicroTransmitActivity.class, UpdateNameHeadActivity.class };
		for (Class<?> type : screens) {
			open(type.asSubclass(Activity.class));
			TransMsgHandler.Msg_ItemHdrIn item = new TransMsgHandler.Msg_ItemHdrIn();
			item.udid = 33;
			item.name = "1";// not an invite
			engine.item_hdr_in(item);
			idle();
			// The latest dialog after the non-invite item, so any dialog opened by the invite can
			// be told apart from it.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			item.name = "0";
			engine.item_hdr_in(item);
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// An item named "0" opens a new dialog whose message contains the sending user id.
			assertTrue(dialog != before && dialog.isShowing());
			assertEquals(app.getString(R.string.ios_invite_message, 33), shadowOf(dialog).getMessage().toString());
			// Accepting closes the dialog; the same holds on both screens.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
			closeScreen();
		}
	}

	@Test
	public void theFirstOnlineStatusShowsTheBlurredTipOnce() throws Exception {
		open(MicroTransmitActivity.class);
		// Status 0 shows nothing; the first status 1 opens the popup tip on a later pass, hence
		// the wait.
		userStatus(0);
		userStatus(1);
		waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
		PopupWindow tip = shadowOf(app).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		// The popup's background must be a BitmapDrawable that holds a bitmap.
		assertNotNull(((BitmapDrawable) tip.getBackground()).getBitmap());
		// Showing the tip sets popshowed, which the later check relies on to keep it from showing
		// again.
		assertTrue(app.getSharedPreferences("microtransmit", Context.MODE_PRIVATE).getBoolean("popshowed", false));
		tip.getContentView().findViewById(R.id.shake_close_btn).performClick();
		assertFalse(tip.isShowing());

		// Another online status after the flag is set must not open a new popup, so the latest one
		// stays the same.
		userStatus(1);
		runFor(300);
		assertSame(tip, shadowOf(app).getLatestPopupWindow());
	}
}
