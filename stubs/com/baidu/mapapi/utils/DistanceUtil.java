// Stand-in for the Baidu map SDK's distance helper: the distance in metres between two points,
// computed by android.location.Location.distanceBetween.
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DistanceUtil {
	public static double getDistance(GeoPoint start, GeoPoint end) {
		float[] result = new float[1];
		Location.distanceBetween(start.latitudeE6 / 1e6, start.longitudeE6 / 1e6,
				end.latitudeE6 / 1e6, end.longitudeE6 / 1e6, result);
		return result[0];
	}
}
