// Stand-in for the usage statistics SDK, so the app runs here: its calls record nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppKey(String appKey) {
	}

	public static void setAppChannel(Context context, String channel, boolean withCache) {
	}

	public static void setOn(Context context, int type) {
	}

	public static void setDebugOn(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
