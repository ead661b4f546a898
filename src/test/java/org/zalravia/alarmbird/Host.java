package org.zalravia.alarmbird;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** What the tests share: the app, its clock, a slot's preferences and its scheduled alarm. */
final class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Local time on a day of December 2026 (13 is a Sunday, 14 a Monday). */
	static long time(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.DECEMBER, day, hour, minute);
		return c.getTimeInMillis();
	}

	/** Moves Robolectric's clock, which the app's classes read, forward to that time. */
	static void at(int day, int hour, int minute) {
		SystemClock.setCurrentTimeMillis(time(day, hour, minute));
	}

	static SharedPreferences slot(int n) {
		return app().getSharedPreferences(n == 1 ? "Alarm_Pref" : "Alarm_Pref" + n, 0);
	}

	/** Saves a configured slot, as AlarmSetting does. */
	static void save(int n, int hour, int minute, String days, String mode, String voice,
			boolean on) {
		slot(n).edit().putInt("currhour", hour).putInt("currmm", minute)
				.putString("daysmodeSpinnerStr", days).putString("alarmmodeSpinnerStr", mode)
				.putString("intervalModesStr", "每次间隔一分钟").putString("whosvoiceSpinnerStr", voice)
				.putString("alarmNameTextStr", "常用叫醒").putInt("musicId", 2)
				.putBoolean("isStarted", on).commit();
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm scheduled for a slot, or null. */
	static ShadowAlarmManager.ScheduledAlarm alarmOf(int n) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			if (shadowOf(a.operation).getRequestCode() == n) {
				return a;
			}
		}
		return null;
	}
}
