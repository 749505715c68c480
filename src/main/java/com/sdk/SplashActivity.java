/*
 * Sits between the launch screen and GameMainActivity: it starts the game and finishes itself, so
 * pressing back in the game never returns here.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the game and finishes.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, GameMainActivity.class));
		finish();
	}
}
