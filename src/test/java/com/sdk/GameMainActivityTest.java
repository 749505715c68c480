/*
 * Drives GameMainActivity under Robolectric and reads its effects from the stub SDKs' log lines.
 * It also checks the floating help button, the back-key exit dialog and the network check that
 * runs after one minute.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.utils.PublicParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
	/**
	 * setup() runs create through resume, so the SDK init logs and the floating button already
	 * exist when each test begins.
	 */
	private final ActivityController<GameMainActivity> game = Robolectric.buildActivity(GameMainActivity.class).setup();

	/**
	 * Passes if any entry under tag equals message exactly. Entries accumulate until
	 * ShadowLog.clear.
	 */
	private static void assertLogged(String tag, String message) {
		assertTrue(tag + ": " + message, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message)));
	}

	@Test
	public void startInitialisesSdksAndHelpAndBackShowTheirDialogs() {
		// The expected strings are the stubs' log formats filled with the Parms and PublicParams
		// values.
		assertLogged("VivoUnionSDK", "initSdk vivo-app-id debug=false");
		assertLogged("VivoAdSdk", "start com.sdk.GameMainActivity");
		assertLogged("TalkingDataGA", "init talkingdata-app-id warplane_vivo");
		assertLogged("UMConfigure", "init umeng-app-key vivo");

		ViewGroup content = game.get().findViewById(android.R.id.content);
		// addContentView appends the floating button, so it is the content frame's last child.
		ImageView button = (ImageView) content.getChildAt(content.getChildCount() - 1);
		assertNotNull(button.getDrawable());
		button.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(PublicParams.Email));

		// Back must be consumed and must open the exit dialog. Its cancel button calls
		// onExitCancel, which must leave the game running.
		assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void pauseResumeAndDestroyReachAdsAndUmeng() {
		game.pause();
		assertLogged("VivoAdSdk", "pause");
		assertLogged("MobclickAgent", "onPause");
		// setup() already logged resume, so the log is cleared here. Otherwise the checks below
		// would pass without the explicit resume.
		ShadowLog.clear();
		game.resume();
		assertLogged("VivoAdSdk", "resume");
		assertLogged("MobclickAgent", "onResume");
		// The activity goes through pause and stop before destroy, in lifecycle order.
		game.pause().stop().destroy();
		assertLogged("VivoAdSdk", "destroy");
	}

	@Test
	public void networkCheckAfterAMinuteKeepsTheGameWithNetwork() {
		// The default shadow network counts as connected, so a full minute passes without the game
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void networkCheckAfterAMinuteClosesTheGameWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, nothing happens at 59 s. At 60 s the check finishes the activity
		// and shows its toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertFalse(game.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(game.get().isFinishing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
