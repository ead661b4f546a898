/*
 * Shows five alarm slots, each backed by its own SharedPreferences file (Alarm_Pref, then
 * Alarm_Pref2 to Alarm_Pref5), and keeps AlarmManager in step with them. onStart reloads every
 * slot through setDisplayingFrom, which fills an AlarmProfile, refreshes the slot's two text rows
 * and check box, and schedules or cancels that slot's daily broadcast to CallAlarm. The check
 * boxes flip the in-memory isStarted flag and reschedule at once, and onPause writes the flags and
 * the shared volume back. An ongoing status-bar notification is shown while at least one slot is
 * on, and tapping a slot's icon or title opens AlarmSetting with the slot number as AlarmNum. The
 * ad strip and the remove-ad button depend on a launch counter and a removeAd flag set by the
 * points callback, with a timer and a main-thread Handler rebuilding the ad area afterwards.
 */
package org.zalravia.alarmbird;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.zalravia.conf.CommonConst;

/**
 * Activity, and also the target that AppConnect calls back with the point total through
 * getUpdatePoints or getUpdatePointsFailed.
 */
public class AlarmList extends Activity implements UpdatePointsNotifier {
	/**
	 * Menu item ids; Menu.FIRST is 1, so the four ids run from 1 to 4.
	 */
	public static final int ABOUT = Menu.FIRST;
	public static final int QUIT = Menu.FIRST + 1;
	public static final int SEEK = Menu.FIRST + 2;
	public static final int FEEDBACK = Menu.FIRST + 3;
	/**
	 * Ring volume from 0 to 1, static so startThisAlarm can copy it into every alarm's extras; set
	 * by the volume dialog, loaded in onStart and saved in onPause.
	 */
	public static float vol;
	/**
	 * One Intent to AlarmSetting shared by every slot listener; each listener overwrites the
	 * AlarmNum extra just before startActivity, so the slot last tapped decides which one opens.
	 */
	private Intent i;
	private ImageView ImageView1;
	private ImageView ImageView2;
	private ImageView ImageView3;
	private ImageView ImageView4;
	private ImageView ImageView5;
	private TextView AlarmText11;
	private TextView AlarmText12;
	private TextView AlarmText21;
	private TextView AlarmText22;
	private TextView AlarmText31;
	private TextView AlarmText32;
	private TextView AlarmText41;
	private TextView AlarmText42;
	private TextView AlarmText51;
	private TextView AlarmText52;
	private View checkBox1;
	private View checkBox2;
	private View checkBox3;
	private View checkBox4;
	private View checkBox5;
	/**
	 * The same volume as a 0 to 100 seek bar position, e.g. vol 0.9 gives 90.
	 */
	private int defVol;
	private SeekBar skbVolume;
	private String defautDisplay;
	/**
	 * One profile per slot; the number passed in becomes the PendingIntent request code that keeps
	 * the five alarms apart.
	 */
	private AlarmProfile p1 = new AlarmProfile(1);
	private AlarmProfile p2 = new AlarmProfile(2);
	private AlarmProfile p3 = new AlarmProfile(3);
	private AlarmProfile p4 = new AlarmProfile(4);
	private AlarmProfile p5 = new AlarmProfile(5);
	/**
	 * Created in onCreate on the main thread, so messages UpdatePointTask sends from its timer
	 * thread are handled there.
	 */
	private Handler mMainHandle;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each put is its own edit and commit, so every value is written synchronously as it goes.
		// The volume is written to all five files, but onStart reads it back only from Alarm_Pref.
		SharedPreferences settings = getSharedPreferences("Alarm_Pref", 0);
		settings.edit().putFloat("vol", vol).commit();
		settings.edit().putBoolean("isStarted", p1.isStarted).commit();

		settings = getSharedPreferences("Alarm_Pref2", 0);
		settings.edit().putFloat("vol", vol).commit();
		settings.edit().putBoolean("isStarted", p2.isStarted).commit();

		settings = getSharedPreferences("Alarm_Pref3", 0);
		settings.edit().putFloat("vol", vol).commit();
		settings.edit().putBoolean("isStarted", p3.isStarted).commit();

		settings = getSharedPreferences("Alarm_Pref4", 0);
		settings.edit().putFloat("vol", vol).commit();
		settings.edit().putBoolean("isStarted", p4.isStarted).commit();

		settings = getSharedPreferences("Alarm_Pref5", 0);
		settings.edit().putFloat("vol", vol).commit();
		settings.edit().putBoolean("isStarted", p5.isStarted).commit();
		AppConnect.getInstance(this).finalize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences settings = getSharedPreferences("Alarm_Pref", 0);
		// Defaults to 0.9 when nothing was saved, giving defVol 90 for the seek bar.
		vol = settings.getFloat("vol", 0.9f);
		defVol = (int) (100.0f * vol);
		// Each call reloads one slot and also reschedules or cancels its alarm, so every start
		// registers the started alarms again with the current volume and saved time.
		setDisplayingFrom(getSharedPreferences("Alarm_Pref", 0), p1, AlarmText11, AlarmText12,
				checkBox1, defautDisplay + "1");

