/*
 * Relays each alarm broadcast to AlarmAlert with the same extras; FLAG_ACTIVITY_NEW_TASK is set
 * because a receiver's context has no activity task.
 */
package org.zalravia.alarmbird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CallAlarm extends BroadcastReceiver {

	public void onReceive(Context context,Intent intent){
		Intent i = new Intent(context,AlarmAlert.class);  
		
		Bundle bundle = intent.getExtras();
		
		i.putExtras(bundle);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		context.startActivity(i);
	}

	
}
