/*
 * Drives the main list screen as the launcher opens it, on Monday at 8:30 with the list volume
 * reset. Tests fill the slots' SharedPreferences through Host, then tap the on/off boxes,
 * pictures, texts, menu and back key. They check what reaches the shadowed AlarmManager,
 * NotificationManager, started activities and dialogs. open() keeps the controller in list so a
 * test can pause, stop and restart the screen, and on/off states reach the preferences only on
 * pause. The last test follows the launch counter and the points award that hide the ads.
 */
package org.zalravia.alarmbird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalravia.alarmbird.Host.*;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;
import com.waps.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zalravia.alarmbird")
public class AlarmListTest {

	private ActivityController<AlarmList> list;

	@Before
	public void monday() {
		// The list volume is a static field, so it is reset here rather than with the activity; 0
		// means no volume was set from the list.
		AlarmList.vol = 0;
		at(14, 8, 30);
	}

	/** Brought up as the launcher does, from the manifest's MAIN/LAUNCHER activity. */
	private AlarmList open() {
		// The activity is found through the manifest's launcher entry, so the assert also checks
		// that AlarmList is that entry.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(AlarmList.class.getName(), launch.getComponent().getClassName());
		list = Robolectric.buildActivity(AlarmList.class, launch).setup();
		return list.get();
	}

	private static String text(AlarmList a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean shownOn(AlarmList a, int checkBoxId) {
		// A box counts as on when its background was inflated from R.drawable.gou; any other
		// drawable means off.
		return shadowOf(a.findViewById(checkBoxId).getBackground()).getCreatedFromResId() == R.drawable.gou;
	}

	private static Notification notification() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Null while no slot is on; once a slot is armed, the list posts its notification under id
		// 387.
		return shadowOf(nm).getNotification(387);
	}

	private static int startedSlot() {
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertEquals(AlarmSetting.class.getName(), next.getComponent().getClassName());
		// Returns 0 if the settings activity was started without a slot number.
		return next.getIntExtra("AlarmNum", 0);
	}

