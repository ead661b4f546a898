/*
 * Starts one kind of alarm output on a background thread per call: a spoken time over a bundled
 * track, a track from a given URI, a bundled track picked by index, or vibration alone. The three
 * sound variants raise the music stream to a fraction of its maximum, and the first two also raise
 * the ring stream. Each passes the earlier levels to its thread to put back later. myThread holds
 * only the latest thread, and stop releases the players and then calls that thread's destroy.
 */
package org.zalravia.alarmbird;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.Log;

import org.zalravia.conf.CommonConst;

public class SoundPlayer {
	
	private MediaPlayer mMediaPlayer;
	/**
	 * Thread from the most recent play call; an earlier one can no longer be reached from stop.
	 */
	private Thread myThread = null;
	private SoundPool soundPool = null;
	
	public void play(Context in,int inCounts,
			long in_interval,boolean normal, float vol) {
		Log.v("start","soundAlarmCore:");
		// A new pool is created on each announcement call; up to 100 clips may play at once on the
		// music stream.
		soundPool = new SoundPool(100,AudioManager.STREAM_MUSIC,100);
		// Volume fraction: AlarmList.vol is used when above 0.1, then the vol argument, else 0.9.
		// With a maximum of 15 and 0.5, the stream is set to 7, since the cast truncates 7.5.
		float playVol = 0.9f;
		if(AlarmList.vol > 0.1F){
			playVol = AlarmList.vol;
		}else if(vol > 0.1F){
			playVol = vol;
		}
		AudioManager mgr = (AudioManager)in.getSystemService(Context.AUDIO_SERVICE);  
		int streamNow = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
	    int streamVolumetmp = (int)(mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*playVol);
	    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumetmp, 0); 
	    
	    int streamRingNow = mgr.getStreamVolume( AudioManager.STREAM_RING );
	    int streamVolumeRingtmp = (int)(mgr.getStreamMaxVolume(AudioManager.STREAM_RING)*playVol);
	    mgr.setStreamVolume(AudioManager.STREAM_RING, streamVolumeRingtmp, 0); 
		// Volume within the stream, applied to the MediaPlayer and passed to PlayThread for every
		// clip.
		float streamVolume = 0.6f;
		
		Log.v(String.valueOf(streamVolumetmp),"STREAM_MUSIC");
		
		mMediaPlayer = new MediaPlayer();
		
		try {  
			// normal picks def_music, otherwise def_music2; PlayThread uses the same flag to
			// choose its timing.
			if(normal){
	    		mMediaPlayer.setDataSource(in, Uri.parse(CommonConst.def_music));
			}else{
	    		mMediaPlayer.setDataSource(in, Uri.parse(CommonConst.def_music2));
			}
		    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
		    mMediaPlayer.prepare();
		    mMediaPlayer.setVolume(streamVolume, streamVolume);
		}catch (Exception e) {  
		}  
		
		// load returns the sound IDs that PlayThread plays later, and the pool decodes the clips
		// in the background.
		int now = soundPool.load(in, R.raw.now, 1); 
		int just = soundPool.load(in, R.raw.just, 1); 
		int hour = soundPool.load(in, R.raw.hour, 1); 
		int min = soundPool.load(in, R.raw.minute, 1); 
		int one = soundPool.load(in, R.raw.one, 1); 
		int two = soundPool.load(in, R.raw.two, 1); 
		int three = soundPool.load(in, R.raw.thrie, 1); 
		int four = soundPool.load(in, R.raw.four, 1); 
		int five = soundPool.load(in, R.raw.five, 1); 
		int six = soundPool.load(in, R.raw.six, 1); 
		int seven = soundPool.load(in, R.raw.seven, 1); 
		int eight = soundPool.load(in, R.raw.eight, 1); 
		int nine = soundPool.load(in, R.raw.night, 1); 
		int ten = soundPool.load(in, R.raw.ten, 1); 
		int zero = soundPool.load(in, R.raw.zero, 1); 
		
		// Ordered so each index equals the digit it speaks, which PlayThread relies on when it
		// indexes by hour and minute digits.
		int[] clockInt = {zero,one,two,three,four,five,
				six,seven,eight,nine,ten};
		
