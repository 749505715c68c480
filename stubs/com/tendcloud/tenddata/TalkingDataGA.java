package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's game analytics, which is not rebuilt here: it logs what it is given.
 */
public class TalkingDataGA {
	/**
	 * Only logs. The real TalkingDataGA.init starts the analytics.
	 */
	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingDataGA", "init " + appId + " " + channel);
	}
}
