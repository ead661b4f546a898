/*
 * Stand-in for the offer-wall SDK's callback: told the points balance, or why it could not be had.
 */
package com.waps;

public interface UpdatePointsNotifier {

	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
