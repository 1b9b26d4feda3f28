/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish.nativead;

import android.content.Context;

public interface NativeAdDetails {
	void sendImpression(Context context);

	void sendClick(Context context);
}
