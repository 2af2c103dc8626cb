// Stand-in for an outside ad SDK: shows no ads.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

/**
 * Here construction and every method do nothing, while the real ad SDK class loads and shows ads.
 */
public class StartAppAd {
	public StartAppAd(Context context) {}

	public static void showSlider(Activity activity) {}

	public void onResume() {}

	public void onPause() {}

	public void onBackPressed() {}
}
