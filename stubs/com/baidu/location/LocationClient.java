// Stand-in for the Baidu location SDK's client: start() hands each registered listener, on the
// main thread, the last fix android.location.LocationManager knows (GPS, else network), or null;
// after stop() nothing more is handed on.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * The Baidu client keeps reporting at each scan span once started; this stub posts a single
	 * fix per start().
	 */
	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		try {
			fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null) {
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) { // no location permission granted: no fix
		}
		final BDLocation location = fix == null ? null : new BDLocation(fix.getLatitude(), fix.getLongitude());
		Log.d("LocationClient", "start: " + (fix == null ? "no known fix" : fix.getLatitude() + "," + fix.getLongitude()));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					if (!started)
						return;
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
