package com.valravo.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifiers sent with the verification calls, and the per-request SecurityFlag header.
 */
public class SecurityFlags {

	public static String getMid(Context context) {
		// Settings.Secure returns whatever is stored, possibly null; it is passed on unchanged.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMac(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * A fresh random value for each request.
	 */
	public static String getSecurityFlag() {
		// UUID text is 36 characters. Removing the four hyphens leaves 32 hex digits, for example
		// 550e8400e29b41d4a716446655440000.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
