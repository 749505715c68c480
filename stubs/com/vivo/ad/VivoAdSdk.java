package com.vivo.ad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for vivo's ad SDK, which is not rebuilt here: it logs the activity's lifecycle that
 * it is handed.
 */
public class VivoAdSdk {
	public static void start(Activity activity) {
		Log.i("VivoAdSdk", "start " + activity.getLocalClassName());
	}

	public static void lifecycle(Activity activity, String event) {
		Log.i("VivoAdSdk", event);
	}
}
