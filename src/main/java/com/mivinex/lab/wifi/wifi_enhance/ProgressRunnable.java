/*
 * Worker body for one enhancement run, started by message 0. It steps activity.progress from 0 to
 * 100 with a per-range delay, sending message 2 per step and message 3 at step boundaries. At 50
 * it recomputes the stored percentages, then finishes with the last step text and message 1.
 * progress, stepIndex and targetTotal are shared fields read by the handler.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import com.mivinex.lab.wifi.prefs.RecordStore;

final class ProgressRunnable implements Runnable {
    final WifiEnhanceActivity activity;
	
    ProgressRunnable(WifiEnhanceActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The first spin is posted to the UI thread because animations must be started there.
		activity.runOnUiThread(new StartSpinTask(this));
		
		activity.progress = 0;
		activity.stepIndex = 0;
		// Message 3 only queues the update; stepIndex is always set before it is sent.
		activity.handler.sendEmptyMessage(3);

		while (activity.progress < 100) {
			// Delays: 10 ms at 0–1, 1000 ms at 2, 80 ms to 19, 60 ms to 29, 100 ms to 48, 500 ms
			// at 49, 70 ms to 64, and 60 ms to 99. That totals about 8.5 s of sleep.
			int sleepTime=80;
			if(activity.progress<2){
				sleepTime = 10;
			}else if(activity.progress<3){
				sleepTime = 1000;
			}else if(activity.progress<20){
				sleepTime = 80;
			}else if(activity.progress<30){
				sleepTime = 60;
			}else if(activity.progress<49){
				sleepTime = 100;
			}else if(activity.progress<50){
				sleepTime = 500;
			}else if(activity.progress<65){
				sleepTime = 70;
			}else if(activity.progress<100){
				sleepTime = 60;
			}
			
			// Five boundaries advance stepIndex from 0 to 5; the final message index is set after
			// the loop.
			if (activity.progress == 20 || activity.progress == 38 || activity.progress == 49
					|| activity.progress == 60 || activity.progress == 85) {
				activity.stepIndex++;
				activity.handler.sendEmptyMessage(3);
			}
			// The pre-increment value is kept so the recompute block below runs once, on the pass
			// where progress moved from 50 to 51.
			int lastProgress = activity.progress;
			activity.progress++;
			activity.handler.sendEmptyMessage(2);
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
			if(lastProgress==50){
				activity.runOnUiThread(new FastSpinTask(this));
				RecordStore recordStore = new RecordStore(activity.context);
				int hardware = recordStore.queryInt("wifi_enhance", "hardware");
				// open 2 records a run with hardware flag 1, which refreshSignalState turns into
				// the larger enhancement range; otherwise open becomes 1.
				if(hardware==1){
					recordStore.upsertInt("wifi_enhance", "open", 2);
				}else{
					recordStore.upsertInt("wifi_enhance", "open", 1);
				}
				WifiEnhanceActivity.refreshSignalState(activity.context,true);
				int normal = recordStore.queryInt("wifi_enhance", "normal");
				int enhance = recordStore.queryInt("wifi_enhance", "enhance");
				// targetTotal feeds message 2's water level from progress 51 onward; before this
				// it holds the previous run's value or 0.
				activity.targetTotal = normal+enhance;
				recordStore.close();
			}
		}
		activity.stepIndex = activity.stepMessages.length - 1;
		activity.handler.sendEmptyMessage(3);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Sent last, after the final step text has been shown for a second; it posts the result
		// page.
		activity.handler.sendEmptyMessage(1);
	}
}
