/*
 * Keeps the game activity given to onCreate in a static field and hands pause, resume and destroy
 * on to the ad SDK with that activity.
 */
package com.sdk.utils;

import android.app.Activity;

import com.vivo.ad.VivoAdSdk;

/**
 * The game's ad layer: starts vivo's ad SDK for the game activity and hands that activity's
 * lifecycle on to it.
 */
public class VivoAdApi {
	/**
	 * Set by onCreate and cleared by onDestroy. Calls made outside that window pass null to the
	 * SDK.
	 */
	private static Activity activity;

	public static void onCreate(Activity activity) {
		VivoAdApi.activity = activity;
		VivoAdSdk.start(activity);
	}

	public static void onPause() {
		VivoAdSdk.lifecycle(activity, "pause");
	}

	public static void onResume() {
		VivoAdSdk.lifecycle(activity, "resume");
	}

	public static void onDestroy() {
		VivoAdSdk.lifecycle(activity, "destroy");
		// Clearing the field stops it from holding the destroyed activity.
		activity = null;
	}
}
