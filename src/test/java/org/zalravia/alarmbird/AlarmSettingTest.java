/*
 * Drives the settings screen for slot 3, opened with the AlarmNum extra. It checks each setting's
 * label and what pausing writes to slot 3's preferences through Host.slot. Most settings are set
 * by tapping a picture, which opens a list dialog, and then picking an item. Some items lead on to
 * a second dialog, a text field, the ringtone picker or a time picker. The test-playback flag is
 * static, so it is reset before each test and one test's playback does not carry into the next.
 */
package org.zalravia.alarmbird;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.zalravia.alarmbird.Host.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zalravia.alarmbird")
public class AlarmSettingTest {

	private ActivityController<AlarmSetting> screen;
	private AlarmSetting a;

	@Before
	public void openSlotThree() {
		AlarmSetting.isTestPlaying = false;
		// openSlotThree is also called mid-test, to reopen the slot after Start or close.
		screen = Robolectric.buildActivity(AlarmSetting.class,
				new Intent(app(), AlarmSetting.class).putExtra("AlarmNum", 3)).setup();
		a = screen.get();
	}

	private String label(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a setting's picture and picks an entry of the dialog it opens. */
	private void choose(int pictureId, int item) {
		a.findViewById(pictureId).performClick();
		pick(item);
	}

	private static void pick(int item) {
		// clickOnItem works on plain and multi-choice dialogs alike, so pick serves both first
		// choices and follow-up dialogs.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Button handlers may post their work, so the looper is idled before a label is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aNameIsPickedOrTypedWithinFourCharacters() {
		// Item 2 is a preset name; item 3 opens a free-text field instead.
		choose(R.id.NameView, 2);
		assertEquals("开会提醒", label(R.id.alarmNameText));

		choose(R.id.NameView, 3);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) shadowOf(input).getView();
		name.getText().append("早起上班");
		assertNull(ShadowToast.getTextOfLatestToast());
		// The field holds four characters: the fifth is dropped and a limit toast appears, while
		// the first four raised none.
		name.getText().append("啊");
		assertEquals("早起上班", name.getText().toString());
		assertEquals(a.getString(R.string.edit_content_limit), ShadowToast.getTextOfLatestToast());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("早起上班", label(R.id.alarmNameText));
		// Typing a name again reuses the same field.
		choose(R.id.NameView, 3);
		assertEquals(name, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
		press(DialogInterface.BUTTON_POSITIVE);
		// Settings reach slot 3's preferences only on pause.
		screen.pause();
		assertEquals("早起上班", slot(3).getString("alarmNameTextStr", ""));
	}

	@Test
	public void theTimeIsPickedOnATwentyFourHourClock() {
		a.findViewById(R.id.HourView).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 19:05 is shown with two-digit minutes, and the hour and minute are saved as separate
		// ints.
		picker.updateTime(19, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("19:05", label(R.id.alarmTimeText));
		screen.pause();
		assertEquals(19, slot(3).getInt("currhour", 0));
		assertEquals(5, slot(3).getInt("currmm", 0));
	}

	@Test
	public void daysAreEveryDayWorkdaysOrChosenAndSavedInverted() {
		assertEquals("每天", label(R.id.daysmodeTextView));
		choose(R.id.DaysmodeView, 1);
		assertEquals("仅工作日", label(R.id.daysmodeTextView));

		// Item 2 opens a multi-choice dialog whose item 0 is Sunday; picking 0, 1 and 3 gives
		// "星期天,一,三".
		choose(R.id.DaysmodeView, 2);
		pick(0);
		pick(1);
		pick(3);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("星期天,一,三", label(R.id.daysmodeTextView));

		choose(R.id.DaysmodeView, 2);
		// A pick followed by the negative button is discarded, so item 5 is not added.
		pick(5);
		press(DialogInterface.BUTTON_NEGATIVE);
		screen.pause();
		assertEquals("手动选择", slot(3).getString("daysmodeSpinnerStr", ""));
		// Days are saved Sunday first, with '0' for chosen: Sunday, Monday and Wednesday give
		// "0010111". toArrayFromDaysStr turns this back into true at indices 0, 1 and 3.
		assertEquals("0010111", slot(3).getString("daysmodeSpinnerArray", ""));
		assertArrayEquals(new boolean[] { true, true, false, true, false, false, false },
				AlarmSetting.toArrayFromDaysStr("0010111"));

		// A fresh activity for slot 3 reads the saved string back into the same label.
		a = Robolectric.buildActivity(AlarmSetting.class,
				new Intent(app(), AlarmSetting.class).putExtra("AlarmNum", 3)).setup().get();
		assertEquals("星期天,一,三", label(R.id.daysmodeTextView));
	}

	@Test
	public void ringModeAndIntervalMakeOneLabel() {
		// The default label is the ring mode followed by its interval.
		assertEquals("响铃N次每次间隔一分钟", label(R.id.AlarmModetextView));
		// Ring-mode item 1 opens a second dialog for the interval, and its item 3 is five minutes.
		choose(R.id.AlarmmodeView, 1);
		pick(3);
		assertEquals("响铃三次每次间隔五分钟", label(R.id.AlarmModetextView));
		choose(R.id.AlarmmodeView, 0);
		// A single ring drops the interval from the label, yet the interval chosen before is still
		// saved.
		assertEquals("仅响铃一次", label(R.id.AlarmModetextView));
		screen.pause();
		assertEquals("仅响铃一次", slot(3).getString("alarmmodeSpinnerStr", ""));
		assertEquals("每次间隔五分钟", slot(3).getString("intervalModesStr", ""));
	}

	@Test
	public void theSoundIsATrackTheTimeARingtoneOrVibration() {
		// Item 0 opens the list of packaged tracks, and its item 3 is labelled "诡异".
		choose(R.id.WhosvoiceView, 0);
		pick(3);
		assertEquals("诡异", label(R.id.WhosvoiceTextValueView));
		choose(R.id.WhosvoiceView, 1);
		assertEquals("语音报时", label(R.id.WhosvoiceTextValueView));
		choose(R.id.WhosvoiceView, 3);
		assertEquals("仅震动", label(R.id.WhosvoiceTextValueView));

		// Item 2 starts the system ringtone picker; the URI it returns is saved under the picker's
		// own extra name.
		choose(R.id.WhosvoiceView, 2);
		assertEquals("自选铃声", label(R.id.WhosvoiceTextValueView));
		Intent picker = shadowOf(a).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri ring = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ring));
		screen.pause();
		assertEquals("自选铃声", slot(3).getString("whosvoiceSpinnerStr", ""));
		assertEquals(3, slot(3).getInt("musicId", 0));
		assertEquals(ring.toString(), slot(3).getString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ""));
	}

	@Test
	public void tryPlaysTheChoiceAndASecondTapStopsIt() throws Exception {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Each MediaPlayer made is recorded, and each source is given a 30 s duration so that
		// preparing it succeeds under Robolectric.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		choose(R.id.WhosvoiceView, 0);
		pick(4);

		a.findViewById(R.id.TryButton).performClick();
		assertTrue(AlarmSetting.isTestPlaying);
		ShadowMediaPlayer track = shadowOf(players.get(0));
		assertEquals("android.resource://org.zalravia.alarmbird/raw/tuijianee", track.getSourceUri().toString());
		// Playback may begin off the main thread, so the test polls for up to two seconds.
		for (int i = 0; i < 100 && !track.isReallyPlaying(); i++) {
			Thread.sleep(20);
		}
		assertTrue(track.isReallyPlaying());

		a.findViewById(R.id.TryButton).performClick();
		assertFalse(AlarmSetting.isTestPlaying);
		// The second tap clears the flag and releases the player, leaving it in END.
		assertEquals(ShadowMediaPlayer.State.END, track.getState());
	}

	@Test
	public void startSavesTheSlotOnAndCloseSavesItOff() {
		choose(R.id.NameView, 1);
		// Start saves the slot as on and finishes; untouched settings, such as the default days
		// mode, are saved with it.
		a.findViewById(R.id.Start).performClick();
		assertTrue(a.isFinishing());
		screen.pause();
		assertTrue(slot(3).getBoolean("isStarted", false));
		assertEquals("特殊叫醒", slot(3).getString("alarmNameTextStr", ""));
		assertEquals("每天", slot(3).getString("daysmodeSpinnerStr", ""));

		openSlotThree();
		assertEquals("特殊叫醒", label(R.id.alarmNameText));
		// close saves the slot as off and finishes.
		a.findViewById(R.id.close).performClick();
		assertTrue(a.isFinishing());
		screen.pause();
		assertFalse(slot(3).getBoolean("isStarted", true));

		openSlotThree();
		shadowOf(a).clickMenuItem(AlarmSetting.ABOUT);
		assertEquals(a.getString(R.string.info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// QUIT finishes the activity directly.
		shadowOf(a).clickMenuItem(AlarmSetting.QUIT);
		assertTrue(a.isFinishing());
	}
}
