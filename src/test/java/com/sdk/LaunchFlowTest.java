/*
 * Walks the launch chain under Robolectric: jkzgActivity, its agreement dialog, the permission
 * request, SplashActivity and then GameMainActivity. The main looper is advanced by hand, because
 * the agreement appears 3 s after launch and the later steps run as posted messages. Each hop is
 * checked through the intent it started, which must resolve in the manifest, and through the
 * previous activity finishing.
 */
package com.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.qmzzmfzz.vivo.R;
import com.sdk.utils.PublicParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
	/**
	 * The permissions expected in request 9. assertArrayEquals compares their order too.
	 */
	private static final String[] PERMISSIONS = { permission.WRITE_EXTERNAL_STORAGE, permission.READ_PHONE_STATE,
			permission.READ_EXTERNAL_STORAGE };

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Launches the launcher and answers the agreement that shows 3 s later. */
	private static jkzgActivity launchAndAnswer(int button) {
		jkzgActivity activity = Robolectric.buildActivity(jkzgActivity.class).setup().get();
		idle(3000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// One more millisecond lets the message posted by the agree button run. Decline finishes
		// the activity directly.
		idle(1);
		return activity;
	}

	/**
	 * Takes the next started intent, so each call uses up one. It checks the target class, that
	 * the manifest resolves the intent, and that from is finishing.
	 */
	private static Intent assertStarted(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		assertNotNull(from.getPackageManager().resolveActivity(intent, 0));
		assertTrue(from.isFinishing());
		return intent;
	}

	@Test
	public void launchShowsNoticeThenAgreementPermissionsSplashAndGame() {
		jkzgActivity activity = launchAndAnswer(DialogInterface.BUTTON_POSITIVE);
		String text = ((TextView) activity.findViewById(R.id.textView)).getText().toString();
		assertTrue(text.startsWith("抵制不良游戏"));
		assertTrue(text.endsWith("\n" + PublicParams.Copyright));

		assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Robolectric records the permission request as a started ACTION_REQUEST_PERMISSIONS
		// intent. Taking it off the queue here means assertStarted next sees the splash intent.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		// Every permission is denied, yet the flow still reaches the splash, so the result does
		// not block the game.
		activity.onRequestPermissionsResult(9, PERMISSIONS, new int[] { PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		idle(1);

		Intent splash = assertStarted(activity, SplashActivity.class);
		SplashActivity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
		Intent game = assertStarted(splashActivity, GameMainActivity.class);
		GameMainActivity gameActivity = Robolectric.buildActivity(GameMainActivity.class, game).setup().get();
		// myActivity is a static field set when the game activity is created.
		assertEquals(gameActivity, GameMainActivity.myActivity);
	}

	@Test
	public void withPermissionsGrantedAgreeOpensSplashWithoutRequest() {
		// With the permissions already granted, agreeing leads straight to the splash and no
		// request is recorded.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		jkzgActivity activity = launchAndAnswer(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertStarted(activity, SplashActivity.class);
	}

	@Test
	public void declineLeavesTheApp() {
		jkzgActivity activity = launchAndAnswer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void relaunchBroughtToFrontFinishesAtOnce() {
		Intent relaunch = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// With FLAG_ACTIVITY_BROUGHT_TO_FRONT, jkzgActivity finishes during create, and no
		// agreement dialog appears after the usual 3 s.
		assertTrue(Robolectric.buildActivity(jkzgActivity.class, relaunch).create().get().isFinishing());
		idle(3000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
