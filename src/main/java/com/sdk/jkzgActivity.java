package com.sdk;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.qmzzmfzz.vivo.R;
import com.sdk.utils.PrivateService;
import com.sdk.utils.PublicParams;

import java.util.ArrayList;
import java.util.List;

public class jkzgActivity extends Activity {
	/**
	 * Set in onCreate; handler dereferences it, so no message may arrive before this screen is
	 * created.
	 */
	public static jkzgActivity activity;
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {

				Intent intent = new Intent();
				intent.setClass(activity, SplashActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else if (msg.what == 1) {

				// checkSelfPermission and requestPermissions exist only from API 23, so older
				// systems go straight to the splash screen.
				if (Build.VERSION.SDK_INT >= 23) {
					activity.checkAndRequestPermission();
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, SplashActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}

			} else if (msg.what == 2) {

				PrivateService.ShowXY(activity);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// If the launch only brought an existing task to the front, this screen closes at once
		// instead of showing again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		setContentView(R.layout.jkzg);
		((TextView) findViewById(R.id.textView))
				.setText(((TextView) findViewById(R.id.textView)).getText() + "\n" + PublicParams.Copyright);
		activity = this;
		handler.sendEmptyMessageDelayed(2, 1000 * 3);
	}

	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		if (!(checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!(checkSelfPermission(permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(permission.READ_PHONE_STATE);
		}
		if (!(checkSelfPermission(permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(permission.READ_EXTERNAL_STORAGE);
		}

		// 权限都已经有了，直接进入启动页
		if (lackedPermission.size() == 0) {
			handler.sendEmptyMessageDelayed(0, 1);
		} else {
			// 请求所缺少的权限，结果返回后无论是否获得都进入启动页
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// 9 is the request code that onRequestPermissionsResult matches.
			requestPermissions(requestPermissions, 9);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes are ignored here and only passed to the superclass.
		if (requestCode == 9) {
			handler.sendEmptyMessageDelayed(0, 1);
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
