// Stand-in for the sharing SDK, so the app runs here: sharing is a service not rebuilt.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		// Ignores name, unlike ShareSDK, which returns that platform's own instance.
		return new Platform();
	}
}
