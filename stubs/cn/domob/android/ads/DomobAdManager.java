/*
 * Stand-in for the Domob ad SDK's settings: it takes the publisher id that the app hands it and
 * sends it nowhere.
 */
package cn.domob.android.ads;

public class DomobAdManager {

	/** No ad server is asked, so the id goes nowhere. */
	public static void setPublisherId(String id) {
	}
}
