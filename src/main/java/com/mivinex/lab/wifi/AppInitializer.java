/*
 * Once init runs, one eager instance becomes the default handler for uncaught exceptions in every
 * thread. init also stores the context that ToastThread reaches through this instance, so it must
 * run before the first crash.
 */
package com.mivinex.lab.wifi;

import android.content.Context;

/**
 * Keeps the application context and catches uncaught exceptions: each one shows a toast through
 * ToastThread, then goes on to the handler that was installed before.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {
	private static final AppInitializer instance = new AppInitializer();
	Context context;
	private Thread.UncaughtExceptionHandler previousHandler;

	private AppInitializer() {
	}

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init keeps the handler found the first time instead of handing on to itself.
		if (current != this) {
			previousHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// This method runs on the crashing thread, so the toast gets a thread of its own.
		new ToastThread(this).start();
		try {
			// Gives the toast time to show before the previous handler ends the process.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// With no earlier handler, the crashing thread simply ends after the pause.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
