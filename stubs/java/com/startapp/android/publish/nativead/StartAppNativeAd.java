/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish.nativead;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
	public StartAppNativeAd(Context context) {
	}

	/**
	 * No ad network is reached, so every load fails.
	 */
	public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
	}

	/**
	 * Always empty here; the SDK returns the ads it loaded.
	 */
	public ArrayList<NativeAdDetails> getNativeAds() {
		return new ArrayList<NativeAdDetails>();
	}
}
