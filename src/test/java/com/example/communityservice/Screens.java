package com.example.communityservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;

import com.core.cored.Requestor;
import com.core.newcom.Task;
import com.example.communityservice.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: the stand-in server, waiting for its replies, following the screens. */
public final class Screens {
	/** Starts the stand-in once and points every server address of the app at it. */
	public static String standIn() {
		try {
			return StandInServer.start(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Points both data services at a port of this machine where nothing listens, so every call fails. */
	public static void serverDown() {
		// Both service fields get the same address in one chained assignment. Nothing listens on
		// port 1 of the loopback, so connects fail at once instead of waiting out a timeout.
		Task.GetDataUrl = Requestor.ServiceUrl = "http://127.0.0.1:1/";
	}

	/** Waits until the dialog shown last is closed, and gives the toast shown last. */
	public static String closedWith() {
		// The dialog is taken before waiting. Otherwise a dialog shown meanwhile would become the
		// latest, and the wait would watch the wrong one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> !dialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		// 200 rounds with a 50 ms sleep make the 10 s. Each round idles before it checks, so
		// posted replies reach the views first.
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
		// The intent names its target only by class name, so the names are compared.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
