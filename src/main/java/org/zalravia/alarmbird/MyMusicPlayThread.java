/*
 * Uses the same round-based playback as MusicPlayThread, but saves and restores only the music
 * stream volume, not the ring volume. Rounds of 20 seconds are separated by interval until
 * alertCounts reaches zero; then the player is released and AlarmSetting.isTestPlaying is cleared.
 */
package org.zalravia.alarmbird;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MyMusicPlayThread extends Thread {
	private Context ctx;
	private int alertCounts;
	private MediaPlayer mMediaPlayer;
	private long interval;
	private int streamNow;
	private Uri u;

	/**
	 * Zeroing alertCounts keeps further rounds from starting; the round already playing still runs
	 * out its sleep.
	 */
	public void destroy(){
		alertCounts =0;
		final AudioManager mgr = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC,streamNow, 0);
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}
	public MyMusicPlayThread(int alertCountsIn, MediaPlayer mMediaPlayerIn,
			long intervalIn,int streamNowIn,Context in,Uri uIn) {
		alertCounts = alertCountsIn;
		mMediaPlayer = mMediaPlayerIn;
		interval = intervalIn;
		streamNow = streamNowIn;
		ctx = in;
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
		try {
			// A count of 0 at entry releases the player and returns without playing. Otherwise the
			// count is taken before preparing, so a failed prepare still counts as a round.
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
				System.out.println("loop...");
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
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}
}
