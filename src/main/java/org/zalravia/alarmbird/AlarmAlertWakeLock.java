package org.zalravia.alarmbird;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds the wake lock that turns the screen on as an alarm shows and keeps it on until the alert
 * is dismissed.
 */
public class AlarmAlertWakeLock {

	private static PowerManager.WakeLock sWakeLock;

	static void acquire(Context context) {
		if (sWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AlarmAlert");
		sWakeLock.acquire();
	}

	static void release() {
		if (sWakeLock != null) {
			sWakeLock.release();
			sWakeLock = null;
		}
	}
}
