// Stand-in for the maker's ad library helper.
package com.zenbevia.adv.helpers;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetChecker {
	public static boolean isConectInternet(Context context) {
		var info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
