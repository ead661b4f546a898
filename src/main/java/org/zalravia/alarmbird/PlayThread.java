/*
 * Plays alarm rounds that start a background track on a MediaPlayer and then speak the current
 * hour and minute as a series of SoundPool clips, spaced by fixed sleeps. The caller supplies the
 * loaded clip IDs, with clockInt indexed by digit value from zero to ten. It also supplies the
 * music and ring levels to put back afterwards. Rounds repeat by run calling itself after the
 * interval until the count runs out, and an exception ends them early; the end of run and destroy
 * restore those levels.
 */
package org.zalravia.alarmbird;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class PlayThread extends Thread {
	
	/**
	 * Rounds still to play; run returns at once when this is zero, and each finished round takes
	 * one off.
	 */
	private	int myCountsInThread = 0;
	private MediaPlayer mMediaPlayer1 = null;
	private SoundPool soundPool = null;
	/**
	 * Left and right volume given to every SoundPool.play call, on the 0 to 1 scale that method
	 * uses.
	 */
	private float streamVolume = 0;
	private int now = 0;
	private int just = 0;
	private int hour = 0;
	private int min = 0;
	private int zero = 0;
	private int[] clockInt = null;
	/**
	 * Music and ring stream levels read before playback began; destroy and the end of run set the
	 * streams back to them.
	 */
	private int streamNow = 0;
	private int streamRingNow = 0;
	private long myInterval;
	private Context ctx = null;
	private boolean normal = false;
	
	public PlayThread(int countsIn,MediaPlayer mMediaPlayerIn,
			SoundPool soundPoolIn, float streamVolumeIn,int nowIn,
			int[] clockIntIn,int hourIn,int justIn,int zeroIn, int minIn,
			long interval, int streamNowIn, int streamRingNowIn,
			Context in, boolean normal){
		this.myCountsInThread = countsIn;
		this.mMediaPlayer1 = mMediaPlayerIn;
		this.soundPool = soundPoolIn;
		this.streamVolume = streamVolumeIn;
		this.now = nowIn;
		this.clockInt = clockIntIn;
		this.hour = hourIn;
		this.just = justIn;
		this.zero = zeroIn;
		this.min = minIn;
		this.myInterval = interval;
		this.streamNow = streamNowIn;
		this.ctx = in;
		this.streamRingNow = streamRingNowIn;
		this.normal = normal;
	}
	
	/**
	 * Zeroing the count stops later rounds: a pending recursive run returns at its first check,
	 * and a round under way decrements below one and does not recurse. The thread is not
	 * interrupted, so a round in progress still plays its clips.
	 */
	public void destroy(){
		Log.v("destroy", "PlayThread destroy:");
		myCountsInThread = 0;
		AudioManager mgr = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);  
	    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamNow, 0);
	    mgr.setStreamVolume(AudioManager.STREAM_RING, streamRingNow, 0);
	    
	    if(AlarmSetting.isTestPlaying == true){
	    	AlarmSetting.isTestPlaying = false;
	    }
	}
	
	@Override
	public void run(){
		Log.v("run", "PlayThread run:");
		try {
			if(myCountsInThread == 0){
				return;
			}
			Log.v("start run", "PlayThread run:");
			Calendar c = Calendar.getInstance();  
			c.setTimeInMillis(System.currentTimeMillis());
			Date date = c.getTime();
			int hh = date.getHours();
			int mm = date.getMinutes();
			
			// In normal mode the track plays for one second and pauses before the speech.
			// Otherwise it keeps playing under the speech and pauses four seconds after it. A
			// later round's start resumes from the paused position.
			mMediaPlayer1.start();
			sleep(1000);
			if(normal){
				mMediaPlayer1.pause();
			}else{
				sleep(5000);
			}
			soundPool.play(now, streamVolume, streamVolume, 9, 0, 1);
			sleep(1500);	    			
			// Hours are spoken as tens then units: 23 gives clockInt[2], clockInt[10],
			// clockInt[3]; 15 gives clockInt[10], clockInt[5]; 20 falls to the next branch and
			// gives clockInt[2], clockInt[10]; hours 0 to 10 play a single clip.
			if( hh > 20){
				soundPool.play(clockInt[2], streamVolume, streamVolume, 8, 0, 1);
				sleep(500);
    			soundPool.play(clockInt[10], streamVolume, streamVolume, 7, 0, 1);
    			hh = hh - 20;
    			sleep(800);
    			soundPool.play(clockInt[hh], streamVolume, streamVolume, 6, 0, 1);
    		}else if(hh > 10){
    			if(hh == 20){
	    			soundPool.play(clockInt[2], streamVolume, streamVolume, 8, 0, 1);
    			}else{
        			soundPool.play(clockInt[10], streamVolume, streamVolume, 8, 0, 1);
    			}
    			hh = hh - 10;
    			sleep(800);
    			soundPool.play(clockInt[hh], streamVolume, streamVolume, 7, 0, 1);
    		}else{
    			soundPool.play(clockInt[hh], streamVolume, streamVolume, 8, 0, 1);
    		}
			sleep(800);

			soundPool.play(hour, streamVolume, streamVolume, 5, 0, 1);
			// The minute's first character picks the branch: 0 plays the just clip and skips the
			// minute word, 5 plays zero then five, and 37 plays three and ten here and seven
			// below.
			String mmStr = String.valueOf(mm);
			String subStr = mmStr.substring(0, 1);
			int i = Integer.parseInt(subStr);

			sleep(800);
			boolean sayMin = true;
    		if(mmStr.length() == 1 && i == 0){
    			sayMin = false;
    			soundPool.play(just, streamVolume, streamVolume, 4, 0, 1);
    		}else if(mmStr.length() == 1 && i != 0){
    			soundPool.play(zero, streamVolume, streamVolume, 4, 0, 1);
        		sleep(500);
    			soundPool.play(clockInt[i], streamVolume, streamVolume, 3, 0, 1);
    		}else{
    			soundPool.play(clockInt[i], streamVolume, streamVolume, 4, 0, 1);
        		sleep(500);
    			soundPool.play(clockInt[10], streamVolume, streamVolume, 3, 0, 1);
    		}
    		sleep(600);

    		// A units digit of zero stays silent, so minute 30 ends after three and ten.
    		if(mmStr.length() > 1){
    			i = Integer.parseInt(mmStr.substring(1, 2));
    			if(i != 0){
	    			soundPool.play(clockInt[i], streamVolume, streamVolume, 2, 0, 1);
    			}
    		}

    		sleep(800);
    		if(sayMin){
    			soundPool.play(min, streamVolume, streamVolume, 1, 0, 1);
    		}

    		sleep(500);

			myCountsInThread --;
			if(!normal){
				sleep(4000);
    			mMediaPlayer1.pause();
			}
			// Each further round is a nested call on the same thread, so the stack grows with the
			// count.
			if(myCountsInThread > 0){
				sleep(myInterval);
				run();
			}
		} catch (Exception e) {
			// An interrupted sleep or a failing player call lands here, and no further round is
			// started.
			Log.v("run exception", "PlayThread run:");
			
			if(AlarmSetting.isTestPlaying == true){
		    	AlarmSetting.isTestPlaying = false;
		    }
		}
		
		// Runs as each recursive round returns, and puts back the volumes saved before playback.
		if(AlarmSetting.isTestPlaying == true){
	    	AlarmSetting.isTestPlaying = false;
	    }
		AudioManager mgr = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
	    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamNow, 0);
	    mgr.setStreamVolume(AudioManager.STREAM_RING, streamRingNow, 0);
	}

}
