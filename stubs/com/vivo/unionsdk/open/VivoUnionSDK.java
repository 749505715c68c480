package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Stand-in for vivo's game SDK, which is not rebuilt here. initSdk logs what it is given; exit
 * shows a confirm/cancel dialog whose buttons call the callback.
 */
public class VivoUnionSDK {
	public static void initSdk(Activity activity, String appId, boolean debug) {
		Log.i("VivoUnionSDK", "initSdk " + appId + " debug=" + debug);
	}

	/**
	 * A plain AlertDialog here, unlike vivo's SDK, which shows its own exit dialog.
	 */
	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
				.setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
				.show();
	}
}
