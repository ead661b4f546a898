/*
 * Shows the alarm when its broadcast arrives: onCreate wakes the device and lifts the keyguard,
 * reads the alarm's settings from the intent extras, quits at once if today is not an alarm day,
 * then shows a dismiss dialog and starts a SoundPlayer chosen by the voice label. Cancel, the
 * dismiss button and onStop all end in finishThis, which undoes the wake lock and keyguard change.
 */
package org.zalravia.alarmbird;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.Calendar;

import org.zalravia.conf.CommonConst;

public class AlarmAlert extends Activity {

	private KeyguardManager.KeyguardLock mKeyguardLock;
	private KeyguardManager mKeyguardManager;
	int alertCounts;
	long interval;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("start", "AlarmAlert:");
		mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// The wake lock and keyguard release happen before the day check, so even the early return
		// below has to go through finishThis to undo them.
		AlarmAlertWakeLock.acquire(this);
		// 程序在锁屏时有效
		mKeyguardLock = mKeyguardManager.newKeyguardLock("AlarmAlert");
		mKeyguardLock.disableKeyguard(); // 解锁
		super.onCreate(savedInstanceState);
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setBackgroundDrawable(null);
		setContentView(layout2);
		Bundle bundle = this.getIntent().getExtras();
		String alarmmodeSpinnerStr = bundle.getString("alarmmodeSpinnerStr");
		interval = getInterval(bundle.getString("intervalModesStr"));
		// The first label maps to 10 rings; any unmatched label rings once.
		if (alarmmodeSpinnerStr.equals("响铃N次")) {
			alertCounts = 10;
		} else if (alarmmodeSpinnerStr.equals("仅响铃一次")) {
			alertCounts = 1;
		} else if (alarmmodeSpinnerStr.equals("响铃三次")) {
			alertCounts = 3;
		} else if (alarmmodeSpinnerStr.equals("响铃五次")) {
			alertCounts = 5;
		} else {
			alertCounts = 1;
		}
		String daysmodeSpinnerStr = bundle.getString("daysmodeSpinnerStr");
		int musicId = bundle.getInt("musicId");
		Log.v(daysmodeSpinnerStr, "daysmodeSpinnerStr");

		Log.v(alarmmodeSpinnerStr, "alarmmodeSpinnerStr");
		boolean[] days = bundle.getBooleanArray("daysmodeSpinnerArray");
		// Skipped days end here, before any dialog or sound, so player is still null when
		// finishThis runs.
		if (!alarmInNowDay(daysmodeSpinnerStr, days)) {
			Log.v(daysmodeSpinnerStr, "don't alarm today:");
			finishThis();
			return;
		}
		
		String alarmNameTextStr = bundle.getString("alarmNameTextStr");
		// AlarmBootStartActivaty puts no name in the extras, so this null case is the path its
		// alarms take.
		if(alarmNameTextStr==null)alarmNameTextStr = "";
		float vol = bundle.getFloat("vol");
		try {

			new AlertDialog.Builder(this)
					.setIcon(R.drawable.clockmini)
					.setTitle("闹钟响了!")
					.setMessage("您设定的:"+alarmNameTextStr+"时间到了!")
					.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface arg0) {
							finishThis();
						}
					})
					.setPositiveButton("关闭闹钟",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finishThis();
								}
					}).show();
		} catch (Exception e) {
			Log.v("Exception", "AlarmAlert:");
			e.printStackTrace();
		}
		String whosvoiceSpinnerStr = bundle.getString("whosvoiceSpinnerStr");
		Log.v(whosvoiceSpinnerStr, "whosvoiceSpinnerStr:");
		// Each branch calls a different SoundPlayer.play overload keyed by the voice label; any
		// unmatched label falls through to the picked ringtone URI from the extras.
		if (whosvoiceSpinnerStr.equals("语音报时")) {
			player = new SoundPlayer();
			player.play(this, alertCounts, interval, false, vol);
		} else if (whosvoiceSpinnerStr.equals("愤怒小鸟铃声合集")) {
			player = new SoundPlayer();
			player.play(this, alertCounts, interval, musicId, vol);
		} else if (whosvoiceSpinnerStr.equals("仅震动")) {
			player = new SoundPlayer();
			player.play(this, alertCounts, interval);
		} else {
			player = new SoundPlayer();
			player.play(this, alertCounts, interval, bundle.getString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI), vol);
		}
	}

	/**
	 * Maps an interval label to a CommonConst.IntervalModes value; any unmatched label, including
	 * an empty one, gets threelong.
	 */
	private long getInterval(String intervalModesStr) {
		if (intervalModesStr.equals("每次间隔一分钟")) {
			return CommonConst.IntervalModes.onelong;
		} else if (intervalModesStr.equals("无间隔(连续响铃)")) {
			return CommonConst.IntervalModes.zerolong;
		} else if (intervalModesStr.equals("每次间隔三分钟")) {
			return CommonConst.IntervalModes.threelong;
		} else if (intervalModesStr.equals("每次间隔五分钟")) {
			return CommonConst.IntervalModes.fivelong;
		} else if (intervalModesStr.equals("每次间隔十分钟")) {
			return CommonConst.IntervalModes.tenlong;
		} else if (intervalModesStr.equals("每次间隔十五分钟")) {
			return CommonConst.IntervalModes.fifteenlong;
		} else if (intervalModesStr.equals("每次间隔二十分钟")) {
			return CommonConst.IntervalModes.twentylong;
		} else if (intervalModesStr.equals("每次间隔三十分钟")) {
			return CommonConst.IntervalModes.thirtylong;
		}
		return CommonConst.IntervalModes.threelong;
	}

	private SoundPlayer player = null;

	/**
	 * Reverses onCreate's setup: it zeroes alertCounts and stops the player before it releases the
	 * wake lock and restores the keyguard.
	 */
	private void finishThis() {
		Log.v("finishThis", "AlarmAlert finishThis:");
		alertCounts =0;
		if (player != null) player.stop();
		AlarmAlertWakeLock.release();
		mKeyguardLock.reenableKeyguard();
		this.finish();
	}

	protected void onStop() {
		super.onPause();
		finishThis();
	}

	/**
	 * Calendar.DAY_OF_WEEK runs Sunday=1 to Saturday=7, so w is 0 for Sunday through 6 for
	 * Saturday; on a Wednesday (4), w is 3. The workday label accepts w 1 to 5 and the manual
	 * label reads days_[w], so days_ is indexed Sunday first. Any other label rings every day.
	 */
	private boolean alarmInNowDay(String daysmodeSpinnerStr, boolean[] days_) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		int w = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;

		if (daysmodeSpinnerStr.equals("仅工作日")) {
			if (w <= 5 && w != 0)
				return true;
			else
				return false;
		} else if (daysmodeSpinnerStr.equals("手动选择")) {
			return days_[w];
		} else {
			return true;
		}
	}

}
