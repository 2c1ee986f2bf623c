// Stand-in for the Baidu map SDK's engine manager: nothing to start here, init only logs.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public void init(Object listener) {
		Log.d("BMapManager", "init");
	}
}
