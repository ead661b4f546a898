/*
 * Shows and edits one alarm's settings on a single screen: the time, the ring mode with its repeat
 * interval, the days, the sound source and the label. Each setting has a tap target that opens a
 * dialog. restorePrefs loads every field from a SharedPreferences file chosen by the "AlarmNum"
 * intent extra before the layout is built. The dialogs then update those fields and their labels,
 * and onPause writes every field back to the same file. The start and close buttons only set
 * isStarted and call finish, so the save in onPause is what records the result. The try button
 * plays the chosen sound through SoundPlayer, and the static isTestPlaying flag decides whether a
 * tap starts playback or stops it.
 */
package org.zalravia.alarmbird;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import java.util.ArrayList;
import java.util.Iterator;

import org.zalravia.conf.CommonConst;

public final class AlarmSetting extends Activity {

	// 保存的变量名
	public static final String AlarmPref = "Alarm_Pref";

	/**
	 * Seven day flags, Sunday at index 0 through Saturday at index 6, matching daysStr_ and the
	 * day dialog's item order; toStringFromDays and toArrayFromDaysStr convert them for storage.
	 */
	private boolean[] days = new boolean[7];
	/**
	 * Scratch copy that the day dialog edits, so Cancel leaves days untouched and only OK copies
	 * it back.
	 */
	private boolean[] daystmp = new boolean[7];

