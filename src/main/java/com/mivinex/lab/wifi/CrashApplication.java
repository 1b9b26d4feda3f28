/*
 * Application entry point that passes its application context to AppInitializer on startup.
 */
package com.mivinex.lab.wifi;

import android.app.Application;

public class CrashApplication extends Application {

	@Override
	public void onCreate()  {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
	}
}
