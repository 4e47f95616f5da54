/*
 * Runs the app's start flow under Robolectric as a single test. It starts the manifest's launcher,
 * pages through the guide ViewPager, finds the visible start button and clicks it, then checks
 * that MicroTransmitActivity is the next activity. It builds that activity and prints the state of
 * chosen views. Host is the runner; its static block turns on native graphics before any test
 * runs, and save writes PNGs only in that mode.
 */
package com.p2p.microtransmit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.comsdfg.sdrfgd.R;
import com.p2p.microtransmit.ui.activity.MicroTransmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: Robolectric is its host here. Runs the launcher activity from the manifest,
 * walks the guide pages to the start button, reaches the main screen and prints what it shows.
 * On a machine whose Robolectric can draw (native graphics, x86_64) each screen is saved as a PNG
 * under target/screens. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(StartApp.Host.class)
public class StartApp {

	public static class Host extends RobolectricTestRunner {
		static {
			// Runs once when the runner class loads, before the RobolectricTestRunner constructor.
			// A graphicsMode already given on the command line is left alone.
			String arch = System.getProperty("os.arch");
			if (("amd64".equals(arch) || "x86_64".equals(arch))
					&& System.getProperty("robolectric.graphicsMode") == null) {
				System.setProperty("robolectric.graphicsMode", "NATIVE");
			}
		}

		public Host(Class<?> testClass) throws InitializationError {
			super(testClass);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest's launcher intent. This unchecked cast is what
		// the method's @SuppressWarnings covers.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		// setup drives the activity through create, start, postCreate, resume and visible, so its
		// views exist and findViewById works.
		Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("launcher: " + launcher.getSimpleName());
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		View start = null;
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			// Page changes and their scrolling are posted to the main looper; idling for one
			// second lets them run before the page is saved.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			save(welcome, "welcome-" + (page + 1));
		}
		// Scans the pages the pager holds as children, and the last one whose button is visible
		// wins. If none shows it, start stays null and the click below throws
		// NullPointerException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_start);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		System.out.println("guide pages: " + pager.getAdapter().getCount() + ", start button on the last one");
		start.performClick();

		// Robolectric records the started intent instead of launching it, so the main activity is
		// built by hand from that intent.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MicroTransmitActivity.class.getName(), next.getComponent().getClassName());
		MicroTransmitActivity main = Robolectric.buildActivity(MicroTransmitActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The real sleeps give other threads about 2 s in total (200 × 10 ms) to post work, and
		// each idle runs whatever they posted to the main looper.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		save(main, "main");

		System.out.println("main screen: " + main.getClass().getSimpleName());
		System.out.println("  transferred: " + text(main, R.id.tv_current_size) + " of " + text(main, R.id.tv_end_size));
		// Each view is printed by its resource entry name, plus its text when it is a TextView.
		// isShown also requires every ancestor view to be visible.
		int[] icons = { R.id.iv_userimage, R.id.microtransmit_right_icon, R.id.iv_music, R.id.wave_view,
				R.id.progress_circle, R.id.iv_history, R.id.iv_share, R.id.iv_onetoone, R.id.iv_manytomany };
		for (int id : icons) {
			View view = main.findViewById(id);
			String label = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println("  " + main.getResources().getResourceEntryName(id) + label + ": "
					+ (view.isShown() ? "visible" : "hidden"));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void save(Activity activity, String name) throws Exception {
		// In any graphics mode other than native, save returns without writing.
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			return;
		}
		View root = activity.getWindow().getDecorView();
		// Size comes from the decor view's last layout; createBitmap throws
		// IllegalArgumentException when either dimension is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + file.getPath());
	}
}
