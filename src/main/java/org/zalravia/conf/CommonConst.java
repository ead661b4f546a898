/*
 * Holds the app's shared constants. These are resource URIs for the bundled default sounds,
 * Chinese display labels grouped into nested classes by setting (ring tones, gap between rings,
 * alarm name, days, voice, repeat count, weekdays), millisecond interval values, and key strings
 * plus limits for start count and ad settings. Most fields are compile-time constants. A few are
 * plain mutable statics shared by every reader: def_music2, heightRate, TEXT_MAX, DOMOB_PID and
 * the two ad value fields.
 */
package org.zalravia.conf;

public class CommonConst {

	public final static String def_music = "android.resource://org.zalravia.alarmbird/raw/def_music";
	/**
	 * Unlike def_music, this URI is not final, so any code may reassign it and every later reader
	 * sees the new value.
	 */
	public static String def_music2 = "android.resource://org.zalravia.alarmbird/raw/deftwo";
	
	/**
	 * Ring-tone names, one per weekday plus an eighth entry; getStringFromInt returns the same
	 * strings by index.
	 */
	public static class Music{
		public final static String Monday = "过关";
		public final static String Tuesday = "胜利了";
		public final static String Wednesday = "敌人乱叫";
		public final static String Thursday = "诡异";
		public final static String Friday = "敌人胜利";
		public final static String Saturday = "可恶猪头";
		public final static String Sunday = "捣蛋乌鸦";
		public final static String Eight = "发射合集";
		/**
		 * Maps 0 through 7 onto the constants in declaration order, so 0 gives the Monday value
		 * and 7 the Eight value. Any other input, such as -1 or 8, falls back to the index 0 name,
		 * so the result is never null.
		 */
		public static String getStringFromInt(int n){
			return (n==0)?"过关":
				(n==1)?"胜利了":
					(n==2)?"敌人乱叫":
						(n==3)?"诡异":
							(n==4)?"敌人胜利":
								(n==5)?"可恶猪头":
									(n==6)?"捣蛋乌鸦":
										(n==7)?"发射合集":"过关";
		}
	}
	
	
	
	public final static CharSequence OK = "设置"; // "设置"
	public final static CharSequence Cancel = "取消"; // "取消"
	public final static String input = "请输入"; // "请输入"
	public final static String alarmStart = "闹钟已开启"; // "闹钟已开启"
	public final static String alarmNotStart = "闹钟未开启"; // "闹钟未开启"
	public final static int adHeight = 50;
	public final static int adDisplayInterval = 30;
	/**
	 * Not final and never initialized here, so it reads 0.0f until some code assigns it.
	 */
	public static float heightRate;
	public final static float standardHeightPix = 320.0f;

	/**
	 * Not final, so the value 4 can be changed at runtime for every reader.
	 */
	public static int TEXT_MAX = 4;

	/**
	 * Display labels for the gap between repeated rings; three is declared last even though its
	 * duration falls between one and five.
	 */
	public static class IntervalModes {
		public final static String zero = "无间隔(连续响铃)";
		public final static String one = "每次间隔一分钟";
		public final static String five = "每次间隔五分钟";
		public final static String ten = "每次间隔十分钟";
		public final static String fifteen = "每次间隔十五分钟";
		public final static String twenty = "每次间隔二十分钟";
		public final static String thirty = "每次间隔三十分钟";
		public final static String three = "每次间隔三分钟";

		/**
		 * Millisecond durations, one per label above with the matching name; for example fivelong
		 * is 5 * 60 * 1000 = 300000 ms, and threelong pairs with three at three minutes.
		 */
		public final static long zerolong = 0l;
		public final static long onelong = 1 * 60 * 1000l;
		public final static long fivelong =5 * 60 * 1000l;
		public final static long tenlong = 10 * 60 * 1000l;
		public final static long fifteenlong = 15 * 60 * 1000l;
		public final static long twentylong =  20 * 60 * 1000l;
		public final static long thirtylong = 30 * 60 * 1000l;
		public final static long threelong = 3 * 60 * 1000l;
	}

	public static class AlarmNameModes {
		public final static String NormalName = "常用叫醒";
		public final static String InputName = "手动输入";
		public final static String SpecName = "开会提醒";
		public final static String WekName = "特殊叫醒";

	}

	public static class DaysModes {
		public final static String EveryDay = "每天";
		public final static String WorkDay = "仅工作日";
		public final static String ManualSelect = "手动选择";
	}

	public static class VoiceModes {
		public final static String Collection = "愤怒小鸟铃声合集";
		public final static String SpokenTime = "语音报时";
		public final static String Shake = "仅震动";
		public final static String ManualSelect = "自选铃声";
	}

	public static class AlarmModes {
		public final static String OneTime = "仅响铃一次";
		public final static String ThreeTimes = "响铃三次";
		public final static String FiveTimes = "响铃五次";
		public final static String Always = "响铃N次";
	}

	public static class Days {
		public final static String Monday = "星期一";
		public final static String Tuesday = "星期二";
		public final static String Wednesday = "星期三";
		public final static String Thursday = "星期四";
		public final static String Friday = "星期五";
		public final static String Saturday = "星期六";
		public final static String Sunday = "星期天";
	}

	public final static String startTimes = "startTimes";
	public final static int maxStartTimes = 5;
	public final static int removeRequirePointTotalInt = 99;
	public final static String removeAd = "removeAd";

	/**
	 * Both value fields start as null and hold nothing until assigned; DOMOB_PID is also
	 * non-final, unlike WAPS_ID.
	 */
	public static String DOMOB_PID_Value;
	public static String DOMOB_PID = "DOMOB_PID";
	
	public static String WAPS_ID_value;
	public final static String WAPS_ID = "WAPS_ID";
	
	/**
	 * 3 * 60 * 1000 = 180000 ms, the same value as IntervalModes.threelong.
	 */
	public final static long interval =3*60*1000l;

}
