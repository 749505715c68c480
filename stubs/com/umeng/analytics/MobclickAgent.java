package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics, which is not rebuilt here: it logs the pauses and resumes.
 */
public class MobclickAgent {
	/**
	 * Only logs and ignores the context. Umeng's real call records sessions.
	 */
	public static void onPause(Context context) {
		Log.i("MobclickAgent", "onPause");
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "onResume");
	}
}
