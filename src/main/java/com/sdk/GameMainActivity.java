/*
 * Hosts the Unity game and wires the vivo SDK, ads and analytics into its lifecycle. onCreate
 * initialises the vivo SDK, the ad helper, TalkingData and Umeng. It also adds a floating button
 * that opens a contact dialog and queues a check one minute later through handler. The back key
 * opens the vivo exit dialog, and pause, resume and destroy are passed on to the ad and analytics
 * helpers.
 */
package com.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.sdk.utils.FloatWindows;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;
import com.sdk.utils.PublicParams;
import com.sdk.utils.VivoAdApi;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class GameMainActivity extends UnityPlayerActivity {
	/**
	 * Latest created instance; the delayed handler message passes it to MainUtils.
	 */
	public static Activity myActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
		init(this);
		init_ads();

		UMConfigure.init(this, PublicParams.UMENG_KEY, Parms.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
		FloatWindows.onCreate(this, false, new View.OnClickListener() {

			@Override
			public void onClick(View view) {// 点击显示帮助
				showHelp();
			}
		}, "secondFinger.png");

		handler.sendEmptyMessageDelayed(1, 1000 * 60);
	}

	private void init_ads() {// 初始化广告
		TalkingDataGA.init(this, PublicParams.TG_KEY, PublicParams.GameName + "_" + Parms.UMENG_CHANNEL);

		VivoAdApi.onCreate(this);

	}

	public void showHelp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("客服联系方式：");
		builder.setMessage("反馈邮箱：" + PublicParams.Email);
		builder.setNegativeButton("确定", null);
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 退出提示
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit(this);
			// Returning true stops the back key from reaching the Unity player, so the exit dialog
			// is its only effect.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static void init(Activity activity) {
		VivoUnionSDK.initSdk(activity, Parms.GAME_APP_ID, false);

	}

	/**
	 * Only message 1 is handled, and onCreate sends it 60 000 ms after creation.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				MainUtils.if_no_net_close_app(myActivity);// 1分钟后检查网络
			}
		}
	};

	public static void exit(final Activity activity) {
		VivoUnionSDK.exit(activity, new VivoExitCallback() {
			@Override
			public void onExitConfirm() {
				// Confirming ends the whole process; cancelling leaves the game running.
				System.exit(0);

			}

			@Override
			public void onExitCancel() {
			}
		});

	}

	@Override
	public void onPause() {
		VivoAdApi.onPause();
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		VivoAdApi.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		VivoAdApi.onResume();
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
