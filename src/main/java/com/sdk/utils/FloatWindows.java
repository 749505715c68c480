/*
 * Overlays one clickable image button on an activity's existing layout. The one static method
 * builds the view, loads its picture from the app's assets and attaches it. No state is kept, so
 * each call adds one more button.
 */
package com.sdk.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class FloatWindows {
	/**
	 * Puts a button over the activity's content, at the right edge when right is true, else at the
	 * left, showing the image named from the app's assets. A click goes to listener.
	 */
	public static void onCreate(Activity activity, boolean right, View.OnClickListener listener, String image) {
		ImageView button = new ImageView(activity);
		// A missing or unreadable asset is only logged. The button is still added and still
		// clickable, just without an image.
		try (InputStream in = activity.getAssets().open(image)) {
			button.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			Log.e("FloatWindows", "no image " + image, e);
		}
		button.setOnClickListener(listener);
		// addContentView appends the button above the layout already set, inside the activity's
		// content frame. That is why FrameLayout params with a gravity place it at the chosen
		// side, vertically centred.
		activity.addContentView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, (right ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
	}
}
