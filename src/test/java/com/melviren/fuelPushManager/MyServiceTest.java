/*
 * Robolectric tests of MyService's once-a-second countdown. Each test seeds counters in the
 * TimeToNotify preferences, creates the service and advances the main looper's clock. It then
 * checks which notification ids were posted, the stored counters and whether the service stopped
 * itself. installGame first registers the game package with a launcher activity, so that in the
 * normal case notifications can target it. The third test removes the package to check the
 * fallback to this app.
 */
package com.melviren.fuelPushManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.qmzzmfzz.vivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	/**
	 * The counter keys, in the order storedCounters reports them. healthTimer is never seeded, so
	 * the service starts it from 0, as the -9 after nine ticks shows.
	 */
	private static final String[] KEYS = { "TimeInMilis", "ReminderCallDuration", "healthTimer",
			"dailyLeaderBoardTimer", "weaklyLeaderBoardTimer", "MonthlyLeaderBoardTimer" };
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
	private final NotificationManager manager = context.getSystemService(NotificationManager.class);
	private final ShadowNotificationManager notifications = shadowOf(manager);

	/** Installs the game package that MyService.PackageName names, with its launcher activity. */
	@Before
	public void installGame() {
		String game = "com.aag.amazing.warplane";
		PackageInfo info = new PackageInfo();
		info.packageName = game;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = game;
		info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
		ShadowPackageManager packages = shadowOf(context.getPackageManager());
		packages.installPackage(info);
		// Registering Main under MAIN/LAUNCHER gives the installed package a launcher activity
		// that can be resolved.
		ComponentName main = new ComponentName(game, game + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Reads every counter with 99 as the fallback. A key the service never wrote would show up as
	 * 99 and fail the array checks.
	 */
	private int[] storedCounters() {
		int[] counters = new int[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			counters[i] = prefs.getInt(KEYS[i], 99);
		}
		return counters;
	}

	@Test
	public void countdownPostsEachNotificationOnceThenStops() {
		// commit writes synchronously, so the values are in place before the service is built
		// below.
		prefs.edit().putInt("TimeInMilis", 3000).putInt("ReminderCallDuration", 4).putInt("dailyLeaderBoardTimer", 5)
				.putInt("weaklyLeaderBoardTimer", 6).putInt("MonthlyLeaderBoardTimer", 7).commit();
		// Fails early if MyService is not declared in the merged manifest.
		assertNotNull(context.getPackageManager().resolveService(new Intent(context, MyService.class), 0));
		MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
		// The id posted on each of the nine ticks (0 for none), and each id's title and text.
		int[] expected = { 3, 0, 0, 1, 2, 4, 5, 6, 0 };
		String[][] pushes = { { "Energy is Full", "Your Energy is now Full!!\nCome back to continue war." },
				{ "Come Back!", "The words about your plane war is spreading. Come and continue your war." },
				{ "Your purchase is complete", "Your purchase is complete" },
				{ "Daily Mission Available", "Come back to get an exciting daily mission." },
				{ "Weekly competition has ended", "Click to Claim Your Rewards" },
				{ "Monthly competition has ended", "Click to Claim Your Rewards" } };
		for (int tick = 0; tick < expected.length; tick++) {
			// Checked before every tick, so the service must still be running through tick 8.
			assertFalse(shadowOf(service).isStoppedBySelf());
			// One second of looper time runs whatever the service scheduled for that second.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			List<Integer> posted = new ArrayList<>();
			// All six ids are read, so an extra or repeated post fails the per-tick list
			// comparison.
			for (int id = 1; id <= 6; id++) {
				Notification notification = notifications.getNotification(id);
				if (notification != null) {
					posted.add(id);
					assertEquals(pushes[id - 1][0], notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
					assertEquals(pushes[id - 1][1], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
				}
			}
			assertEquals("tick " + (tick + 1), expected[tick] == 0 ? List.of() : List.of(expected[tick]), posted);
			// Cleared after each tick, so the next read shows only what that tick posted.
			manager.cancelAll();
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Each counter has dropped nine times. TimeInMilis gives 3000 - 9×1000 = -6000 and
		// ReminderCallDuration gives 4 - 9 = -5. Unseeded healthTimer gives 0 - 9 = -9.
		assertArrayEquals(new int[] { -6000, -5, -9, -4, -3, -2 }, storedCounters());
	}

	@Test
	public void stopServiceZeroesEveryCounterAndStops() {
		// Only two counters are seeded. Expecting all six at 0 afterwards shows that the stop path
		// writes every key.
		prefs.edit().putInt("TimeInMilis", 3000).putInt("MonthlyLeaderBoardTimer", 7).commit();
		MyService service = Robolectric.buildService(MyService.class).create().get();
		// The static flag is set after create and before the first tick, so the first tick takes
		// the stop path and posts nothing.
		MyService.StopService = true;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertArrayEquals(new int[6], storedCounters());
		assertEquals(0, notifications.size());
	}

	@Test
	public void withoutTheGamePackagePushesOpenThisAppAndCountingGoesOn() {
		shadowOf(context.getPackageManager()).removePackage("com.aag.amazing.warplane");
		// In 3 s MonthlyLeaderBoardTimer reads 2, 1, 0, so id 6 posts, and healthTimer posts id 3
		// on tick 1. The other counters stay above 0, so the service keeps running.
		prefs.edit().putInt("TimeInMilis", 5000).putInt("ReminderCallDuration", 5).putInt("dailyLeaderBoardTimer", 5)
				.putInt("weaklyLeaderBoardTimer", 5).putInt("MonthlyLeaderBoardTimer", 2).commit();
		MyService service = Robolectric.buildService(MyService.class).create().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(shadowOf(service).isStoppedBySelf());
		for (int id : new int[] { 3, 6 }) {
			Notification notification = notifications.getNotification(id);
			// Without the game, the notification uses this app's app_icon, and its content intent
			// targets this app's package.
			assertEquals(R.drawable.app_icon, notification.icon);
			assertEquals(context.getPackageName(), shadowOf(notification.contentIntent).getSavedIntent().getPackage());
		}
	}
}
