/*
 * Stand-in for the StartApp ad SDK, which this build cannot have: no ad network is reached and no
 * ad is ever shown. Only the members that AdController and MainActivity call are here.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
	public enum Theme {
		SKY
	}

	/**
	 * These setters drop their argument, unlike the SDK's.
	 */
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int resId) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
