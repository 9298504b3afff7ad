/*
 * Classifies connectivity as 0 when no network is connected, 1 when a connected Wi-Fi network
 * exists, and 2 when only other networks are connected. Wi-Fi returns at once, overriding any 2
 * found earlier, and null entries in the list are skipped.
 */
package com.iflytek.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

	public static int getNetworkState(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networks = connManager.getAllNetworkInfo();
		int result = 0;
		if (networks != null && networks.length > 0) {
			for (NetworkInfo net : networks) {
				if (net != null && net.isConnected()) {
					if (net.getType() == ConnectivityManager.TYPE_WIFI)
						return 1;
					else
						result = 2;
				}
			}
		}

		return result;
	}

}
