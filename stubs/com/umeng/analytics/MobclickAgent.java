// Stand-in for the Umeng analytics SDK's MobclickAgent: no analytics here, each call only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Unlike Umeng, onKillProcess saves no pending data.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onKillProcess(Context context) {
		Log.d(TAG, "onKillProcess");
	}
}
