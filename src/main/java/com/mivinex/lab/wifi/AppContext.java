/*
 * Keeps a static reference to the running application for getContext, and on startup hands the
 * application context to AppInitializer.
 */
package com.mivinex.lab.wifi;

import android.app.Application;
import android.content.Context;

public class AppContext extends Application {
	private static AppContext instance = null;

	/**
	 * The system's construction of the application records it here, so getContext returns that
	 * instance.
	 */
	public AppContext() {
		instance = this;
	}

	public static Context getContext() {
		if (AppContext.instance == null) {
			AppContext.instance = new AppContext();
		}
		return AppContext.instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
	}
}