		setDisplayingFrom(getSharedPreferences("Alarm_Pref2", 0), p2, AlarmText21, AlarmText22,
				checkBox2, defautDisplay + "2");

		setDisplayingFrom(getSharedPreferences("Alarm_Pref3", 0), p3, AlarmText31, AlarmText32,
				checkBox3, defautDisplay + "3");

		setDisplayingFrom(getSharedPreferences("Alarm_Pref4", 0), p4, AlarmText41, AlarmText42,
				checkBox4, defautDisplay + "4");

		setDisplayingFrom(getSharedPreferences("Alarm_Pref5", 0), p5, AlarmText51, AlarmText52,
				checkBox5, defautDisplay + "5");
		// Has to follow the five loads, since it reads the isStarted flags they just set.
		checkIfNotification();
		// Returns before the answer; the total arrives later in getUpdatePoints, which may set
		// removeAd after addOrRemoveAdView below has already run.
		AppConnect.getInstance(this).getPoints(this);

		addOrRemoveAdView();
	}

	/**
	 * 添加或者删除广告显示
	 */
	private void addOrRemoveAdView() {
		// The button's listeners are set again on every pass, so its look and action follow the
		// current removeAd value.
		setRemoveAdListener();
		boolean removeAd = getSharedPreferences("Alarm_Pref", 0).getBoolean(CommonConst.removeAd, false);
		// With removeAd set the ad area is emptied; otherwise addAdDisplayView decides by the
		// launch counter.
		if (removeAd) {
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.removeAllViews();
		} else
			addAdDisplayView();
	}

	/**
	 * 点击移除广告事件处理
	 */
	private void setRemoveAdListener() {
		ImageView removeAdIV = (ImageView) findViewById(R.id.removead);
		boolean removeAd = getSharedPreferences("Alarm_Pref", 0).getBoolean(CommonConst.removeAd, false);
		// Two modes for the same button: once ads are removed it shows the moreapp images and
		// opens the offer wall directly; before that a click first shows a dialog whose negative
		// button opens the offer wall.
		if (removeAd) {
			removeAdIV.setBackgroundResource(R.drawable.moreapp);
			removeAdIV.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Swaps to the pressed image on down and back on up; returning false lets the
					// view go on handling the touch, so the click listener still fires.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundResource(R.drawable.moreappr);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundResource(R.drawable.moreapp);
					}
					return false;
				}
			});
			removeAdIV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AppConnect.getInstance(AlarmList.this).showOffers(AlarmList.this);
				}
			});
		} else {
			removeAdIV.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundResource(R.drawable.mvadr);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundResource(R.drawable.mvad);
					}
					return false;
				}
			});
			removeAdIV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(AlarmList.this).setTitle(R.string.removeAdInfo)
							.setMessage(R.string.removeAdInfo2)
							.setIcon(android.R.drawable.btn_star)
							.setNegativeButton(R.string.removeAdInfo3, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									AppConnect.getInstance(AlarmList.this).showOffers(
											AlarmList.this);
								}
							}).show();
				}
			});
		}
	}

	/**
	 * 对Domob广告进行 显示
	 */
	private void addAdDisplayView() {
		int checkStartTimes = getSharedPreferences("Alarm_Pref", 0).getInt(CommonConst.startTimes, 0);
		// The ad view is added only from the fifth start on. recordStartTimes has already raised
		// the counter in onCreate, so the fifth launch itself shows the ad. Each onStart replaces
		// the view an earlier one added.
		if (checkStartTimes >= CommonConst.maxStartTimes) {
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			adLayout.removeAllViews();
			DomobAdView adview = new DomobAdView(this);
			// The publisher id is the value onCreate copied from the manifest meta-data into
			// CommonConst.
			DomobAdManager.setPublisherId(CommonConst.DOMOB_PID_Value);
			adview.setRequestInterval(CommonConst.adDisplayInterval);
			adview.setGravity(Gravity.BOTTOM);

			adLayout.addView(adview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

		}
	}

	private void checkIfNotification() {
		// Hides the notification only when all five slots are off; any one slot on keeps it
		// showing.
		if (p1.isStarted == false && p2.isStarted == false && p3.isStarted == false
				&& p4.isStarted == false && p5.isStarted == false)
			hideNotification();
		else
			showNotification();
	}

	/**
	 * 设置显示的参数
	 * 
	 * @param settings
	 *            选项设置
	 * @param pro
	 *            AlarmProfile选项
	 * @param alarmTextMain
	 *            主显示TextView
	 * @param alarmTextSec
	 *            副显示TextView
	 * @param cBox
	 *            选择框
	 * @param defautDisplay
	 *            本条Profile默认显示
	 */
	private void setDisplayingFrom(SharedPreferences settings, AlarmProfile pro,
			TextView alarmTextMain, TextView alarmTextSec, View cBox, String defautDisplay) {

		// Empty-string defaults mark a slot that was never set up: the check-box listeners test
		// alarmmodeSpinnerStr for length 0 to send the user to AlarmSetting, and setTextValue
		// leaves the second row alone when daysmodeSpinnerStr is empty.
		pro.alarmmodeSpinnerStr = settings.getString("alarmmodeSpinnerStr", "");
		pro.daysmodeSpinnerStr = settings.getString("daysmodeSpinnerStr", "");
		pro.intervalModesStr = settings.getString("intervalModesStr", "");
		pro.whosvoiceSpinnerStr = settings.getString("whosvoiceSpinnerStr", "愤怒小鸟铃声合集");
		// An unnamed slot shows the default label with its slot number appended, as passed in by
		// onStart.
		pro.alarmNameTextStr = settings.getString("alarmNameTextStr", defautDisplay);
		pro.musicId = settings.getInt("musicId", 0);

		// Unsaved times default to 0, so an unconfigured slot shows and schedules 00:00.
		pro.hour = settings.getInt("currhour", 0);
		pro.mm = settings.getInt("currmm", 0);
		String hourStr;
		// Pads to two digits: hour 7 and minute 5 give "07:05"; values above 9 are used as they
		// are.
		if (pro.hour > 9)
			hourStr = String.valueOf(pro.hour);
		else
			hourStr = "0" + String.valueOf(pro.hour);
		String mmStr;
		if (pro.mm > 9)
			mmStr = String.valueOf(pro.mm);
		else
			mmStr = "0" + String.valueOf(pro.mm);

		String uriStr = settings.getString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
				CommonConst.def_music);
		// Falls back to CommonConst.def_music when no ringtone was picked; startOrStopThisAlarm
		// turns the Uri back into a string for the alarm's extras.
		pro.myUri = Uri.parse(uriStr);

		boolean isStarted = settings.getBoolean("isStarted", false);
		// A string of seven ones is the default for a slot with no saved day choice; the resulting
		// array is used by getDaysStr and passed to the alarm.
		String daysStr = settings.getString("daysmodeSpinnerArray", "1111111");
		pro.days = AlarmSetting.toArrayFromDaysStr(daysStr);

		String alarmTimeStr = hourStr + ":" + mmStr;
		String txt1Str = alarmTimeStr + " " + pro.alarmNameTextStr;

		// Set before startOrStopThisAlarm, which branches on this flag.
		pro.isStarted = isStarted;
		startOrStopThisAlarm(pro);

		// On uses the gou image with opaque dark brown text (0xff642100); off uses cha with grey
		// text (0xff8e8e8e), the same pairs the click listeners apply.
		if (isStarted) {
			cBox.setBackgroundResource(R.drawable.gou);
			alarmTextMain.setTextColor(0xff642100);
			alarmTextSec.setTextColor(0xff642100);
		} else {
			cBox.setBackgroundResource(R.drawable.cha);
			alarmTextMain.setTextColor(0xff8e8e8e);
			alarmTextSec.setTextColor(0xff8e8e8e);
		}
		setTextValue(alarmTextSec, pro.daysmodeSpinnerStr, pro.alarmmodeSpinnerStr,
				pro.intervalModesStr, pro.days);
		// The main row reads the padded time, a space, then the slot name.
		alarmTextMain.setText(txt1Str.toCharArray(), 0, txt1Str.length());
	}

	/**
	 * Needs setDisplayingFrom to have filled the profile first, since myUri stays null until then
	 * and is converted with toString here.
	 */
	private void startOrStopThisAlarm(AlarmProfile pro) {
		if (pro.isStarted == false)
			stopThisAlarm(pro.id);
		else
			startThisAlarm(pro.alarmmodeSpinnerStr, pro.daysmodeSpinnerStr, pro.whosvoiceSpinnerStr,
					pro.intervalModesStr, pro.myUri.toString(), pro.days, pro.id, pro.hour,
					pro.mm, pro.musicId, pro.alarmNameTextStr);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWidthRate();

		setContentView(R.layout.mainlist);

		try {
			ApplicationInfo app = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Copies the ad publisher id from the application's manifest meta-data into
			// CommonConst, where addAdDisplayView reads it; a NameNotFoundException only prints
			// its stack trace.
			CommonConst.DOMOB_PID_Value = (String) app.metaData.get(CommonConst.DOMOB_PID);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println(CommonConst.DOMOB_PID_Value);

		i = new Intent(this, AlarmSetting.class);
		// Localized default slot label, shown on all five main rows until onStart loads each slot.
		defautDisplay = getString(R.string.defautDisplay);

		AlarmText11 = (TextView) findViewById(R.id.AlarmText11);
		AlarmText12 = (TextView) findViewById(R.id.AlarmText12);
		AlarmText11.setText(defautDisplay.toCharArray(), 0, defautDisplay.length());
		// Tapping a slot's main row opens AlarmSetting for that slot; the number 1 to 5 matches
		// the profile id.
		AlarmText11.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 1);
				v.getContext().startActivity(i);
			}
		});
		AlarmText12.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		AlarmText21 = (TextView) findViewById(R.id.AlarmText21);
		AlarmText22 = (TextView) findViewById(R.id.AlarmText22);
		AlarmText21.setText(defautDisplay.toCharArray(), 0, defautDisplay.length());
		AlarmText21.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 2);
				v.getContext().startActivity(i);
			}
		});
		AlarmText22.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		AlarmText31 = (TextView) findViewById(R.id.AlarmText31);
		AlarmText32 = (TextView) findViewById(R.id.AlarmText32);
		AlarmText31.setText(defautDisplay.toCharArray(), 0, defautDisplay.length());
		AlarmText31.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 3);
				v.getContext().startActivity(i);
			}
		});
		AlarmText32.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		AlarmText41 = (TextView) findViewById(R.id.AlarmText41);
		AlarmText42 = (TextView) findViewById(R.id.AlarmText42);
		AlarmText41.setText(defautDisplay.toCharArray(), 0, defautDisplay.length());
		AlarmText41.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 4);
				v.getContext().startActivity(i);
			}
		});
		AlarmText42.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		AlarmText51 = (TextView) findViewById(R.id.AlarmText51);
		AlarmText52 = (TextView) findViewById(R.id.AlarmText52);
		AlarmText51.setText(defautDisplay.toCharArray(), 0, defautDisplay.length());
		AlarmText51.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 5);
				v.getContext().startActivity(i);
			}
		});
		AlarmText52.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});

		checkBox1 = findViewById(R.id.checkBox1LL);
		// Toggles slot 1 on the spot and reschedules it. Turning on a slot whose alarm mode is
		// still empty also opens AlarmSetting, but the alarm is still scheduled right away with
		// the loaded values, e.g. 00:00 for a slot with no saved time. The new flag reaches the
		// preferences only in onPause.
		checkBox1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (p1.isStarted) {
					p1.isStarted = false;
					checkBox1.setBackgroundResource(R.drawable.cha);
					AlarmText11.setTextColor(0xff8e8e8e);
					AlarmText12.setTextColor(0xff8e8e8e);
				} else {
					p1.isStarted = true;
					checkBox1.setBackgroundResource(R.drawable.gou);
					AlarmText11.setTextColor(0xff642100);
					AlarmText12.setTextColor(0xff642100);
					if (p1.alarmmodeSpinnerStr.length() == 0) {
						i.putExtra("AlarmNum", 1);
						view.getContext().startActivity(i);
					}
				}
				startOrStopThisAlarm(p1);
				checkIfNotification();
			}
		});
		checkBox2 = findViewById(R.id.checkBox2LL);
		// Slots 2 to 5 repeat slot 1's toggle with their own profile, views and AlarmNum.
		checkBox2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (p2.isStarted) {
					p2.isStarted = false;
					checkBox2.setBackgroundResource(R.drawable.cha);
					AlarmText21.setTextColor(0xff8e8e8e);
					AlarmText22.setTextColor(0xff8e8e8e);
				} else {
					p2.isStarted = true;
					checkBox2.setBackgroundResource(R.drawable.gou);
					AlarmText21.setTextColor(0xff642100);
					AlarmText22.setTextColor(0xff642100);
					if (p2.alarmmodeSpinnerStr.length() == 0) {
						i.putExtra("AlarmNum", 2);
						view.getContext().startActivity(i);
					}
				}
				startOrStopThisAlarm(p2);
				checkIfNotification();
			}
		});
		checkBox3 = findViewById(R.id.checkBox3LL);
		checkBox3.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (p3.isStarted) {
					p3.isStarted = false;
					checkBox3.setBackgroundResource(R.drawable.cha);
					AlarmText31.setTextColor(0xff8e8e8e);
					AlarmText32.setTextColor(0xff8e8e8e);
				} else {
					p3.isStarted = true;
					checkBox3.setBackgroundResource(R.drawable.gou);
					AlarmText31.setTextColor(0xff642100);
					AlarmText32.setTextColor(0xff642100);
					if (p3.alarmmodeSpinnerStr.length() == 0) {
						i.putExtra("AlarmNum", 3);
						view.getContext().startActivity(i);
					}
				}
				startOrStopThisAlarm(p3);
				checkIfNotification();
			}
		});
		checkBox4 = findViewById(R.id.checkBox4LL);
		checkBox4.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (p4.isStarted) {
					p4.isStarted = false;
					checkBox4.setBackgroundResource(R.drawable.cha);
					AlarmText41.setTextColor(0xff8e8e8e);
					AlarmText42.setTextColor(0xff8e8e8e);
				} else {
					p4.isStarted = true;
					checkBox4.setBackgroundResource(R.drawable.gou);
					AlarmText41.setTextColor(0xff642100);
					AlarmText42.setTextColor(0xff642100);
					if (p4.alarmmodeSpinnerStr.length() == 0) {
						i.putExtra("AlarmNum", 4);
						view.getContext().startActivity(i);
					}
				}
				startOrStopThisAlarm(p4);
				checkIfNotification();
			}
		});
		checkBox5 = findViewById(R.id.checkBox5LL);
		checkBox5.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (p5.isStarted) {
					p5.isStarted = false;
					checkBox5.setBackgroundResource(R.drawable.cha);
					AlarmText51.setTextColor(0xff8e8e8e);
					AlarmText52.setTextColor(0xff8e8e8e);
				} else {
					p5.isStarted = true;
					checkBox5.setBackgroundResource(R.drawable.gou);
					AlarmText51.setTextColor(0xff642100);
					AlarmText52.setTextColor(0xff642100);
					if (p5.alarmmodeSpinnerStr.length() == 0) {
						i.putExtra("AlarmNum", 5);
						view.getContext().startActivity(i);
					}
				}
				startOrStopThisAlarm(p5);
				checkIfNotification();
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int mWidth = dm.widthPixels;
		int mHeight = dm.heightPixels;
		// Compares the pixel sizes once at creation; a wider-than-tall display requests portrait
		// orientation.
		if (mWidth > mHeight) {
			// 横屏时强制切换为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// setTextSize takes scaled pixels here: 22 for the time and name rows, 11 and single line
		// for the day and mode rows.
		AlarmText11.setTextSize(22);
		AlarmText21.setTextSize(22);
		AlarmText31.setTextSize(22);
		AlarmText41.setTextSize(22);
		AlarmText51.setTextSize(22);
		AlarmText12.setTextSize(11.0f);
		AlarmText12.setSingleLine(true);
		AlarmText22.setTextSize(11.0f);
		AlarmText22.setSingleLine(true);
		AlarmText32.setTextSize(11.0f);
		AlarmText32.setSingleLine(true);
		AlarmText42.setTextSize(11.0f);
		AlarmText42.setSingleLine(true);
		AlarmText52.setTextSize(11.0f);
		AlarmText52.setSingleLine(true);

		ImageView1 = (ImageView) findViewById(R.id.ImageView1);
		ImageView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 1);
				v.getContext().startActivity(i);
			}
		});
		ImageView2 = (ImageView) findViewById(R.id.ImageView2);
		ImageView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 2);
				v.getContext().startActivity(i);
			}
		});
		ImageView3 = (ImageView) findViewById(R.id.ImageView3);
		ImageView3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 3);
				v.getContext().startActivity(i);
			}
		});
		ImageView4 = (ImageView) findViewById(R.id.ImageView4);
		ImageView4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 4);
				v.getContext().startActivity(i);
			}
		});
		ImageView5 = (ImageView) findViewById(R.id.ImageView5);
		ImageView5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				i.putExtra("AlarmNum", 5);
				v.getContext().startActivity(i);
			}
		});
		// Each slot's icon and main row share one touch listener, so pressing either one shows the
		// pressed icon.
		setV1OnTouchEvent(ImageView1);
		setV2OnTouchEvent(ImageView2);
		setV3OnTouchEvent(ImageView3);
		setV4OnTouchEvent(ImageView4);
		setV5OnTouchEvent(ImageView5);
		setV1OnTouchEvent(AlarmText11);
		setV2OnTouchEvent(AlarmText21);
		setV3OnTouchEvent(AlarmText31);
		setV4OnTouchEvent(AlarmText41);
		setV5OnTouchEvent(AlarmText51);
		setV1OnCBTouchEvent();
		setV2OnCBTouchEvent();
		setV3OnCBTouchEvent();
		setV4OnCBTouchEvent();
		setV5OnCBTouchEvent();
		// Created here, before any points callback can start UpdatePointTask, which sends to this
		// handler.
		mMainHandle = createHandler();

		// Counts activity creations, not starts: coming back to an existing instance runs onStart
		// without onCreate and leaves the counter unchanged.
		recordStartTimes();
	}

	/**
	 * 记录启动次数
	 */
	private void recordStartTimes() {
		SharedPreferences settings = getSharedPreferences("Alarm_Pref", 0);
		int startTimes = settings.getInt(CommonConst.startTimes, 0);
		startTimes++;
		ImageView removeAdIV = (ImageView) findViewById(R.id.removead);
		// Both branches save the new count; only visibility differs. The remove-ad button stays
		// invisible until the count reaches CommonConst.maxStartTimes, the same bound
		// addAdDisplayView uses to begin showing ads.
		if (startTimes < CommonConst.maxStartTimes) {
			settings.edit().putInt(CommonConst.startTimes, startTimes).commit();
			removeAdIV.setVisibility(View.INVISIBLE);
		} else {
			settings.edit().putInt(CommonConst.startTimes, startTimes).commit();
			removeAdIV.setVisibility(View.VISIBLE);
		}

	}

	private void setWidthRate() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen height in pixels divided by CommonConst.standardHeightPix, stored in
		// CommonConst.heightRate.
		CommonConst.heightRate = dm.heightPixels / CommonConst.standardHeightPix;
	}

	/**
	 * Down shows the pressed image for the slot's current state and up restores it. After up the
	 * click listener runs and sets the new state's image, which is why this returns false instead
	 * of consuming the touch.
	 */
	private void setV5OnCBTouchEvent() {
		checkBox5.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (p5.isStarted)
						checkBox5.setBackgroundResource(R.drawable.goutwo);
					else
						checkBox5.setBackgroundResource(R.drawable.chatwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (p5.isStarted)
						checkBox5.setBackgroundResource(R.drawable.gou);
					else
						checkBox5.setBackgroundResource(R.drawable.cha);
				}

				return false;
			}
		});
	}

	/**
	 * Same pressed-image handling for slot 4's check box.
	 */
	private void setV4OnCBTouchEvent() {
		checkBox4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (p4.isStarted) {
						checkBox4.setBackgroundResource(R.drawable.goutwo);
					} else {
						checkBox4.setBackgroundResource(R.drawable.chatwo);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (p4.isStarted) {
						checkBox4.setBackgroundResource(R.drawable.gou);
					} else {
						checkBox4.setBackgroundResource(R.drawable.cha);
					}
				}

				return false;
			}
		});
	}

	/**
	 * Same pressed-image handling for slot 3's check box.
	 */
	private void setV3OnCBTouchEvent() {
		checkBox3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (p3.isStarted)
						checkBox3.setBackgroundResource(R.drawable.goutwo);
					else
						checkBox3.setBackgroundResource(R.drawable.chatwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (p3.isStarted)
						checkBox3.setBackgroundResource(R.drawable.gou);
					else
						checkBox3.setBackgroundResource(R.drawable.cha);
				}

				return false;
			}
		});
	}

	/**
	 * Same pressed-image handling for slot 2's check box.
	 */
	private void setV2OnCBTouchEvent() {
		checkBox2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (p2.isStarted) {
						checkBox2.setBackgroundResource(R.drawable.goutwo);
					} else {
						checkBox2.setBackgroundResource(R.drawable.chatwo);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (p2.isStarted)
						checkBox2.setBackgroundResource(R.drawable.gou);
					else
						checkBox2.setBackgroundResource(R.drawable.cha);
				}

				return false;
			}
		});
	}

	/**
	 * Same pressed-image handling for slot 1's check box.
	 */
	private void setV1OnCBTouchEvent() {
		checkBox1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (p1.isStarted)
						checkBox1.setBackgroundResource(R.drawable.goutwo);
					else
						checkBox1.setBackgroundResource(R.drawable.chatwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (p1.isStarted)
						checkBox1.setBackgroundResource(R.drawable.gou);
					else
						checkBox1.setBackgroundResource(R.drawable.cha);
				}

				return false;
			}
		});
	}

	/**
	 * Given to both ImageView1 and AlarmText11; whichever is pressed, ImageView1 changes, because
	 * the listener uses the field and not the touched view.
	 */
	private void setV1OnTouchEvent(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ImageView1.setBackgroundResource(R.drawable.alarmtwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ImageView1.setBackgroundResource(R.drawable.alarmone);
				}

				return false;
			}
		});
	}

	/**
	 * As setV1OnTouchEvent, but driving ImageView2.
	 */
	private void setV2OnTouchEvent(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ImageView2.setBackgroundResource(R.drawable.alarmtwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ImageView2.setBackgroundResource(R.drawable.alarmone);
				}

				return false;
			}
		});
	}

	/**
	 * As setV1OnTouchEvent, but driving ImageView3.
	 */
	private void setV3OnTouchEvent(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ImageView3.setBackgroundResource(R.drawable.alarmtwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ImageView3.setBackgroundResource(R.drawable.alarmone);
				}

				return false;
			}
		});
	}

	/**
	 * As setV1OnTouchEvent, but driving ImageView4.
	 */
	private void setV4OnTouchEvent(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ImageView4.setBackgroundResource(R.drawable.alarmtwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ImageView4.setBackgroundResource(R.drawable.alarmone);
				}

				return false;
			}
		});
	}

	/**
	 * As setV1OnTouchEvent, but driving ImageView5.
	 */
	private void setV5OnTouchEvent(View v) {
		v.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ImageView5.setBackgroundResource(R.drawable.alarmtwo);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ImageView5.setBackgroundResource(R.drawable.alarmone);
				}

				return false;
			}
		});
	}

	private void setTextValue(TextView textView, String daysmodeSpinnerStr,
			String alarmmodeSpinnerStr, String intervalModesStr, boolean[] days) {
		if (daysmodeSpinnerStr.length() != 0) {
			String value;
			if (daysmodeSpinnerStr.equals("手动选择")) {
				if (alarmmodeSpinnerStr.equals("仅响铃一次"))
					value = getDaysStr(days) + "/" + alarmmodeSpinnerStr;

				else
					value = getDaysStr(days) + "/" + alarmmodeSpinnerStr + intervalModesStr;
			} else {
				if (alarmmodeSpinnerStr.equals("仅响铃一次"))
					value = daysmodeSpinnerStr + "/" + alarmmodeSpinnerStr;

				else
					value = daysmodeSpinnerStr + "/" + alarmmodeSpinnerStr + intervalModesStr;
			}
			textView.setText(value.toCharArray(), 0, value.length());
		}
	}

	/**
	 * Joins the set days from index 0 to 6: the first uses the full AlarmSetting.daysStr_ entry,
	 * each later one only its third character after a comma. E.g. days 0 and 2 set give
	 * daysStr_[0] + "," + the third character of daysStr_[2]; no set days give "". Needs at least
	 * seven entries in days and at least three characters in any label after the first.
	 */
	private String getDaysStr(boolean[] days) {
		String daysStr = new String();
		// Despite its name, becomes true once a day has been appended and then selects the comma
		// and the short form.
		boolean first = false;
		for (int i = 0; i < 7; i++) {
			if (days[i]) {
				String tmp;
				if (first) {
					daysStr = daysStr + ",";
					tmp = AlarmSetting.daysStr_[i].substring(2, 3);
				} else
					tmp = AlarmSetting.daysStr_[i];
				first = true;
				daysStr = daysStr + tmp;
			}
		}
		return daysStr;
	}

	/**
	 * Builds the same component intent and request code that startThisAlarm used; extras do not
	 * count in intent matching, so AlarmManager.cancel drops that slot's alarm. Cancelling a slot
	 * that has no alarm set changes nothing.
	 */
	public void stopThisAlarm(int alarmNum) {
		Intent intent = new Intent(this, CallAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, alarmNum, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
	}

	protected void startThisAlarm(String alarmmodeSpinnerStr, String daysmodeSpinnerStr,
			String whosvoiceSpinnerStr, String intervalModesStr, String uri, boolean[] days,
			int alarmNum, int hour, int mm, int musicId, String alarmNameTextStr) {
		// Finds the next time hour:mm occurs: today at that time with seconds and milliseconds
		// cleared, or tomorrow if it has passed. At 08:30, 07:00 gives 07:00 tomorrow and 09:15
		// gives 09:15 today; a time equal to now is not before it and stays today.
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

		Intent intent = new Intent(this, CallAlarm.class);
		// The receiver gets its settings from these extras, copied now; later changes to vol or
		// the slot take effect only when the alarm is scheduled again, as each onStart does.
		final Bundle mBundle = new Bundle();
		mBundle.putString("alarmmodeSpinnerStr", alarmmodeSpinnerStr);
		mBundle.putString("daysmodeSpinnerStr", daysmodeSpinnerStr);
		mBundle.putString("whosvoiceSpinnerStr", whosvoiceSpinnerStr);
		mBundle.putString("intervalModesStr", intervalModesStr);
		mBundle.putString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
		mBundle.putString("alarmNameTextStr", alarmNameTextStr);
		mBundle.putBooleanArray("daysmodeSpinnerArray", days);
		mBundle.putFloat("vol", vol);
		mBundle.putInt("musicId", musicId);
		intent.putExtras(mBundle);

		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this slot so the new extras
		// are the ones delivered, and the request code keeps the five slots apart.
		PendingIntent sender = PendingIntent.getBroadcast(this, alarmNum, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Fires first at the computed time and then every day; the day choice and modes travel
		// only as extras and play no part in the timing here.
		am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				sender);

	}

	/*
	 * 通知栏通知
	 */
	protected void showNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.clocknotif;

		CharSequence tickerText = "";
		CharSequence contentTitle = "闹钟已开启";
		CharSequence contentText = "";

		long when = System.currentTimeMillis();
		Notification n = new Notification(icon, tickerText, when);
		// Ongoing, so the user cannot clear it from the status bar; tapping it brings AlarmList
		// back and clears activities above it.
		n.flags = Notification.FLAG_ONGOING_EVENT;
		Intent i = new Intent(this, AlarmList.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The boot screen's notification id is used both as the request code and as the
		// notification id. hideNotification cancels by the same id, so the two must match.
		PendingIntent contentIntent = PendingIntent.getActivity(this, AlarmBootStartActivaty.notificationIdForAbird,
				i, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		nm.notify(AlarmBootStartActivaty.notificationIdForAbird, n);

	}

	/*
	 * 关闭通知栏通知
	 */
	protected void hideNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(AlarmBootStartActivaty.notificationIdForAbird);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The order argument, not the order of the add calls, sets the display order: ABOUT first,
		// then QUIT, SEEK and FEEDBACK.
		menu.add(Menu.NONE, FEEDBACK, 3, getResources().getString(R.string.FEEDBACK)).setIcon(
				android.R.drawable.ic_menu_send);

		menu.add(Menu.NONE, SEEK, 2, getResources().getString(R.string.SEEK)).setIcon(
				android.R.drawable.ic_menu_zoom);
		menu.add(Menu.NONE, QUIT, 1, getResources().getString(R.string.out)).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(Menu.NONE, ABOUT, 0, getResources().getString(R.string.menuAbout)).setIcon(
				android.R.drawable.ic_menu_info_details);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			return true;
		case ABOUT:
			new AlertDialog.Builder(AlarmList.this).setIcon(R.drawable.clockmini)
					.setTitle(R.string.myTitle).setMessage(R.string.info)
					.setPositiveButton(R.string.returnn, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			return true;
		case QUIT:
			finish();
			return true;
		case SEEK:
			// A new seek bar each time, 0 to 100, starting at defVol. vol changes only when the
			// finger lifts, e.g. 45 gives 0.45; it is saved in onPause and reaches scheduled
			// alarms when onStart reschedules them.
			skbVolume = new SeekBar(this);

			skbVolume.setMax(100);
			skbVolume.setProgress(defVol);

			skbVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					defVol = seekBar.getProgress();
					vol = (float) seekBar.getProgress() / seekBar.getMax();
				}
			});

			// The OK button only closes; the value was already taken in onStopTrackingTouch.
			new AlertDialog.Builder(AlarmList.this).setTitle(R.string.SEEK)
					.setIcon(R.drawable.clockmini).setView(skbVolume)
					.setPositiveButton(CommonConst.OK, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					}).show();
			return true;
		case FEEDBACK:
			// 邮件实现
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			String[] emailReceiver = new String[] { "feedback@mail.example" };
			String emailSub = getResources().getString(R.string.str_email_subject);
			String emailBody = getResources().getString(R.string.str_email_text);
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, emailReceiver);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSub);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
			// 调用系统的邮件系统
			startActivity(Intent.createChooser(intent,
					getResources().getString(R.string.str_email_title)));
			return true;
		}
		return false;
	}

	/**
	 * 返回积分
	 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Strictly greater: a total equal to CommonConst.removeRequirePointTotalInt does not
		// qualify. When it does, removeAd is saved and the whole total is spent, not just the
		// required amount.
		if (pointTotal > CommonConst.removeRequirePointTotalInt) {
			SharedPreferences settings = getSharedPreferences("Alarm_Pref", 0);
			settings.edit().putBoolean(CommonConst.removeAd, true).commit();
			AppConnect.getInstance(this).spendPoints(pointTotal, AlarmList.this);
			UpdatePointTask updatePointTask = new UpdatePointTask();
			Timer timer = new Timer(true);
			// Starts a daemon timer that runs once, at once. It posts to mMainHandle so the ad
			// area is rebuilt on the main thread after removeAd is set.
			timer.schedule(updatePointTask, 0);
		}
	}

	/**
	 * 返回积分失败
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
	}

	/**
	 * In-memory copy of one slot's saved settings, filled by setDisplayingFrom. The strings start
	 * empty rather than null because the check-box listeners and setTextValue call length on them.
	 */
	class AlarmProfile {
		public boolean isStarted;
		public int id, hour, mm, musicId;
		public boolean days[];
		public String alarmmodeSpinnerStr = "";
		public String daysmodeSpinnerStr = "";
		public String intervalModesStr = "";
		public String whosvoiceSpinnerStr = "";
		public String alarmNameTextStr = "";
		public Uri myUri;

		public AlarmProfile(int alarmId) {
			id = alarmId;
		}
	}

	/**
	 * Runs on the Timer thread, where views must not be touched, so it only sends an empty
	 * message; the handler then runs addOrRemoveAdView on the main thread, reading the removeAd
	 * value already saved.
	 */
	public class UpdatePointTask extends TimerTask {

		@Override
		public void run() {
			Message message = new Message();
			mMainHandle.sendMessage(message);
		}
	}

	private Handler createHandler() {
		// 在主线程中刷新广告显示
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				addOrRemoveAdView();
			}
		};
	}

	/**
	 * 返回键弹出退出确认
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press shows the confirm dialog and is consumed; repeats
		// from a held key and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showOutDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void showOutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AlarmList.this);
		builder.setTitle("确认对话框");
		builder.setMessage("确认退出?");
		// Finishing does not cancel any alarm; scheduled alarms stay with AlarmManager, and
		// onPause only saves the flags and volume.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
}
