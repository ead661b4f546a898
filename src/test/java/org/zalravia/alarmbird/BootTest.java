/*
 * Checks the restart path. A BOOT_COMPLETED broadcast makes BootReceiver start
 * AlarmBootStartActivaty, which re-arms a slot saved on, cancels an alarm left for a slot saved
 * off, sets the notification to match, and finishes. A second boot, after slot 1 is also saved
 * off, must leave nothing scheduled and no notification.
 */
package org.zalravia.alarmbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalravia.alarmbird.Host.*;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zalravia.alarmbird")
public class BootTest {

	/** Delivers BOOT_COMPLETED as the phone does and brings up the activity it starts. */
	private static AlarmBootStartActivaty boot() {
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so the receiver runs only once the looper
		// idles.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(AlarmBootStartActivaty.class.getName(), started.getComponent().getClassName());
		// NEW_TASK is needed because the receiver starts an activity from a non-Activity context.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return Robolectric.buildActivity(AlarmBootStartActivaty.class, started).setup().get();
	}

	@Test
	public void afterBootSavedSlotsAreArmedOrCancelled() {
		at(14, 8, 30);
		save(1, 7, 0, "每天", "响铃三次", "语音报时", true);
		save(2, 9, 0, "每天", "响铃三次", "语音报时", false);
		// Left from before the restart: slot 2 is saved off, so boot must cancel it.
		((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
				time(14, 9, 0), PendingIntent.getBroadcast(app(), 2, new Intent(app(), CallAlarm.class), 0));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

		// At 8:30 on Monday, slot 1's 7:00 has passed, so it is set for Tuesday (day 15) and
		// repeats daily; the leftover alarm with request code 2 must be gone.
		assertTrue(boot().isFinishing());
		assertEquals(time(15, 7, 0), alarmOf(1).triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, alarmOf(1).interval);
		assertEquals("语音报时", shadowOf(alarmOf(1).operation).getSavedIntent().getStringExtra("whosvoiceSpinnerStr"));
		assertNull(alarmOf(2));
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals("闹钟已开启", shadowOf(shadowOf(nm).getNotification(387)).getContentTitle());

		// With slot 1 also off, a second boot removes every alarm and notification 387.
		slot(1).edit().putBoolean("isStarted", false).commit();
		boot();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNull(shadowOf(nm).getNotification(387));
	}
}