	/**
	 * Static, so every instance of this activity shares it; each try-button branch reads it to
	 * choose between stopping and starting a test sound, and onPause and the voice dialog clear
	 * it.
	 */
	public static boolean isTestPlaying = false;
	/**
	 * Indexed like days; getDaysStr prints the full entry for the first checked day and only its
	 * third character for the later ones.
	 */
	public static String[] daysStr_ = new String[] { "星期天", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	/**
	 * Playback volume handed to SoundPlayer; restorePrefs reads it with a default of 0.9, and
	 * onPause does not write it.
	 */
	private float vol;

	/**
	 * Hour in 24-hour form, as set by the time picker opened from HourView.
	 */
	private int hour;
	private int mm;
	/**
	 * These Chinese labels are both the persisted values and the texts shown; each dialog maps
	 * them to and from list positions by exact string comparison, so renaming one means changing
	 * every comparison that uses it.
	 */
	private String alarmmodeSpinnerStr;
	private String daysmodeSpinnerStr;
	private String intervalModesStr;
	private String whosvoiceSpinnerStr;
	private String alarmNameTextStr;
	/**
	 * Ringtone chosen in the system picker, set by onActivityResult and stored as its string form.
	 */
	private Uri myUri;
	/**
	 * Position in the bundled-sound list of openSelectMusicModeDialog; it is also passed to
	 * SoundPlayer and to CommonConst.Music.getStringFromInt for the label.
	 */
	private int musicId;

	/**
	 * Picks the preference file: alarm 1 uses the bare AlarmPref name, and any other number is
	 * appended to it.
	 */
	private int alarmNum;
	// 点击开始启动闹铃还是仅保存
	private boolean isStarted = false;

	/**
	 * Option lists for setSpinner; the dialogs use their own arrays, whose order differs, for
	 * example for the ring modes.
	 */
	private ArrayList<String> alarmmodes;
	private ArrayList<String> daysmode;
	private ArrayList<String> whosvoice;

	private DigitalClock clock;

	private Spinner alarmmodeSpinner;
	private Spinner daysmodeSpinner;
	private Spinner whosvoiceSpinner;
	private ImageView HourView;
	private ImageView AlarmmodeView;
	private ImageView NameView;
	private ImageView WhosvoiceView;
	private ImageView DaysmodeView;
	private TextView alarmTimeText;
	private TextView daysmodeTextView;
	private TextView AlarmModetextView;
	private TextView alarmNameTextView;
	private TextView whosvoiceTextView;
	private Button startButton;
	private Button tryButton;
	private Button closeButton;

	/**
	 * Created in onStart and released in onPause, so a new one exists after every restart.
	 */
	private MediaPlayer mediaPlayer01;

	private EditText nameEditT;

	private TextToSpeech mySpeech;

	private SoundPlayer soundPlayer;

	// 主菜单
	public static final int ABOUT = Menu.FIRST;
	/**
	 * QUIT is one above ABOUT; both serve as the item IDs that onOptionsItemSelected switches on.
	 */
	public static final int QUIT = Menu.FIRST + 1;

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the player created in onStart; onStart builds a fresh one, so pause and start
		// must stay paired.
		mediaPlayer01.release();
		if (AlarmSetting.isTestPlaying) {
			AlarmSetting.isTestPlaying = false;
		}
		// Stops any test sound so it does not keep playing after the screen is left.
		soundPlayer.stop();
		// Save user preferences. We need an Editor object to
		// make changes. All objects are from android.context.Context
		Log.v(String.valueOf(alarmNum), "alarmNum when pause:");
		SharedPreferences settings;
		// Must choose the same file as restorePrefs: alarmNum 3 writes "Alarm_Pref3", while
		// alarmNum 1 writes "Alarm_Pref" itself.
		if (alarmNum != 1) {
			settings = getSharedPreferences(AlarmPref + String.valueOf(alarmNum),
					0);
		} else {
			settings = getSharedPreferences(AlarmPref, 0);
		}
		// Each key is written through its own editor and commit; the key names must stay identical
		// to those read in restorePrefs.
		settings.edit().putString("alarmmodeSpinnerStr", alarmmodeSpinnerStr)
				.commit();
		settings.edit()
				.putString("daysmodeSpinnerStr", daysmodeSpinnerStr).commit();
		settings.edit()
				.putString("intervalModesStr", intervalModesStr).commit();
		settings.edit()
				.putString("whosvoiceSpinnerStr", whosvoiceSpinnerStr).commit();
		settings.edit().putString("alarmNameTextStr", alarmNameTextStr)
				.commit();
		settings.edit().putInt("musicId", musicId).commit();
		// The key is RingtoneManager.EXTRA_RINGTONE_PICKED_URI, and restorePrefs reads the same
		// key.
		settings.edit()
				.putString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
						myUri.toString()).commit();
		// Records which button left the screen: start sets true and close sets false before finish
		// triggers this save.
		settings.edit().putBoolean("isStarted", isStarted).commit();
		settings.edit().putInt("currhour", hour).commit();
		settings.edit().putInt("currmm", mm).commit();
		Log.v(toStringFromDays(days), "daysmodeSpinnerArray onPause:");
		Log.v(myUri.toString(),
				"RingtoneManager.EXTRA_RINGTONE_PICKED_URI onPause:");
		Log.v(whosvoiceSpinnerStr, "whosvoiceSpinnerStr onPause:");
		Log.v(daysmodeSpinnerStr, "daysmodeSpinnerStr onPause:");
		Log.v(alarmmodeSpinnerStr, "alarmmodeSpinnerStr onPause:");
		// Days are stored as a seven-character string, for example only Sunday checked gives
		// "0111111".
		settings.edit().putString("daysmodeSpinnerArray",
				toStringFromDays(days)).commit();
	}

	/**
	 * Builds one character per day, with "0" for a checked day and "1" for an unchecked one; days
	 * must hold at least seven entries.
	 */
	private String toStringFromDays(boolean[] days) {
		String tmp = "";
		for (int i = 0; i < 7; ++i) {
			if (days[i]) {
				tmp = tmp + "0";
			} else {
				tmp = tmp + "1";
			}
		}
		return tmp;
	}

	/**
	 * Reverses toStringFromDays: position i is true only when that character is "0", so "1111111"
	 * yields no checked days. daysStr must have at least seven characters, or substring throws.
	 */
	public static boolean[] toArrayFromDaysStr(String daysStr) {
		boolean[] tmp = new boolean[7];
		for (int i = 0; i < 7; ++i) {
			if (daysStr.substring(i, i + 1).equals("0")) {
				tmp[i] = true;
			} else {
				tmp[i] = false;
			}
		}
		return tmp;
	}

	// 恢复设定
	private void restorePrefs() {
		// The launching intent must carry extras with an "AlarmNum" int; getExtras returns null
		// otherwise, and this line fails.
		alarmNum = this.getIntent().getExtras().getInt("AlarmNum");
		Log.v(String.valueOf(alarmNum), "alarmNum:");
		SharedPreferences settings;
		if (alarmNum != 1) {
			settings = getSharedPreferences(AlarmPref + String.valueOf(alarmNum), 0);
		} else {
			settings = getSharedPreferences(AlarmPref, 0);
		}
		vol = settings.getFloat("vol", 0.9f);

		// The defaults apply on first use of an alarm's file, and each one matches an entry that
		// the dialogs below recognise.
		alarmmodeSpinnerStr = settings.getString("alarmmodeSpinnerStr", "响铃N次");
		daysmodeSpinnerStr = settings.getString("daysmodeSpinnerStr", "每天");
		intervalModesStr = settings.getString("intervalModesStr", "每次间隔一分钟");
		whosvoiceSpinnerStr = settings.getString("whosvoiceSpinnerStr", "愤怒小鸟铃声合集");
		alarmNameTextStr = settings.getString("alarmNameTextStr", "常用叫醒");
		musicId = settings.getInt("musicId", 0);
		// When no ringtone was ever picked, the stored URI falls back to CommonConst.def_music.
		String uriStr = settings.getString(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
				CommonConst.def_music);
		hour = settings.getInt("currhour", 0);
		mm = settings.getInt("currmm", 0);
		myUri = Uri.parse(uriStr);

		isStarted = settings.getBoolean("isStarted", false);
		// The default "1111111" decodes to all seven days unchecked.
		String daysStr = settings.getString("daysmodeSpinnerArray", "1111111");
		days = AlarmSetting.toArrayFromDaysStr(daysStr);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Created anew on every start because onPause releases and stops the previous instances.
		mediaPlayer01 = new MediaPlayer();
		soundPlayer = new SoundPlayer();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView so that every field is loaded before the
		// labels below read it.
		restorePrefs();

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		// Scales the label size with the screen height factor and keeps a floor of 13; for
		// example, a factor of 1.5 gives 10.5, which is raised to 13.
		float textSize = 7.0f * CommonConst.heightRate;

		if (textSize < 13) {
			textSize = 13;
		}
		clock = (DigitalClock) findViewById(R.id.digitalClock1);
		clock.setTextSize(textSize);

		AlarmModetextView = (TextView) findViewById(R.id.AlarmModetextView);
		// Repeating modes show the interval appended, for example "响铃N次" plus "每次间隔一分钟"; only
		// "仅响铃一次" shows the mode alone.
		if (alarmmodeSpinnerStr.equals("仅响铃一次")) {
			AlarmModetextView.setText(alarmmodeSpinnerStr.toCharArray(), 0,
					alarmmodeSpinnerStr.length());
		} else {
			String tmp = alarmmodeSpinnerStr + intervalModesStr;
			AlarmModetextView.setText(tmp.toCharArray(), 0, tmp.length());
		}
		AlarmModetextView.setTextColor(0xFF6C3365);
		AlarmModetextView.setTextSize(textSize);

		AlarmmodeView = (ImageView) findViewById(R.id.AlarmmodeView);

		NameView = (ImageView) findViewById(R.id.NameView);
		alarmNameTextView = (TextView) findViewById(R.id.alarmNameText);
		alarmNameTextView.setText(alarmNameTextStr.toCharArray(), 0,
				alarmNameTextStr.length());
		alarmNameTextView.setTextColor(0xFF6C3365);
		alarmNameTextView.setTextSize(textSize);

		whosvoiceTextView = (TextView) findViewById(R.id.WhosvoiceTextValueView);
		whosvoiceTextView.setText(whosvoiceSpinnerStr.toCharArray(), 0,
				whosvoiceSpinnerStr.length());
		whosvoiceTextView.setTextColor(0xFF6C3365);
		whosvoiceTextView.setTextSize(textSize);

		WhosvoiceView = (ImageView) findViewById(R.id.WhosvoiceView);

		daysmodeTextView = (TextView) findViewById(R.id.daysmodeTextView);
		daysmodeTextView.setTextSize(textSize);
		// In manual mode the label lists the checked days from getDaysStr instead of the mode
		// name.
		if (daysmodeSpinnerStr.equals("手动选择")) {
			daysmodeTextView.setText(getDaysStr().toCharArray(), 0,
					getDaysStr().length());
		} else {
			daysmodeTextView.setText(daysmodeSpinnerStr.toCharArray(), 0,
					daysmodeSpinnerStr.length());
		}
		daysmodeTextView.setTextColor(0xFF6C3365);
		DaysmodeView = (ImageView) findViewById(R.id.DaysmodeView);

		alarmTimeText = (TextView) findViewById(R.id.alarmTimeText);
		String timeString = getTimePrintStr();
		alarmTimeText
				.setText(timeString.toCharArray(), 0, timeString.length());
		alarmTimeText.setTextSize(textSize);
		alarmTimeText.setTextColor(0xFF6C3365);
		HourView = (ImageView) findViewById(R.id.HourView);

		alarmmodes = new ArrayList<String>();
		alarmmodes.add("响铃N次");
		alarmmodes.add("仅响铃一次");
		alarmmodes.add("响铃三次");
		alarmmodes.add("响铃五次");

		daysmode = new ArrayList<String>();
		daysmode.add("每天");
		daysmode.add("仅工作日");
		daysmode.add("手动选择");

		whosvoice = new ArrayList<String>();
		whosvoice.add("愤怒小鸟铃声合集");
		whosvoice.add("语音报时");
		whosvoice.add("自选铃声");

		// Built once and reused by each manual-name dialog, so its typed text survives between
		// openings.
		nameEditT = new EditText(this);
		nameEditT.setSingleLine(true);
		// Limits the name length to CommonConst.TEXT_MAX by trimming the text after each change
		// that goes past it, then toasting and moving the cursor to the end.
		nameEditT.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;// 监听前的文本
			private boolean isEdit = true; // 是否可编辑

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!isEdit) {
					Toast.makeText(AlarmSetting.this,
							R.string.edit_content_limit, Toast.LENGTH_SHORT)
							.show();
					Editable etext = nameEditT.getText();
					int pos = etext.length();
					Selection.setSelection(etext, pos);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the text as it stood before the change, for the length check in
				// afterTextChanged.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the length exceeds TEXT_MAX, the last character is deleted and the text is
				// set back, which triggers the watcher again with the shortened text.
				if (temp.length() > CommonConst.TEXT_MAX) {
					isEdit = false;
					s.delete(temp.length() - 1, temp.length());
					nameEditT.setText(s);
				}
			}
		});

		// Swaps in the pressed background on touch-down and restores it on touch-up; returning
		// false lets the click listener still receive the tap.
		AlarmmodeView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.alarmmoder);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.alarmmode);
				}
				return false;
			}
		});
		AlarmmodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the stored mode to its position in the dialog's array, which is ordered
				// differently from alarmmodes; "响铃N次" and any unrecognised value both select
				// position 3.
				int which = 0;
				if (alarmmodeSpinnerStr.equals("仅响铃一次")) {
					which = 0;
				} else if (alarmmodeSpinnerStr.equals("响铃三次")) {
					which = 1;
				} else if (alarmmodeSpinnerStr.equals("响铃五次")) {
					which = 2;
				} else {
					which = 3;
				}
				new AlertDialog.Builder(AlarmSetting.this)
						.setTitle(AlarmSetting.this
								.getString(R.string.SelectAlarmMode))
						.setIcon(R.drawable.clockmini)
						.setSingleChoiceItems(
								new String[] { "仅响铃一次", "响铃三次", "响铃五次",
										"响铃N次" }, which,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 3) {
											alarmmodeSpinnerStr = "响铃N次";
										} else if (which == 0) {
											alarmmodeSpinnerStr = "仅响铃一次";
										} else if (which == 1) {
											alarmmodeSpinnerStr = "响铃三次";
										} else {
											alarmmodeSpinnerStr = "响铃五次";
										}
										// Repeating modes show the mode with the current interval
										// and open the interval dialog next, which refreshes
										// AlarmModetextView again.
										if (!alarmmodeSpinnerStr.equals("仅响铃一次")) {
											String tmp = alarmmodeSpinnerStr + intervalModesStr;
											AlarmModetextView.setText(tmp.toCharArray(), 0, tmp.length());
											AlarmSetting.this
													.openSelectIntervalMinDialog();
										} else {
											AlarmModetextView
													.setText(
															alarmmodeSpinnerStr
																	.toCharArray(),
															0,
															alarmmodeSpinnerStr
																	.length());
										}
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}

		});
		WhosvoiceView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.whosvoicer);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.whosvoice);
				}
				return false;
			}
		});
		WhosvoiceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops a running test first, so the player and sound are silent before the source
				// changes.
				if (AlarmSetting.isTestPlaying) {
					AlarmSetting.isTestPlaying = false;
					mediaPlayer01.release();
					soundPlayer.stop();
				}
				int which = 0;
				// An unrecognised stored value preselects "自选铃声" at position 2.
				if (whosvoiceSpinnerStr.equals("愤怒小鸟铃声合集")) {
					which = 0;
				} else if (whosvoiceSpinnerStr.equals("语音报时")) {
					which = 1;
				} else if (whosvoiceSpinnerStr.equals("自选铃声")) {
					which = 2;
				} else if (whosvoiceSpinnerStr.equals("仅震动")) {
					which = 3;
				} else {
					which = 2;
				}
				new AlertDialog.Builder(AlarmSetting.this)
						.setTitle(AlarmSetting.this
								.getString(R.string.SelectVoiceMode))
						.setIcon(R.drawable.clockmini)
						.setSingleChoiceItems(
								new String[] { "愤怒小鸟铃声合集", "语音报时", "自选铃声",
										"仅震动" }, which,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Choosing the bundled set opens a second dialog that sets
										// musicId and the label; choosing the custom option opens
										// the ringtone picker, whose result arrives in
										// onActivityResult.
										if (which == 0) {
											whosvoiceSpinnerStr = "愤怒小鸟铃声合集";
											AlarmSetting.this
													.openSelectMusicModeDialog();
										} else if (which == 1) {
											whosvoiceSpinnerStr = "语音报时";
										} else if (which == 3) {
											whosvoiceSpinnerStr = "仅震动";
										} else {
											whosvoiceSpinnerStr = "自选铃声";
											Intent intent = new Intent(
													RingtoneManager.ACTION_RINGTONE_PICKER);
											startActivityForResult(intent, 1);
										}
										// For the bundled set the label shows the current sound's
										// name rather than the set name; openSelectMusicModeDialog
										// updates it again once a sound is chosen.
										if (whosvoiceSpinnerStr
												.equals("愤怒小鸟铃声合集")) {
											String tmp = CommonConst.Music
													.getStringFromInt(musicId);
											whosvoiceTextView.setText(
													tmp.toCharArray(), 0,
													tmp.length());
										} else {
											whosvoiceTextView.setText(
													whosvoiceSpinnerStr
															.toCharArray(), 0,
													whosvoiceSpinnerStr
															.length());
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton(CommonConst.Cancel, null).show();
			}

		});
		NameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A name typed earlier matches none of the four entries, so position 0 stays
				// preselected.
				int which = 0;
				if (alarmNameTextStr.equals("常用叫醒")) {
					which = 0;
				} else if (alarmNameTextStr.equals("特殊叫醒")) {
					which = 1;
				} else if (alarmNameTextStr.equals("开会提醒")) {
					which = 2;
				} else if (alarmNameTextStr.equals("手动输入")) {
					which = 3;
				}
				new AlertDialog.Builder(AlarmSetting.this)
						.setTitle(
								AlarmSetting.this
										.getString(R.string.SelectAlarmNameMode))
						.setIcon(R.drawable.clockmini)
						.setSingleChoiceItems(
								new String[] { "常用叫醒", "特殊叫醒", "开会提醒", "手动输入" },
								which, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											alarmNameTextStr = "常用叫醒";
										} else if (which == 1) {
											alarmNameTextStr = "特殊叫醒";
										} else if (which == 2) {
											alarmNameTextStr = "开会提醒";
										} else if (which == 3) {
											alarmNameTextStr = "手动输入";
										}
										// Manual entry reuses the single nameEditT built in
										// onCreate, taken out of the last input dialog first, and
										// alarmNameTextStr is replaced by the typed text only on
										// OK; until then it holds "手动输入".
										if (which == 3) {
											if (nameEditT.getParent() != null) {
												((ViewGroup) nameEditT.getParent()).removeView(nameEditT);
											}
											new AlertDialog.Builder(
													AlarmSetting.this)
													.setTitle("请输入")
													.setIcon(
															R.drawable.clockmini)
													.setView(nameEditT)
													.setPositiveButton(
															CommonConst.OK,
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	// Only OK replaces the name; the input dialog has no
																	// other button, so dismissing it leaves the
																	// placeholder "手动输入".
																	alarmNameTextStr = nameEditT
																			.getText()
																			.toString();
																	AlarmSetting.this.alarmNameTextView
																			.setText(
																					AlarmSetting.this.alarmNameTextStr
																							.toCharArray(),
																					0,
																					AlarmSetting.this.alarmNameTextStr
																							.length());
																}
															}).show();
										} else {
											AlarmSetting.this.alarmNameTextView
													.setText(
															AlarmSetting.this.alarmNameTextStr
																	.toCharArray(),
															0,
															AlarmSetting.this.alarmNameTextStr
																	.length());
										}
										dialog.dismiss();
									}
								}).setNegativeButton(CommonConst.Cancel, null)
						.show();
			}

		});

		NameView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.namemoder);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.namemode);
				}
				return false;
			}
		});

		HourView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.alarmtimer);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.alarmtime);
				}
				return false;
			}
		});
		HourView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a 24-hour picker seeded with the current hour and minute.
				new TimePickerDialog(AlarmSetting.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Reads the values back from the picker view; these equal
								// hourOfDay and minute.
								AlarmSetting.this.hour = view.getCurrentHour();
								AlarmSetting.this.mm = view.getCurrentMinute();
								// Refreshes the label with the zero-padded time, for example
								// "07:05".
								String tmp = getTimePrintStr();
								AlarmSetting.this.alarmTimeText.setText(
										tmp.toCharArray(), 0, tmp.length());
							}
						}, AlarmSetting.this.hour, AlarmSetting.this.mm, true)
						.show();
			}
		});
		DaysmodeView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.daysmoder);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.daysmode);
				}
				return false;
			}
		});
		DaysmodeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int select = 0;
				// An unset or unrecognised value preselects "每天" at position 0.
				if (daysmodeSpinnerStr != null) {
					if (daysmodeSpinnerStr.equals("每天")) {
						select = 0;
					} else if (daysmodeSpinnerStr.equals("仅工作日")) {
						select = 1;
					} else if (daysmodeSpinnerStr.equals("手动选择")) {
						select = 2;
					}
				}
				new AlertDialog.Builder(AlarmSetting.this)
						.setTitle(
								AlarmSetting.this
										.getString(R.string.SelectDayMode))
						.setIcon(R.drawable.clockmini)
						.setSingleChoiceItems(
								new String[] { "每天", "仅工作日", "手动选择" }, select,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											daysmodeSpinnerStr = "每天";
										} else if (which == 1) {
											daysmodeSpinnerStr = "仅工作日";
										} else {
											daysmodeSpinnerStr = "手动选择";
											daysmodeTextView.setText(getDaysStr().toCharArray(), 0,
													getDaysStr().length());
											openSelectDayModeDialog();
										}
										// For manual choice the label shows the current days, and
										// the day dialog's OK handler sets it again.
										if (!daysmodeSpinnerStr.equals("手动选择")) {
											daysmodeTextView.setText(
													daysmodeSpinnerStr
															.toCharArray(), 0,
													daysmodeSpinnerStr.length());
										}
										dialog.dismiss();
									}
								}).setNegativeButton(CommonConst.Cancel, null)
						.show();
			}

		});
		startButton = (Button) findViewById(R.id.Start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only marks the alarm as started; finish leads to onPause, which persists this
				// flag with the other settings.
				isStarted = true;
				finish();
			}
		});
		startButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.startr);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.start);
				}
				return false;
			}
		});
		tryButton = (Button) findViewById(R.id.TryButton);
		tryButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.tryaa);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.trybb);
				}
				return false;
			}
		});
		tryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each source toggles on the shared flag. The SoundPlayer.play overload differs by
				// source: the bundled set passes musicId, the spoken time passes false, the custom
				// ringtone passes the URI string, and vibration passes nothing extra.
				if (whosvoiceSpinnerStr.equals("愤怒小鸟铃声合集")) {

					if (AlarmSetting.isTestPlaying) {
						AlarmSetting.isTestPlaying = false;
						soundPlayer.stop();
					} else {
						AlarmSetting.isTestPlaying = true;
						soundPlayer.play(v.getContext(), 1, CommonConst.interval,
								AlarmSetting.this.musicId, vol);
					}
				} else if (whosvoiceSpinnerStr.equals("语音报时")) {

					if (AlarmSetting.isTestPlaying) {
						AlarmSetting.isTestPlaying = false;
						soundPlayer.stop();
					} else {
						AlarmSetting.isTestPlaying = true;
						soundPlayer.play(v.getContext(), 1, CommonConst.interval, false, vol);
					}
				} else if (whosvoiceSpinnerStr.equals("自选铃声")) {
					if (AlarmSetting.isTestPlaying) {
						AlarmSetting.isTestPlaying = false;
						soundPlayer.stop();
					} else {
						AlarmSetting.isTestPlaying = true;
						Log.v(myUri.getPath(), "myUri");
						soundPlayer.play(v.getContext(), 1, CommonConst.interval,
								myUri.toString(), vol);
					}
				} else if (whosvoiceSpinnerStr.equals("仅震动")) {
					if (AlarmSetting.isTestPlaying) {
						AlarmSetting.isTestPlaying = false;
						soundPlayer.stop();
					} else {
						AlarmSetting.isTestPlaying = true;
						Log.v(myUri.getPath(), "myUri");
						soundPlayer.play(v.getContext(), 1, CommonConst.interval);
					}

				}

			}
		});
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the alarm as not started; the settings are still saved by onPause.
				isStarted = false;
				finish();
			}
		});
		closeButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.closer);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.close);

				}
				return false;
			}
		});
		// Runs last because it adds a view to the layout that setContentView inflated.
		setAdVisible();
	}
	
	/**
	 * Gives six sub-layouts equal weight 1 so they share the space evenly; the last one also gets
	 * a bottom margin of 10 times the height factor squared, for example 40 pixels for a factor of
	 * 2.
	 */
	private void setSubLayoutSplitSize()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout llView1 = (LinearLayout) findViewById(R.id.llView1);
		LinearLayout llView2 = (LinearLayout) findViewById(R.id.llView2);
		LinearLayout llView3 = (LinearLayout) findViewById(R.id.llView3);
		LinearLayout llView4 = (LinearLayout) findViewById(R.id.llView4);
		LinearLayout llView5 = (LinearLayout) findViewById(R.id.llView5);
		LinearLayout llView6 = (LinearLayout) findViewById(R.id.llView6);
		llView1.setLayoutParams(lp);
		llView2.setLayoutParams(lp);
		llView3.setLayoutParams(lp);
		llView4.setLayoutParams(lp);
		llView5.setLayoutParams(lp);
		lp.setMargins(1, 1, 1, (int)(10*CommonConst.heightRate*CommonConst.heightRate));
		llView6.setLayoutParams(lp);
	}

	/**
	 * Takes the spinner's selected text as the voice mode; choosing "自选铃声" opens the ringtone
	 * picker with request code 1.
	 */
	protected void updateWhosvoiceSelection() {
		whosvoiceSpinnerStr = (String) whosvoiceSpinner.getSelectedItem();
		Log.v(whosvoiceSpinnerStr, "select:");
		if (whosvoiceSpinnerStr.equals("自选铃声")) {
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			startActivityForResult(intent, 1);
		}

	}

	protected void updateDaysmodeSelection() {
		daysmodeSpinnerStr = (String) daysmodeSpinner.getSelectedItem();
		Log.v(daysmodeSpinnerStr, "select:");
	}

	protected void updateAlarmmodeSelection() {
		alarmmodeSpinnerStr = (String) alarmmodeSpinner.getSelectedItem();
		Log.v(alarmmodeSpinnerStr, "select:");
	}

	/**
	 * Fills a new adapter with the given labels in list order and attaches it to the spinner
	 * together with the selection prompt.
	 */
	void setSpinner(ArrayList<String> types, Spinner mSpinner) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				AlarmSetting.this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Iterator<String> iter = types.iterator();
		while (iter.hasNext()) {
			adapter.add(iter.next());
		}
		mSpinner.setAdapter(adapter);
		mSpinner.setPrompt(this.getString(R.string.SelectMode));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Ignores the request and result codes: any returned intent that holds a picked-ringtone URI
	 * replaces myUri, and a cancel, with no data or no URI, keeps the old one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			Uri uri = data
					.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			if (uri != null) {
				myUri = uri;
			}
		}
	}

	private void openSelectDayModeDialog() {
		// Works on a copy so that Cancel discards any ticks; the positive button copies daystmp
		// back into days.
		daystmp = days.clone();
		new AlertDialog.Builder(AlarmSetting.this)
				.setTitle(getString(R.string.SelectDayMode))
				.setIcon(R.drawable.clockmini)
				.setMultiChoiceItems(
						new String[] { "星期天", "星期一", "星期二", "星期三", "星期四",
								"星期五", "星期六" },

						daystmp, new DialogInterface.OnMultiChoiceClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								// Records each tick by its position, which equals the day index
								// used in days.
								if (isChecked) {
									daystmp[which] = true;
								} else {
									daystmp[which] = false;
								}
							}
						})
				.setPositiveButton(CommonConst.OK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Commits the edited days and refreshes the label from them;
								// daysmodeSpinnerStr is already "手动选择" at this point.
								days = daystmp.clone();
								daysmodeTextView.setText(
										getDaysStr().toCharArray(), 0,
										getDaysStr().length());
							}
						}).setNegativeButton(CommonConst.Cancel, null)
				.show();
	}

	private void openSelectMusicModeDialog() {
		// Preselects the current musicId, so stored values must stay within the eight entries
		// below.
		int select = musicId;
		new AlertDialog.Builder(AlarmSetting.this)
				.setTitle("愤怒小鸟铃声合集")
				.setIcon(R.drawable.clockmini)
				.setSingleChoiceItems(
						new String[] { "过关", "胜利了", "敌人乱叫", "诡异", "敌人胜利",
								"可恶猪头", "捣蛋乌鸦", "发射合集" }, select,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The chosen position becomes musicId directly, so the order of
								// this array must match CommonConst.Music.getStringFromInt and
								// SoundPlayer's mapping.
								musicId = which;
								String tmp = CommonConst.Music.getStringFromInt(musicId);
								whosvoiceTextView.setText(tmp.toCharArray(), 0,
										tmp.length());
								dialog.dismiss();
							}
						}).setNegativeButton(CommonConst.Cancel, null).show();
	}

	private void openSelectIntervalMinDialog() {
		int select;
		// Converts the stored interval to its dialog position; an unrecognised value preselects
		// position 0, "无间隔(连续响铃)".
		if (intervalModesStr.equals("无间隔(连续响铃)")) {
			select = 0;
		} else if (intervalModesStr.equals("每次间隔一分钟")) {
			select = 1;
		} else if (intervalModesStr.equals("每次间隔三分钟")) {
			select = 2;
		} else if (intervalModesStr.equals("每次间隔五分钟")) {
			select = 3;
		} else if (intervalModesStr.equals("每次间隔十分钟")) {
			select = 4;
		} else if (intervalModesStr.equals("每次间隔十五分钟")) {
			select = 5;
		} else if (intervalModesStr.equals("每次间隔二十分钟")) {
			select = 6;
		} else if (intervalModesStr.equals("每次间隔三十分钟")) {
			select = 7;
		} else {
			select = 0;
		}
		new AlertDialog.Builder(AlarmSetting.this)
				.setTitle(getString(R.string.SelectIntervalMode))
				.setIcon(R.drawable.clockmini)
				.setSingleChoiceItems(
						new String[] { "无间隔(连续响铃)", "每次间隔一分钟", "每次间隔三分钟",
								"每次间隔五分钟", "每次间隔十分钟", "每次间隔十五分钟",
								"每次间隔二十分钟", "每次间隔三十分钟" }, select,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									intervalModesStr = "无间隔(连续响铃)";
								} else if (which == 1) {
									intervalModesStr = "每次间隔一分钟";
								} else if (which == 2) {
									intervalModesStr = "每次间隔三分钟";
								} else if (which == 3) {
									intervalModesStr = "每次间隔五分钟";
								} else if (which == 4) {
									intervalModesStr = "每次间隔十分钟";
								} else if (which == 5) {
									intervalModesStr = "每次间隔十五分钟";
								} else if (which == 6) {
									intervalModesStr = "每次间隔二十分钟";
								} else if (which == 7) {
									intervalModesStr = "每次间隔三十分钟";
								} else {
									intervalModesStr = "每次间隔一分钟";
								}
								// Rebuilds the mode label with the new interval unless the mode
								// rings only once.
								if (alarmmodeSpinnerStr.equals("仅响铃一次")) {
									AlarmModetextView.setText(
											alarmmodeSpinnerStr.toCharArray(), 0,
											alarmmodeSpinnerStr.length());
								} else {
									String tmp = alarmmodeSpinnerStr
											+ intervalModesStr;
									AlarmModetextView.setText(
											tmp.toCharArray(), 0, tmp.length());
								}

								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * True restores the normal backgrounds, including the start button, and enables the four
	 * setting icons and their labels; false shows their pressed backgrounds and disables them.
	 */
	private void setAllVisible(boolean flag) {
		if (flag) {
			startButton.setBackgroundResource(R.drawable.start);
			this.whosvoiceTextView.setEnabled(flag);
			this.WhosvoiceView.setBackgroundResource(R.drawable.whosvoice);
			this.daysmodeTextView.setEnabled(flag);
			this.DaysmodeView.setBackgroundResource(R.drawable.daysmode);
			this.alarmTimeText.setEnabled(flag);
			this.HourView.setBackgroundResource(R.drawable.alarmtime);
			this.AlarmModetextView.setEnabled(flag);
			this.AlarmmodeView.setBackgroundResource(R.drawable.alarmmode);
		} else {
			this.whosvoiceTextView.setEnabled(flag);
			this.WhosvoiceView.setBackgroundResource(R.drawable.whosvoicer);
			this.daysmodeTextView.setEnabled(flag);
			this.DaysmodeView.setBackgroundResource(R.drawable.daysmoder);
			this.alarmTimeText.setEnabled(flag);
			this.HourView.setBackgroundResource(R.drawable.alarmtimer);
			this.AlarmModetextView.setEnabled(flag);
			this.AlarmmodeView.setBackgroundResource(R.drawable.alarmmoder);
		}
		this.whosvoiceTextView.setEnabled(flag);
		this.WhosvoiceView.setEnabled(flag);
		this.daysmodeTextView.setEnabled(flag);
		this.DaysmodeView.setEnabled(flag);
		this.alarmTimeText.setEnabled(flag);
		this.HourView.setEnabled(flag);
		this.AlarmModetextView.setEnabled(flag);
		this.AlarmmodeView.setEnabled(flag);

	}

	/**
	 * Pads each part to two digits, so hour 7 and minute 5 give "07:05", and 13 and 30 give
	 * "13:30".
	 */
	private String getTimePrintStr() {
		String tmphh = Integer.toString(this.hour);
		if (tmphh.length() == 1) {
			tmphh = "0" + tmphh;
		}
		String tmpmm = Integer.toString(this.mm);
		if (tmpmm.length() == 1) {
			tmpmm = "0" + tmpmm;
		}
		return tmphh + ":" + tmpmm;
	}

	// 设置菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The order argument puts About (order 0) before Quit (order 1) in the menu.
		menu.add(0, QUIT, 1, this.getResources().getString(R.string.out))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, ABOUT, 0, this.getResources().getString(R.string.menuAbout))
				.setIcon(android.R.drawable.ic_dialog_info);

		return super.onCreateOptionsMenu(menu);
	}

	// 菜单Item选择触发
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for the handled IDs and false otherwise, so other items go through default
		// processing.
		switch (item.getItemId()) {
		case 0:
			return true;
		case (ABOUT):
			new AlertDialog.Builder(AlarmSetting.this)
					.setIcon(R.drawable.clockmini).setTitle(R.string.myTitle)
					.setMessage(R.string.info)
					.setPositiveButton(R.string.returnn, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}

					}).show();
			return true;
		case (QUIT):
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Joins the checked days in order, the first in full and the rest by their third character
	 * only; for example, Sunday and Monday give "星期天,一", and no checked days give an empty string.
	 */
	private String getDaysStr() {
		String daysStr = new String();
		boolean first = false;
		for (int i = 0; i < 7; ++i) {
			if (days[i]) {
				String tmp;
				if (first) {
					daysStr = daysStr + ",";
					tmp = AlarmSetting.daysStr_[i].substring(2, 3);
				} else {
					tmp = AlarmSetting.daysStr_[i];
				}
				first = true;
				daysStr = daysStr + tmp;
			}
		}
		return daysStr;
	}
	
	/**
	 * Adds an ad view only when the base preference file has no removeAd flag and the start count
	 * has reached CommonConst.maxStartTimes. It reads the base file whatever alarmNum is.
	 */
	private void setAdVisible()
	{
		// 读出保存的用户设置
		SharedPreferences settings = getSharedPreferences(AlarmSetting.AlarmPref, 0);
		int startTimes = settings.getInt(CommonConst.startTimes, 0);
		boolean removeAd = settings.getBoolean(CommonConst.removeAd, false);
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout2);
		if (!removeAd && startTimes >= CommonConst.maxStartTimes)
		{
			DomobAdView adview= new DomobAdView(this);
			DomobAdManager.setPublisherId(CommonConst.DOMOB_PID_Value);
			adview.setRequestInterval(CommonConst.adDisplayInterval);
			adview.setGravity(Gravity.BOTTOM);
			adLayout.addView(adview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
		}
	}

}
