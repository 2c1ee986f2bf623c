package com.ralrinia.ui;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that register themselves, so exit() can close them all.
 */
public class MyActivity {
	private static MyActivity instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * The instance is created on first use. The callers shown reach it from onCreate, on the main
	 * thread.
	 */
	public static MyActivity getInstance() {
		if (instance == null) {
			instance = new MyActivity();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered screen; the process itself is left running.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// The list is emptied after the loop, so a later exit() does not finish the same screens
		// again.
		activityList.clear();
	}
}
