// Stand-in for the Baidu Frontia (push) SDK's Application base class, which MyApplication extends.
// It only logs that its start-up was reached.
package com.baidu.frontia;

import android.app.Application;
import android.util.Log;

public class FrontiaApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("FrontiaApplication", "onCreate");
	}
}
