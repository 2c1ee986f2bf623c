/*
 * Runs the app under Robolectric the way a launcher would. It asks the package manager which
 * activity of the app's own package answers the MAIN/LAUNCHER intent, builds that activity, and
 * then keeps building whatever activity the current screen started, until no start is pending. The
 * screen it ends on has its visible TextViews printed along with their hints. Its decor view is
 * also drawn into a bitmap that is saved as a PNG. The helper start(Class, Intent) takes each
 * screen through setup and then lets the main looper run for one second, so that redirects the
 * screen posts with a delay are seen by the loop.
 */
package com.example.communityservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not a test: the stand-in up, the app started as Android would
 * start it from the launcher, followed to the screen it lands on, whose texts are printed and
 * whose picture is written to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + Screens.standIn());
		// setPackage limits resolution to this app's activities, so resolveActivity looks only for
		// this app's launcher entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity screen = start(Class.forName(launcher.activityInfo.name), main);
		// getNextStartedActivity removes the intent it returns, so each redirect is followed once.
		// The loop ends when the current screen has started nothing by the end of its second of
		// idling.
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null;)
			screen = start(Class.forName(next.getComponent().getClassName()), next);
		View root = screen.getWindow().getDecorView();
		System.out.println("landed on " + screen.getClass().getName() + ", showing:");
		print(root);
		// The bitmap takes the size of the decor view as laid out by setup(), so drawing the root
		// fills it exactly.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target/start/screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: " + png.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Class<?> type, Intent intent) {
		Activity screen = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
		// idleFor advances the paused main looper's clock by one second and runs posted and
		// delayed work, such as a timed redirect, before the caller looks for a next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return screen;
	}

	private static void print(View view) {
		// isShown skips a TextView that is hidden itself or sits under a hidden parent. The hint
		// is added in brackets only when one is set.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText() + " " + (((TextView) view).getHint() == null ? "" : "[" + ((TextView) view).getHint() + "]"));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
