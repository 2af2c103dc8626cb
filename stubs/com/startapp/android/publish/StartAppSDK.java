// Stand-in for an outside ad SDK: shows no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Empty here; the real call initialises the ad SDK with these ids.
	 */
	public static void init(Context context, String devId, String appId, boolean returnAds) {}
}
