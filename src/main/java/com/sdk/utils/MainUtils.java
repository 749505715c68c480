/*
 * Checks the connection for an activity. When none is active, it shows a long toast and finishes
 * that activity.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class MainUtils {
	/**
	 * Without a network connection the player is told and the activity, the game's last one,
	 * closes. With one nothing happens.
	 */
	public static void if_no_net_close_app(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active. So both null and a known but
		// disconnected network count as offline.
		if (info == null || !info.isConnected()) {
			Toast.makeText(activity, "网络未连接，游戏即将退出", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
