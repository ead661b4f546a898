/*
 * Restores all five alarms from their stored preferences, then closes itself without showing
 * anything. Each SharedPreferences file fills one AlarmProfile in setDisplayingFrom, which at once
 * either schedules a daily repeating broadcast to CallAlarm or cancels it. The profile id serves
 * as the PendingIntent request code. After all five, checkIfNotification shows an ongoing
 * status-bar notification if any alarm is on and removes it otherwise.
 */
package org.zalravia.alarmbird;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import org.zalravia.conf.CommonConst;

public class AlarmBootStartActivaty extends Activity {

	private AlarmProfile p1 = new AlarmProfile(1);
	private AlarmProfile p2 = new AlarmProfile(2);
	private AlarmProfile p3 = new AlarmProfile(3);
	private AlarmProfile p4 = new AlarmProfile(4);
	private AlarmProfile p5 = new AlarmProfile(5);
	
	/**
	 * Read only from the first preference file and copied into every scheduled alarm's extras; it
	 * defaults to 0.7.
	 */
	private float vol;
	private int defVol;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setBackgroundDrawable(null);
		setContentView(layout2);
		
		SharedPreferences sharedPreferences = this.getSharedPreferences("Alarm_Pref",MODE_PRIVATE);
		vol = sharedPreferences.getFloat("vol", 0.7f);
		defVol=(int)(100*vol);
		
		setDisplayingFrom(this.getSharedPreferences("Alarm_Pref",MODE_PRIVATE),p1);
		setDisplayingFrom(this.getSharedPreferences("Alarm_Pref2",MODE_PRIVATE),p2);
		setDisplayingFrom(this.getSharedPreferences("Alarm_Pref3",MODE_PRIVATE),p3);
		setDisplayingFrom(this.getSharedPreferences("Alarm_Pref4",MODE_PRIVATE),p4);
		setDisplayingFrom(this.getSharedPreferences("Alarm_Pref5",MODE_PRIVATE),p5);

