/*
 * Stand-in for the offer-wall SDK, which can't be had here. It keeps a points balance that starts
 * at 0 and answers it through the notifier; spending lowers it. Only a test's own call to
 * awardPoints gives points, since no offer wall exists to earn them; showOffers shows nothing.
 */
package com.waps;

import android.content.Context;

public class AppConnect {

	private static final String CURRENCY = "积分";

	private static AppConnect instance;

	private int points;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("not enough points");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	/** For tests only: the points an offer would have earned. */
	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		notifier.getUpdatePoints(CURRENCY, points);
	}

	/** The offer wall is an outside service; nothing is shown. */
	public void showOffers(Context context) {
	}

	/** Ends the session with the service; the stand-in holds none. */
	@Override
	public void finalize() {
	}
}
