package com.mivinex.lab.wifi;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {
    final AppInitializer owner;
    ToastThread(AppInitializer initializer){
		owner = initializer;
	}

    @Override
    public final void run(){
		// A Toast needs a Looper on this thread; loop() then keeps the thread alive.
		Looper.prepare();
		Toast.makeText(owner.context, "", Toast.LENGTH_LONG).show();
		Looper.loop();
	}

}