		checkIfNotification();
	}
	
	
	/**
	 * Missing keys fall back to empty labels, 0:00, the default music URI and the days string
	 * "1111111". An alarm that was never saved stays off, because isStarted defaults to false.
	 */
	private void setDisplayingFrom(SharedPreferences settings,AlarmProfile pro){
					pro.alarmmodeSpinnerStr = settings.getString("alarmmodeSpinnerStr",""); 
			   		pro.daysmodeSpinnerStr = settings.getString("daysmodeSpinnerStr",""); 
			   		pro.intervalModesStr = settings.getString("intervalModesStr","");
			   		pro.whosvoiceSpinnerStr = settings.getString("whosvoiceSpinnerStr","愤怒小鸟铃声合集");
			   		pro.hour = settings.getInt("currhour",0);
			   		pro.mm = settings.getInt("currmm",0);
					String uriStr = settings.getString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
								CommonConst.def_music);
					pro.myUri=Uri.parse(uriStr);
					
					boolean isStarted = settings.getBoolean("isStarted",false);
					String daysStr = settings.getString("daysmodeSpinnerArray","1111111");
					pro.days = AlarmSetting.toArrayFromDaysStr(daysStr);
					pro.isStarted = isStarted;
					startOrStopThisAlarm(pro);
	}
	
	
	

	
	private void startOrStopThisAlarm(AlarmProfile pro) {
		if(!pro.isStarted){
			stopThisAlarm(pro.id);
		}else{
			startThisAlarm(pro.alarmmodeSpinnerStr,pro.daysmodeSpinnerStr,pro.whosvoiceSpinnerStr,
					pro.intervalModesStr,pro.myUri.toString(),pro.days,pro.id,pro.hour,pro.mm);
		}
	}
	
	/**
	 * Builds a PendingIntent with the same target and request code as startThisAlarm, which is
	 * what lets AlarmManager.cancel match it; extras are not part of that match.
	 */
	public void stopThisAlarm(int alarmNum) {
		Intent intent = new Intent(this, CallAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, alarmNum,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am;
		am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}
	
	protected void startThisAlarm(String alarmmodeSpinnerStr,String daysmodeSpinnerStr,
			   String whosvoiceSpinnerStr,String intervalModesStr,
			   String str,boolean[] days,int alarmNum,int hour,int mm) {
			// The target is today at hour:mm:00.000; if that time is already past, it moves to
			// tomorrow. For example, at 08:30 an alarm set for 07:00 first fires tomorrow at
			// 07:00, then every INTERVAL_DAY.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			Date nowDate = c.getTime();
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, mm);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			Date inputDate = c.getTime();
			if (inputDate.before(nowDate)) {
				c.add(Calendar.DATE, 1);
			}
			Intent intent = new Intent(AlarmBootStartActivaty.this, CallAlarm.class);
			// These extras carry no musicId or alarm name, so AlarmAlert reads them as 0 and null.
			Bundle mBundle = new Bundle();
			mBundle.putString("alarmmodeSpinnerStr", alarmmodeSpinnerStr);
			mBundle.putString("daysmodeSpinnerStr", daysmodeSpinnerStr);
			mBundle.putString("whosvoiceSpinnerStr", whosvoiceSpinnerStr);
			mBundle.putString("intervalModesStr", intervalModesStr);
			mBundle.putString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, str);
			mBundle.putBooleanArray("daysmodeSpinnerArray", days);
			mBundle.putFloat("vol",vol);
			intent.putExtras(mBundle);
			// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for this request code so the new
			// extras take effect; each profile id gets its own slot.
			PendingIntent sender = PendingIntent.getBroadcast(
					AlarmBootStartActivaty.this, alarmNum, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager am;
			am = (AlarmManager) AlarmBootStartActivaty.this.getSystemService(ALARM_SERVICE);
			am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, sender);
	}

	/**
	 * Holds one alarm's stored settings; id, 1 to 5 here, doubles as the PendingIntent request
	 * code.
	 */
	class AlarmProfile {
		public AlarmProfile(int profileId){
			id = profileId;
		}
		public String alarmmodeSpinnerStr = "";
		public String daysmodeSpinnerStr = "";
		public String intervalModesStr = "";
		public String whosvoiceSpinnerStr = "";
		public String alarmNameTextStr = "";
		public boolean[] days;
		public int hour;
		public int mm;
		public int id;
		public Uri myUri;
		public boolean isStarted;
	}
	
	
	/**
	 * Runs last in onCreate, after every profile has been loaded and scheduled, and finishes the
	 * activity since it has no other work.
	 */
	private void checkIfNotification(){
		if(!p1.isStarted && !p2.isStarted && !p3.isStarted && !p4.isStarted && !p5.isStarted){
			hideNotification();
		}else{
			showNotification();
		}
		this.finish();
	}
	
	/**
	 * Shared by showNotification and hideNotification, so the cancel removes the same notification
	 * that was shown.
	 */
	final static int notificationIdForAbird = 387;
	
	protected void showNotification() {
		// 声明一个NotificationManager对象
		NotificationManager nm = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.clocknotif, "",
				System.currentTimeMillis());
		// The ongoing flag keeps the notice in the status bar until hideNotification cancels it;
		// tapping it opens AlarmList.
		n.flags = Notification.FLAG_ONGOING_EVENT;
		Intent i = new Intent(this, AlarmList.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  

		PendingIntent contentIntent = PendingIntent
		.getActivity(this, notificationIdForAbird, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		n.setLatestEventInfo(this, "闹钟已开启", "", contentIntent);
		// 发送一个通知，参数1：通知ID 参数2：Notification对象
		nm.notify(notificationIdForAbird, n);
	}
	protected void hideNotification(){
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.cancel(notificationIdForAbird);
	}
	
	
	
	
}
