/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish.nativead;

public class NativeAdPreferences {
	public enum NativeAdBitmapSize {
		SIZE150X150
	}

	/**
	 * These setters drop their values, which the SDK keeps.
	 */
	public NativeAdPreferences setAdsNumber(int adsNumber) {
		return this;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		return this;
	}

	public NativeAdPreferences setImageSize(NativeAdBitmapSize size) {
		return this;
	}
}
