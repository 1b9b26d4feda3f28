/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {
	void adDisplayed(Ad ad);

	void adHidden(Ad ad);

	void adClicked(Ad ad);
}
