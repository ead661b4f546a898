/*
 * Plays one URI on the music stream in rounds on its own thread: each round prepares, plays for 20
 * seconds and stops, then waits interval before the next, until alertCounts runs out. Once done it
 * releases the player, restores the music and ring volumes it was given, and clears
 * AlarmSetting.isTestPlaying. destroy does the same restore and zeroes the count so no new round
 * starts.
 */
package org.zalravia.alarmbird;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MusicPlayThread extends Thread {
	private Context ctx;
	private int alertCounts;
	private MediaPlayer mMediaPlayer;
	private long interval;
	private int streamNow;
	private int streamRingNow;
	private Uri u;

	public void destroy(){
		alertCounts =0;
		final AudioManager mgr = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC,streamNow, 0);
		mgr.setStreamVolume(AudioManager.STREAM_RING,streamRingNow, 0);
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}
	public MusicPlayThread(int alertCountsIn, MediaPlayer mMediaPlayerIn,
			long intervalIn,int streamNowIn,int streamRingNowIn,Context in,Uri uIn) {
		alertCounts = alertCountsIn;
		mMediaPlayer = mMediaPlayerIn;
		interval = intervalIn;
		streamNow = streamNowIn;
		ctx = in;
		streamRingNow=streamRingNowIn;
		u = uIn;
		try {
			mMediaPlayer.setDataSource(ctx, u);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void run() {
		// Each round recurses into run. For example, 3 rounds with a 60000 ms interval play 20 s,
		// wait 60 s, play, wait, play: about 2 minutes in all. An exception in a round still uses
		// up that round and waits before the next try.
		try {
			if (alertCounts == 0) {
				mMediaPlayer.release();
				return;
			} else {
				alertCounts--;
			}
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			sleep(20000);
			mMediaPlayer.stop();
			if (alertCounts > 0) {
				sleep(interval);
				run();
			}

		} catch (Exception e) {
			if (alertCounts > 0) { 
				try {
					sleep(interval);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				run();
			}
			e.printStackTrace();
		}
		mMediaPlayer.release();
		final AudioManager mgr = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC,streamNow, 0);
		mgr.setStreamVolume(AudioManager.STREAM_RING,streamRingNow, 0);
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}
}
