/*
 * Vibrates the device for a number of alert rounds, each a repeating 2-second pattern cut off
 * after 20 seconds, with interval milliseconds between rounds; rounds chain by run calling itself.
 */
package org.zalravia.alarmbird;

import android.content.Context;
import android.os.Vibrator;

public class ShakeThread extends Thread {
	
	private Vibrator mVibrator = null;
	private Context ctx = null;
	private int alertCounts = 0;
	private long interval = 0;
	
	public ShakeThread(Context in,int alertCountsIn, long intervalIn){
		this.ctx = in;
    	mVibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);
		this.alertCounts = alertCountsIn;
		this.interval = intervalIn;
	}
	
	public void destroy(){
		mVibrator.cancel();
		alertCounts = 0;
		// The count is zeroed before the interrupt so that the catch in run sees zero and starts
		// no further round.
		this.interrupt();
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}
	
	@Override
	public void run(){
		try {
			if(alertCounts == 0){
				mVibrator.cancel();
				return;
			}
			alertCounts --;
			long[] pattern = {2000,2000};
			int repeat = 0;
			// Repeat index 0 loops the whole pattern, so the vibration stops only at the cancel
			// after the 20-second sleep.
			mVibrator.vibrate(pattern,repeat);
			sleep(20000);
			mVibrator.cancel();
			if(alertCounts > 0){
				sleep(interval);
				run();
			}
		} catch (Exception e) {
			if(alertCounts > 0){
				try {
					sleep(interval);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				run();
			}
			e.printStackTrace();
		}
		
		mVibrator.cancel();
		if(AlarmSetting.isTestPlaying){
			AlarmSetting.isTestPlaying = false;
		}
	}

}