	@Test
	public void opensWithTheFiveSlotsAsSaved() {
		save(2, 7, 5, "仅工作日", "响铃三次", "语音报时", true);
		save(3, 21, 40, "手动选择", "仅响铃一次", "仅震动", false);
		// Manual days are stored as seven characters starting with Sunday, with '0' for a chosen
		// day; "0101111" picks Sunday and Tuesday, hence slot 3's label below.
		slot(3).edit().putString("daysmodeSpinnerArray", "0101111").commit();
		AlarmList a = open();

		// Slot 1 was never saved, so it shows midnight, a default name with its number, an empty
		// summary and an off box.
		assertEquals("00:00 闹钟1", text(a, R.id.AlarmText11));
		assertEquals("", text(a, R.id.AlarmText12));
		assertFalse(shownOn(a, R.id.checkBox1LL));
		assertEquals("07:05 常用叫醒", text(a, R.id.AlarmText21));
		// The summary joins the days mode, a slash and the ring mode followed by its interval; a
		// single ring ("仅响铃一次") drops the interval, as slot 3's line shows.
		assertEquals("仅工作日/响铃三次每次间隔一分钟", text(a, R.id.AlarmText22));
		assertTrue(shownOn(a, R.id.checkBox2LL));
		assertEquals("星期天,二/仅响铃一次", text(a, R.id.AlarmText32));
		assertEquals("00:00 闹钟5", text(a, R.id.AlarmText51));
		// Each open counts one launch in slot 1's preferences. The first open makes the count 1
		// and the remove-ad button stays hidden; a saved 4 becomes 5 and the button shows.
		assertEquals(1, slot(1).getInt("startTimes", 0));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.removead).getVisibility());

		slot(1).edit().putInt("startTimes", 4).commit();
		assertEquals(View.VISIBLE, open().findViewById(R.id.removead).getVisibility());
		assertEquals(5, slot(1).getInt("startTimes", 0));
	}

	@Test
	public void switchingASlotSchedulesItAndShowsTheNotification() {
		save(1, 7, 0, "每天", "响铃三次", "语音报时", false);
		AlarmList a = open();
		assertNull(notification());

		a.findViewById(R.id.checkBox1LL).performClick();
		// The slot's alarm is found by its PendingIntent request code, which equals the slot
		// number; it is a daily repeating wakeup alarm aimed at CallAlarm.
		ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(1);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(CallAlarm.class.getName(), sent.getComponent().getClassName());
		Bundle extras = sent.getExtras();
		assertEquals("响铃三次", extras.getString("alarmmodeSpinnerStr"));
		assertEquals("每天", extras.getString("daysmodeSpinnerStr"));
		assertEquals("语音报时", extras.getString("whosvoiceSpinnerStr"));
		assertEquals("每次间隔一分钟", extras.getString("intervalModesStr"));
		assertEquals("常用叫醒", extras.getString("alarmNameTextStr"));
		// musicId 2 and the names come from Host.save; slot 1 saved no ringtone, so the extra
		// carries the packaged def_music resource.
		assertEquals(2, extras.getInt("musicId"));
		assertEquals(7, extras.getBooleanArray("daysmodeSpinnerArray").length);
		assertEquals("android.resource://org.zalravia.alarmbird/raw/def_music",
				extras.getString("android.intent.extra.ringtone.PICKED_URI"));
		assertEquals("闹钟已开启", shadowOf(notification()).getContentTitle());
		// A slot already configured is switched on in place, without opening its settings.
		assertNull(shadowOf(app()).getNextStartedActivity());

		// A never-configured slot also opens its settings.
		a.findViewById(R.id.checkBox2LL).performClick();
		assertEquals(2, startedSlot());
		assertNotNull(alarmOf(2));

		a.findViewById(R.id.checkBox2LL).performClick();
		// Switching slot 2 off cancels only its alarm, and the notification stays while slot 1 is
		// on.
		assertNull(alarmOf(2));
		assertNotNull(notification());
		a.findViewById(R.id.checkBox1LL).performClick();
		// With no slot left on, the notification is cancelled as well.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNull(notification());

		a.findViewById(R.id.checkBox1LL).performClick();
		// The on/off states are written to the preferences only when the list pauses.
		list.pause();
		assertTrue(slot(1).getBoolean("isStarted", false));
		assertFalse(slot(2).getBoolean("isStarted", true));
	}

	@Test
	public void aTimeAlreadyPastTodayIsScheduledForTomorrow() {
		save(1, 7, 0, "每天", "响铃三次", "语音报时", true);
		save(2, 21, 15, "每天", "响铃三次", "语音报时", true);
		save(3, 8, 30, "每天", "响铃三次", "语音报时", true);
		open();
		// At 8:30 on Monday, 7:00 has passed and moves to Tuesday (day 15), while 21:15 is still
		// ahead today. 8:30 equals now, so it is not counted as past and stays today.
		assertEquals(time(15, 7, 0), alarmOf(1).triggerAtTime);
		assertEquals(time(14, 21, 15), alarmOf(2).triggerAtTime);
		assertEquals(time(14, 8, 30), alarmOf(3).triggerAtTime);
	}

	@Test
	public void tappingASlotsPictureOrTextOpensItsSettings() {
		AlarmList a = open();
		a.findViewById(R.id.ImageView2).performClick();
		assertEquals(2, startedSlot());
		a.findViewById(R.id.AlarmText41).performClick();
		assertEquals(4, startedSlot());
	}

	@Test
	public void menuSetsTheVolumeAndTheBackKeyAsksBeforeLeaving() {
		save(1, 7, 0, "每天", "响铃三次", "语音报时", false);
		AlarmList a = open();
		assertTrue(shadowOf(a).clickMenuItem(AlarmList.SEEK));
		SeekBar bar = (SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// With no list volume set, the bar starts at 90; 45 becomes 0.45 once the touch ends.
		assertEquals(90, bar.getProgress());
		bar.setProgress(45);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		a.findViewById(R.id.checkBox1LL).performClick();
		// The list volume is carried as the "vol" extra when slot 1 is armed afterwards. Pausing
		// writes it to the slots' preferences, checked here for the first and the last slot.
		assertEquals(0.45f, shadowOf(alarmOf(1).operation).getSavedIntent().getFloatExtra("vol", 0), 0);
		list.pause();
		assertEquals(0.45f, slot(1).getFloat("vol", 0), 0);
		assertEquals(0.45f, slot(5).getFloat("vol", 0), 0);

		shadowOf(a).clickMenuItem(AlarmList.ABOUT);
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(a.getString(R.string.myTitle), about.getTitle().toString());
		assertEquals(a.getString(R.string.info), about.getMessage().toString());

		shadowOf(a).clickMenuItem(AlarmList.FEEDBACK);
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(a.getString(R.string.str_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.str_email_text), mail.getStringExtra(Intent.EXTRA_TEXT));

		// The back key is consumed and only asks; the list finishes only after the positive button
		// is pressed and the looper idles.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", shadowOf(leave).getMessage().toString());
		assertFalse(a.isFinishing());
		leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());

		AlarmList b = open();
		// QUIT finishes the list at once, with no dialog.
		shadowOf(b).clickMenuItem(AlarmList.QUIT);
		assertTrue(b.isFinishing());
	}

	@Test
	public void enoughPointsRemoveTheAdsForGood() throws Exception {
		// Opening raises this count to 5, and the ad area then holds one ad view.
		slot(1).edit().putInt("startTimes", 4).commit();
		AlarmList a = open();
		LinearLayout ads = (LinearLayout) a.findViewById(R.id.adLayout);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof DomobAdView);
		// Back from a slot's settings: still one ad.
		list.pause().stop().restart().resume();
		assertEquals(1, ads.getChildCount());

		a.findViewById(R.id.removead).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.removeAdInfo), shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// Points add up: 99 leaves the ads on, and one more sets removeAd in slot 1's preferences.
		AppConnect.getInstance(a).awardPoints(99, a);
		assertFalse(slot(1).getBoolean("removeAd", false));
		AppConnect.getInstance(a).awardPoints(1, a);
		assertTrue(slot(1).getBoolean("removeAd", false));
		// Clearing the ad area is posted to the main looper from another thread, so the test waits
		// before idling.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ads.getChildCount());
		// The ad area is rebuilt once, not again and again.
		Thread.sleep(300);
		// A second wait that leaves the looper idle shows the rebuild was not posted again.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		ShadowAlertDialog.reset();
		a.findViewById(R.id.removead).performClick();
		// Once the ads are gone, the remove-ad button no longer opens the offer dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, ads.getChildCount());
	}
}
