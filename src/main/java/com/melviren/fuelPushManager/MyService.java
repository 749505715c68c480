/*
 * Counts down six timers once a second and posts a status-bar notification as each one runs out. A
 * Handler reposts mUpdateTime every 1000 ms. On the first tick, updateTime loads the counters from
 * the "TimeToNotify" preferences. On every tick it decrements them, commits them back and calls
 * showPush for any counter that has just gone negative. The service stops itself when StopService
 * is set or when every counter is past its notification window.
 */
package com.melviren.fuelPushManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service {

	/**
	 * showPush takes its icon and launch intent from this package.
	 */
	public final String PackageName = "com.aag.amazing.warplane";
	
	/**
	 * False until a tick loads the counters from preferences; setting it false makes the next tick
	 * reload them.
	 */
	public static boolean isServiceActive = false;
	/**
	 * When true, the next tick writes 0 to every stored counter, posts no further tick and stops
	 * the service.
	 */
	public static boolean StopService = false;
	 public static String ReminderText, EnergyText;
	
	private final Handler mHandler;
	/**
	 * Working copies of the stored counters: energyPushTimeLeft drops by 1000 per tick and the
	 * other five drop by 1.
	 */
	int energyPushTimeLeft;
	int reminderTimeLeft;
	int healthTimeLeft;
	int dailyTimeLeft;
	int weaklyTimeLeft;
	int monthlyTimeLeft;
	
    /**
     * Any exception from updateTime stops the service.
     */
    Runnable mUpdateTime = new Runnable() {
        public void run() {
        	try {
        		updateTime();
        	} catch (Exception e) {
        		stopSelf();
			}
        }
    };
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public MyService() {
		mHandler = new Handler();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the system kills the service, it recreates it and onCreate restarts the timer from
		// the counters committed on the last tick.
		return START_STICKY;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Clearing the flags makes the first tick reload the counters. Removing any pending tick
		// before posting leaves a single tick chain.
		isServiceActive = false;
		StopService = false;
		
		stopTimer();
		
		Log.e("", " Service Start");
		
		mHandler.postDelayed(mUpdateTime, 1000);
		
	}
	/**
	 * id serves as both the notification id and the PendingIntent request code, so each of the six
	 * kinds replaces only its own earlier notification.
	 */
	void showPush(CharSequence title, CharSequence msg,int id ) {
		Log.e("showPush",title.toString());
		NotificationManager nm = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
		int iconId;
		String target = PackageName;
		try {
			// Takes the icon and the launch intent from the game package. If that package is not
			// found, both come from this app, the icon as "app_icon" through its resources.
			iconId = getPackageManager().getApplicationInfo(target, 0).icon;
		} catch (PackageManager.NameNotFoundException e) {
			target = getPackageName();
			iconId = getResources().getIdentifier("app_icon", "drawable", target);
			e.printStackTrace();
		}
		Notification statusBarMsg = new Notification(iconId,
				 title,    System.currentTimeMillis());
				statusBarMsg.setLatestEventInfo(this,  title,  msg,
				PendingIntent.getActivity(this,  id,
				getPackageManager().getLaunchIntentForPackage(target),PendingIntent.FLAG_CANCEL_CURRENT));
		statusBarMsg.flags |= Notification.FLAG_AUTO_CANCEL;
		statusBarMsg.defaults |= Notification.DEFAULT_SOUND;
		statusBarMsg.defaults |= Notification.DEFAULT_VIBRATE;
		if (nm != null) {
			nm.notify(id, statusBarMsg);
		}
	}
	
	public void stopTimer() {
		try {
			mHandler.removeCallbacks(mUpdateTime);
		} catch (Exception e) {
		}
		
	}
	
	void updateTime() {
		Log.e("", " timer started ");
		if (StopService) {
			mHandler.removeCallbacks(mUpdateTime);
			Log.e("", " pause service called");
			// All six keys are zeroed so a later start does not resume the old countdowns.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(
					"TimeToNotify", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TimeInMilis", 0);
			editor.commit();
			
			editor.putInt("ReminderCallDuration", 0);
			editor.commit();
			
			editor.putInt("healthTimer", 0);
			editor.commit();
			
			editor.putInt("dailyLeaderBoardTimer", 0);
			editor.commit();
			
			editor.putInt("weaklyLeaderBoardTimer", 0);
			editor.commit();
			
			editor.putInt("MonthlyLeaderBoardTimer", 0);
			editor.commit();
			
			isServiceActive = false;
		} else {
			
			if (!isServiceActive) {
				isServiceActive = true;
				
				SharedPreferences prefs = getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
				int energyPushTime = prefs.getInt("TimeInMilis", 0);
				Log.e("", " energyPushTime = " + energyPushTime);
				int timeReminder = prefs.getInt("ReminderCallDuration", 0);
				Log.e("", " timeReminder = " + timeReminder);
				
				healthTimeLeft = prefs.getInt("healthTimer", 0);
				dailyTimeLeft = prefs.getInt("dailyLeaderBoardTimer", 0);
				weaklyTimeLeft = prefs.getInt("weaklyLeaderBoardTimer", 0);
				monthlyTimeLeft = prefs.getInt("MonthlyLeaderBoardTimer", 0);
				energyPushTimeLeft = energyPushTime;
				reminderTimeLeft = timeReminder;
			}
			
			energyPushTimeLeft -= 1000;
			Log.e("", "" + energyPushTimeLeft);
			
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(
					"TimeToNotify", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("TimeInMilis", energyPushTimeLeft);
			editor.commit();
			
			
			reminderTimeLeft -= 1;
			Log.e("", "" + reminderTimeLeft);
			
			editor.putInt("ReminderCallDuration", reminderTimeLeft);
			editor.commit();
			
			
			healthTimeLeft -= 1;
			Log.e("Health Time Left", "" + healthTimeLeft);
			
			editor.putInt("healthTimer", healthTimeLeft);
			editor.commit();
			
			dailyTimeLeft -= 1;
			Log.e("Daily Time Left", "" + dailyTimeLeft);
			
			editor.putInt("dailyLeaderBoardTimer", dailyTimeLeft);
			editor.commit();
			
			weaklyTimeLeft -= 1;
			Log.e("Weekly Time Left", "" + weaklyTimeLeft);
			
			editor.putInt("weaklyLeaderBoardTimer", weaklyTimeLeft);
			editor.commit();
			
			monthlyTimeLeft -= 1;
			Log.e("Monthly Time Left", "" + monthlyTimeLeft);
			
			editor.putInt("MonthlyLeaderBoardTimer", monthlyTimeLeft);
			editor.commit();
			
			// Each check fires only on the first tick its counter is negative. Energy at 2500 goes
			// to 1500, then 500, then -500 and posts; on the next tick it is -1500 and stays
			// silent. Another counter at 2 goes to 1, then 0, then -1 and posts once.
			if (energyPushTimeLeft < 0 && energyPushTimeLeft >= -1000) {
				showPush("Energy is Full", "Your Energy is now Full!!\nCome back to continue war.", 1);
			} 
			
			if (reminderTimeLeft < 0 && reminderTimeLeft >= -1) {
				showPush("Come Back!", "The words about your plane war is spreading. Come and continue your war.", 2);
			}
			
			if (healthTimeLeft < 0 && healthTimeLeft >= -1) {
				showPush("Your purchase is complete", "Your purchase is complete", 3);
			}
			
			if (dailyTimeLeft < 0 && dailyTimeLeft >= -1) {
				showPush("Daily Mission Available", "Come back to get an exciting daily mission.", 4);
			}
			
			if (weaklyTimeLeft < 0 && weaklyTimeLeft >= -1) {
				showPush("Weekly competition has ended", "Click to Claim Your Rewards", 5);
			}
			
			if (monthlyTimeLeft < 0 && monthlyTimeLeft >= -1) {
				showPush("Monthly competition has ended", "Click to Claim Your Rewards", 6);
			}
			
			// Only when all six counters are past their windows does the method fall through to
			// stopSelf; otherwise it schedules the next tick and returns.
			if (monthlyTimeLeft < -1 && weaklyTimeLeft < -1 && dailyTimeLeft < -1 && healthTimeLeft < -1 && reminderTimeLeft < -1 && energyPushTimeLeft < -1000) {
				Log.e("", " Stopping Service ");
			} else {
				mHandler.postDelayed(mUpdateTime, 1000);
				return;
			}
		}
			
		stopSelf();
	}
}
