package org.zalravia.alarmbird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does, on Robolectric: the activity that the manifest
 * names for MAIN/LAUNCHER is brought up, and the list screen it then shows is printed.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final int[][] SLOTS = {
			{ R.id.AlarmText11, R.id.AlarmText12, R.id.checkBox1LL },
			{ R.id.AlarmText21, R.id.AlarmText22, R.id.checkBox2LL },
			{ R.id.AlarmText31, R.id.AlarmText32, R.id.checkBox3LL },
			{ R.id.AlarmText41, R.id.AlarmText42, R.id.checkBox4LL },
			{ R.id.AlarmText51, R.id.AlarmText52, R.id.checkBox5LL } };

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// The MAIN/LAUNCHER activity of this package, as the launcher finds it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = launch.getComponent().getClassName();
		Activity screen = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(name), launch).setup().get();

		System.out.println("== " + screen.getTitle() + " (" + name + ")");
		for (int[] slot : SLOTS) {
			View onOff = screen.findViewById(slot[2]);
			boolean on = shadowOf(onOff.getBackground()).getCreatedFromResId() == R.drawable.gou;
			System.out.println(((TextView) screen.findViewById(slot[0])).getText()
					+ "  [" + (on ? "on" : "off") + "]");
			System.out.println("    " + ((TextView) screen.findViewById(slot[1])).getText());
		}
	}
}
