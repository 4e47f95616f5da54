/*
 * Robolectric tests for the feedback screen's submit path: input checks that stop a request, then
 * real HTTP round trips through local servers. Each test builds a fresh activity in setUp.
 * Requests reach the test servers because the JVM-wide HTTP proxy properties point at them, and
 * tearDown clears those properties again. The submit helper fills both fields, clicks and drains
 * the main looper. resultMessage then polls in real time for the result dialog that ends each sent
 * request, reads its text and dismisses it.
 */
package com.p2p.microtransmit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.ui.view.CommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private ActivityController<FeedBackActivity> controller;
	private FeedBackActivity activity;
	/**
	 * Handle of the separately launched feedback server process; it stays null unless a test
	 * starts one, and tearDown destroys and waits for it only in that case.
	 */
	private Process server;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the views are laid out
		// and clickable before any test touches them.
		controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() throws Exception {
		controller.pause().stop().destroy();
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
		// The proxy properties are global to the JVM; leaving them set would send later tests'
		// HTTP traffic to a port whose server is already stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private EditText feedback() {
		return (EditText) activity.findViewById(R.id.edt_feedback);
	}

	/**
	 * Drains the main looper after the click, so that any toast or dialog the click posts exists
	 * before the caller asserts on it.
	 */
	private void submit(String text, String qq) {
		feedback().setText(text);
		((EditText) activity.findViewById(R.id.edt_qq_number)).setText(qq);
		activity.findViewById(R.id.submit_idea).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (well inside the 3 s timer) for the result dialog and returns its message. */
	private String resultMessage() throws InterruptedException {
		// Up to 50 rounds of 50 ms, about 2.5 s. Real time has to pass for network I/O, and the
		// looper is idled each round so work posted back to the UI runs. The dialog is closed with
		// button2 and checked to be gone, so the next submit starts with no dialog open.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog instanceof CommonDialog && dialog.isShowing()) {
				String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
				dialog.findViewById(android.R.id.button2).performClick();
				assertTrue(!dialog.isShowing());
				return message;
			}
			Thread.sleep(50);
		}
		fail("no result dialog");
		return null;
	}

	@Test
	public void rejectsEmptyTextNoNetworkAndShortQq() {
		// Empty text is rejected first, before network state or the number field are looked at.
		submit("", "");
		assertEquals(activity.getString(R.string.feedback_content_isempty), ShadowToast.getTextOfLatestToast());

		ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
		// Keeps the real active network so it can be put back after the offline case.
		NetworkInfo active = manager.getActiveNetworkInfo();
		ShadowConnectivityManager cm = shadowOf(manager);
		// A Wi-Fi network reported as DISCONNECTED makes the screen refuse to send and show the
		// network tip.
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		submit("It crashes", "");
		assertEquals(activity.getString(R.string.available_network), ShadowToast.getTextOfLatestToast());

		cm.setActiveNetworkInfo(active);
		// A four-digit number is refused by length, while an empty number is accepted in the later
		// tests. All three refusals happen before any dialog is created.
		submit("It crashes", "1234");
		assertEquals(activity.getString(R.string.qqnumber_length_limit), ShadowToast.getTextOfLatestToast());
		// rejected before the waiting dialog and the request
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void sendsToServerThenFailsWhenItIsGone() throws Exception {
		File store = File.createTempFile("feedback", ".txt");
		store.deleteOnExit();
		int port;
		// Binding to port 0 lets the OS pick a free port; the socket is closed at once so the
		// server process can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Runs the server source file in a new JVM with the port and the store file path as
		// arguments; its stderr goes to this test's output.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/feedback/FeedbackServer.java", "" + port, store.getPath())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the server prints its first line, so the request is not sent before the
		// server listens.
		assertNotNull(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
		// With the proxy set to the local port, the app's HTTP request goes to this server
		// whatever host its URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);

		submit("Big files (>1 GB) stop at 80%", "123456");
		assertEquals(activity.getString(R.string.feedback_send_success), resultMessage());
		assertEquals("", feedback().getText().toString());
		String stored = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8);
		// The server appends one tab-separated record per request ending in newline, with the text
		// followed by the number.
		assertTrue(stored, stored.contains("\tBig files (>1 GB) stop at 80%\t123456\n"));

		server.destroy();
		server.waitFor();
		// Nulled after the manual shutdown so tearDown does not destroy it a second time.
		server = null;
		// With the server gone the request fails, the fail message is shown and, unlike on
		// success, the typed text is kept.
		submit("Still broken", "");
		assertEquals(activity.getString(R.string.feedback_send_fail), resultMessage());
		assertEquals("Still broken", feedback().getText().toString());
	}

	@Test
	public void answerWithoutRetFailsAndALateAnswerAfterTheTimeoutShowsNoSecondDialog() throws Exception {
		// Bodies served in order: the first carries a userid but no ret field, which the screen
		// must treat as a failure.
		final String[] answers = { "{\"userid\":\"MA==\"}", "{\"ret\":\"1\"}" };
		// One-element array so the handler lambda can count requests; the count rises only after a
		// body is written.
		final int[] served = { 0 };
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", exchange -> {
			int n = served[0];
			// The second request is held 3.5 s, beyond the screen's 3 s timeout.
			if (n == 1) {
				try {
					Thread.sleep(3500);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			byte[] body = answers[n].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			served[0]++;
		});
		web.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + web.getAddress().getPort());
		try {
			submit("No ret", "");
			assertEquals(activity.getString(R.string.feedback_send_fail), resultMessage());

			submit("Slow", "");
			// After 3 s the timeout has fired, so resultMessage finds the fail dialog produced by
			// the timer rather than by the answer.
			Thread.sleep(3000);
			assertEquals(activity.getString(R.string.feedback_send_fail), resultMessage());
			Dialog timedOut = ShadowDialog.getLatestDialog();
			// Waits up to 60 × 50 ms for the delayed answer to be written, then 500 ms more so the
			// app can receive it.
			for (int i = 0; i < 60 && served[0] < 2; i++) {
				Thread.sleep(50);
			}
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			// The latest dialog is still the timed-out one, so the late answer opened no second
			// dialog, and the text was not cleared.
			assertEquals(timedOut, ShadowDialog.getLatestDialog());
			assertEquals("Slow", feedback().getText().toString());
		} finally {
			// Stops the server even when an assertion fails, so its port and thread do not outlive
			// the test.
			web.stop(0);
		}
	}
}
