/*
 * Shows the consent dialog the launch flow waits on. Its answer is passed on through
 * jkzgActivity's static handler, not returned.
 */
package com.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.sdk.jkzgActivity;

public class PrivateService {
	/**
	 * The user agreement and privacy policy. Agree sends message 1 to jkzgActivity.handler (the
	 * permission check, then the splash); decline closes the launch screen, so the app leaves.
	 */
	public static void ShowXY(final Activity activity) {
		// The dialog is not cancelable, so back or a tap outside does nothing and the flow moves
		// on only through one of the two buttons. The message embeds PublicParams.GameName.
		new AlertDialog.Builder(activity).setTitle("用户协议和隐私政策")
				.setMessage("欢迎来到" + PublicParams.GameName + "！请阅读并同意《用户协议》和《隐私政策》。"
						+ "游戏会读取设备信息和存储，用于保存进度、统计和广告。")
				.setCancelable(false)
				.setPositiveButton("同意", (dialog, which) -> jkzgActivity.handler.sendEmptyMessage(1))
				.setNegativeButton("不同意", (dialog, which) -> activity.finish())
				.show();
	}
}
