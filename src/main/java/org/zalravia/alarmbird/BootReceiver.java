package org.zalravia.alarmbird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for BOOT_COMPLETED: AlarmManager forgets its alarms when the phone restarts, so this
 * starts AlarmBootStartActivaty, which re-arms or cancels all five from their saved preferences.
 */
public class BootReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, AlarmBootStartActivaty.class);
		// A receiver's Context is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
