package com.example.communityservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.communityservice.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the job tests share: the stand-in server, waiting for its replies, following the screens. */
public final class Screens {
	/** Starts the stand-in once and points every server address of the app at it. */
	public static String standIn() {
		try {
			return StandInServer.start(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** The screen that from started next, checked to be of the given type and run to resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
