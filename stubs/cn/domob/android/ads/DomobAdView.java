/*
 * Stand-in for the Domob ad SDK's banner view, which can't be had here: a plain empty view that
 * shows no ad and fetches nothing.
 */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {

	public DomobAdView(Context context) {
		super(context);
	}

	/** No ad is requested, so the interval between requests is not used. */
	public void setRequestInterval(int seconds) {
	}

	/** Nothing is drawn inside the view, so there is nothing to place. */
	public void setGravity(int gravity) {
	}
}
