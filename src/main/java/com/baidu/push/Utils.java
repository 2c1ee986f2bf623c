package com.baidu.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Push helpers: the bind flag kept in the app's "info" preferences, and manifest meta-data.
 */
public class Utils {

	/**
	 * Reads false when the "info" file or the "bind_flag" key does not exist yet.
	 */
	public static boolean hasBind(Context context) {
		return context.getSharedPreferences("info", Context.MODE_PRIVATE).getBoolean("bind_flag", false);
	}

	/**
	 * The application's meta-data value for name, or null when it is absent.
	 */
	public static String getMetaValue(Context context, String name) {
		try {
			// Without GET_META_DATA the metaData bundle is not filled in, so every lookup would
			// return null.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.getString also returns null when the entry exists but is not a string, such
			// as a number.
			return meta == null ? null : meta.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
