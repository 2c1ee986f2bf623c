// Stand-in for the Umeng update SDK's UmengUpdateAgent: it never offers an update, each call only logs.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	public static void update(Context context) {
		Log.d(TAG, "update: no update offered");
	}

	public static void forceUpdate(Context context) {
		Log.d(TAG, "forceUpdate: no update offered");
	}

	/**
	 * Ignored; Umeng, if true, checks only on Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		Log.d(TAG, "setUpdateOnlyWifi " + onlyWifi);
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		Log.d(TAG, "setUpdateAutoPopup " + autoPopup);
	}
}
