/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	/**
	 * Does nothing here, where the StartApp SDK shows a splash screen.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}

	public static void showSlider(Activity activity) {
	}

	/**
	 * No ad is ever loaded, so none is shown: the listener hears nothing and the answer is false.
	 */
	public boolean showAd(AdDisplayListener listener) {
		return false;
	}

	public void onBackPressed() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