		myThread = new PlayThread(inCounts,mMediaPlayer,soundPool,
				streamVolume,now,clockInt,hour,just,zero,min,
				in_interval, streamNow,streamRingNow,in,
				normal);
		myThread.start();
	}
	
	/**
	 * The players are released before the thread's destroy runs, so a round still in progress may
	 * throw on its next player call and end through its catch.
	 */
	public void stop(){
		Log.v("stop","SoundPlayer stop:");
		if(soundPool != null){
			soundPool.release();
		}
		if(mMediaPlayer != null){
			mMediaPlayer.release();	
		}
		// Each alarm thread declares its own destroy(); java.lang.Thread has none.
		if(myThread instanceof PlayThread){
			((PlayThread) myThread).destroy();
		}else if(myThread instanceof MusicPlayThread){
			((MusicPlayThread) myThread).destroy();
		}else if(myThread instanceof MyMusicPlayThread){
			((MyMusicPlayThread) myThread).destroy();
		}else if(myThread instanceof ShakeThread){
			((ShakeThread) myThread).destroy();
		}
	}
	
	public void play(Context in,int inCounts,long in_interval, 
			String sound, float vol){
		Log.v("start","soundMusicCore:");
		
		float playVol = 0.9f;
		if(AlarmList.vol > 0.1F){
			playVol = AlarmList.vol;
		}else if(vol > 0.1F){
			playVol = vol;
		}
		
		Uri u = Uri.parse(sound);   
		mMediaPlayer = new MediaPlayer();
		AudioManager mgr = (AudioManager)in.getSystemService(Context.AUDIO_SERVICE);  
		int streamNow = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
		int streamVolumetmp = (int)(mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*playVol);
	    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumetmp, 0); 
	    
	    int streamRingNow = mgr.getStreamVolume( AudioManager.STREAM_RING );
	    int streamVolumeRingtmp = (int)(mgr.getStreamMaxVolume(AudioManager.STREAM_RING)*playVol);
	    mgr.setStreamVolume(AudioManager.STREAM_RING, streamVolumeRingtmp, 0); 
	    
		myThread = new MusicPlayThread(inCounts, mMediaPlayer, 
				in_interval, streamNow,streamRingNow,in,u);
		myThread.start();

	}
	
	/**
	 * Vibration alone; stream volumes are left as they are.
	 */
	public void play(Context context,int alert_counts,long interval){
		myThread = new ShakeThread(context,alert_counts,interval);
		myThread.start();
	}
	
	public void play(Context context,int inCounts,
			long in_interval, int chooseShow, float vol){
		Log.v("start","soundMusicCore:");
		
		float playVol = 0.9f;
		if(AlarmList.vol > 0.1F){
			playVol = AlarmList.vol;
		}else if(vol > 0.1F){
			playVol = vol;
		}
		
		String sound = getUriFromId(chooseShow);
		Uri u = Uri.parse(sound);   
		mMediaPlayer = new MediaPlayer();
		AudioManager mgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);  
		// Only the music stream is raised and saved here; the ring stream keeps its level.
		int streamNow = mgr.getStreamVolume( AudioManager.STREAM_MUSIC );
		int streamVolumetmp = (int)(mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*playVol);
	    mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumetmp, 0); 
	    
		myThread = new MyMusicPlayThread(inCounts, mMediaPlayer, 
				in_interval, streamNow,context,u);
		myThread.start();
	}
	
	/**
	 * Indexes 0 to 7 pick the eight bundled tuijian tracks; any other value, negative ones
	 * included, falls back to the first.
	 */
	private String getUriFromId(int i){
		if(i == 0){
			return "android.resource://org.zalravia.alarmbird/raw/tuijianaa";
		}else if(i == 1){
			return "android.resource://org.zalravia.alarmbird/raw/tuijianbb";
		}else if(i == 2){
			return "android.resource://org.zalravia.alarmbird/raw/tuijiancc";
		}else if(i == 3){
			return "android.resource://org.zalravia.alarmbird/raw/tuijiandd";
		}else if(i == 4){
			return "android.resource://org.zalravia.alarmbird/raw/tuijianee";
		}else if(i == 5){
			return "android.resource://org.zalravia.alarmbird/raw/tuijianff";
		}else if(i == 6){
			return "android.resource://org.zalravia.alarmbird/raw/tuijiangg";
		}else if(i == 7){
			return "android.resource://org.zalravia.alarmbird/raw/tuijianhh";
		}else{
			return "android.resource://org.zalravia.alarmbird/raw/tuijianaa";
		}
	}

}
