package com.mivinex.lab.wifi;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
    final AppInitializer owner;
    ToastThread(AppInitializer initializer){
		owner = initializer;
	}

    @Override
    public final void run(){
		// A Toast needs a Looper on this thread; loop() keeps the thread alive until the long toast
		// has had its time, and then the looper quits.
		Looper.prepare();
		Toast.makeText(owner.context, "", Toast.LENGTH_LONG).show();
		final Looper looper = Looper.myLooper();
		new Handler(looper).postDelayed(new Runnable() {
			@Override
			public void run() {
				looper.quit();
			}
		}, 4000);
		Looper.loop();
	}

}
