// Stand-in for the Umeng feedback SDK's FeedbackAgent: no feedback service here, each call only logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";

	/**
	 * Context is ignored, unlike Umeng's agent.
	 */
	public FeedbackAgent(Context context) {
	}

	public void sync() {
		Log.d(TAG, "sync");
	}

	public void startFeedbackActivity() {
		Log.d(TAG, "startFeedbackActivity");
	}
}
