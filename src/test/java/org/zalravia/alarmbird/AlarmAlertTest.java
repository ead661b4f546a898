/*
 * Runs the alarm screen on Robolectric's clock and services. One test follows an armed slot from
 * AlarmList, through the fired broadcast, into AlarmAlert. It checks the wake lock, dialog,
 * keyguard, vibration and shake threads before and after the alarm is dismissed. The other tests
 * build AlarmAlert straight from an intent, to check which days ring and how the ring count and
 * interval are read from their labels. Every test starts on Sunday at 6:59, and leave() closes
 * each alert from show() that is still up.
 */
package org.zalravia.alarmbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalravia.alarmbird.Host.*;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zalravia.alarmbird")
public class AlarmAlertTest {

	@Before
	public void sunday() {
		at(13, 6, 59);
	}

	/**
	 * The intent carries only the extras read here, and the voice is always the vibrate-only
	 * label, the one the first test sees vibrating.
	 */
	private static Intent alert(String days, boolean[] chosen, String mode, String interval) {
		return new Intent(app(), AlarmAlert.class).putExtra("daysmodeSpinnerStr", days)
				.putExtra("daysmodeSpinnerArray", chosen).putExtra("alarmmodeSpinnerStr", mode)
				.putExtra("intervalModesStr", interval).putExtra("whosvoiceSpinnerStr", "仅震动");
	}

	/**
	 * Holds the controllers of alerts made by show(), so leave() can close those still showing.
	 */
	private final List<ActivityController<AlarmAlert>> shown = new ArrayList<>();

	/** Brings the alert up; the test's end leaves the screen, which dismisses it. */
	private AlarmAlert show(String days, boolean[] chosen, String mode, String interval) {
		ActivityController<AlarmAlert> c = Robolectric.buildActivity(AlarmAlert.class,
				alert(days, chosen, mode, interval)).setup();
		shown.add(c);
		return c.get();
	}

	/**
	 * True when the alert stayed up, meaning the day check let it ring; a skipped day finishes the
	 * activity during setup.
	 */
	private boolean rings(String days, boolean[] chosen) {
		return !show(days, chosen, "响铃三次", "每次间隔一分钟").isFinishing();
	}

	@After
	public void leave() {
		for (ActivityController<AlarmAlert> c : shown) {
			// Alerts that skipped their day have already finished and need no further lifecycle
			// steps.
			if (!c.get().isFinishing()) {
				c.pause().stop();
			}
		}
	}

	@Test
	public void aFiredAlarmWakesTheScreenRingsAndIsDismissed() throws Exception {
		save(1, 7, 0, "每天", "响铃三次", "仅震动", true);
		Robolectric.buildActivity(AlarmList.class).setup();
		// Drops the list's own starts, so the next started activity is the one the fired alarm
		// causes.
		shadowOf(app()).clearNextStartedActivities();
		alarms().fireAlarm(alarmOf(1));
		// The fired PendingIntent's broadcast is delivered on the main looper, so it runs only
		// once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(AlarmAlert.class.getName(), started.getComponent().getClassName());
		assertEquals("常用叫醒", started.getStringExtra("alarmNameTextStr"));

		AlarmAlert a = Robolectric.buildActivity(AlarmAlert.class, started).setup().get();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("闹钟响了!", shadowOf(dialog).getTitle().toString());
		assertEquals("您设定的:常用叫醒时间到了!", shadowOf(dialog).getMessage().toString());
		// Three rings one minute apart come from the saved "响铃三次" and "每次间隔一分钟"; 60000 is one
		// minute in milliseconds.
		assertEquals(3, a.alertCounts);
		assertEquals(60000, a.interval);
		KeyguardManager keyguard = (KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE);
		// A fresh keyguard lock reads the shared keyguard state, which stays switched off while
		// the alert shows.
		KeyguardManager.KeyguardLock keyguardLock = keyguard.newKeyguardLock("probe");
		assertFalse(shadowOf(keyguardLock).isEnabled());
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		// Vibration starts off the main thread, so the check polls for up to 100 × 20 ms, two
		// seconds.
		for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(vibrator).isVibrating());
		// The shake threads are collected while the alert runs, so after dismissal each can be
		// joined for up to two seconds and checked to have ended.
		List<Thread> shaking = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ShakeThread) {
				shaking.add(t);
			}
		}

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertFalse(lock.isHeld());
		assertFalse(shadowOf(vibrator).isVibrating());
		// The screen was not locked, and its lock comes back once the alarm is dismissed.
		assertTrue(shadowOf(keyguardLock).isEnabled());
		for (Thread t : shaking) {
			t.join(2000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void onADayTheSlotSkipsItFinishesSilently() {
		// Day 13 is a Sunday, so the workday mode skips it: the activity finishes during setup,
		// with no dialog and no held wake lock.
		AlarmAlert a = Robolectric.buildActivity(AlarmAlert.class,
				alert("仅工作日", null, "响铃三次", "每次间隔一分钟")).setup().get();
		assertTrue(a.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void theDayCheckFollowsTheDaysMode() {
		// Index 0 is Sunday: this array rings on day 13 and stays silent on Monday.
		boolean[] sundayOnly = { true, false, false, false, false, false, false };
		assertTrue(rings("每天", null));
		assertFalse(rings("仅工作日", null));
		assertTrue(rings("手动选择", sundayOnly));
		// Day 14 is a Monday, so the workday mode now rings and the Sunday-only choice does not.
		at(14, 6, 59);
		assertTrue(rings("仅工作日", null));
		assertFalse(rings("手动选择", sundayOnly));
	}

	@Test
	public void ringCountsAndIntervalsFollowTheirLabels() {
		String[] modes = { "响铃N次", "仅响铃一次", "响铃三次", "响铃五次", "别的" };
		// An unknown label falls back: "别的" gives one ring here and a three-minute interval below.
		int[] counts = { 10, 1, 3, 5, 1 };
		for (int i = 0; i < modes.length; i++) {
			assertEquals(modes[i], counts[i], show("每天", null, modes[i], "每次间隔一分钟").alertCounts);
		}
		String[] intervals = { "无间隔(连续响铃)", "每次间隔一分钟", "每次间隔三分钟", "每次间隔五分钟",
				"每次间隔十分钟", "每次间隔十五分钟", "每次间隔二十分钟", "每次间隔三十分钟", "别的" };
		int[] minutes = { 0, 1, 3, 5, 10, 15, 20, 30, 3 };
		for (int i = 0; i < intervals.length; i++) {
			// The interval is kept in milliseconds; for example, "每次间隔十五分钟" gives 15 × 60000 =
			// 900000.
			assertEquals(intervals[i], minutes[i] * 60000L, show("每天", null, "响铃三次", intervals[i]).interval);
		}
	}
}
