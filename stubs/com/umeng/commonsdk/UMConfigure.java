package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics set-up, which is not rebuilt here: it logs what it is given.
 */
public class UMConfigure {
	public static final int DEVICE_TYPE_PHONE = 1;

	/**
	 * Only logs. deviceType and pushSecret are ignored, unlike in Umeng.
	 */
	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
		Log.i("UMConfigure", "init " + appKey + " " + channel);
	}
}
