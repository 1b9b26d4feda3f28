/*
 * Runs the enhancement screen's UI updates on the thread that built the handler, which is the
 * activity's main thread. Message 0 starts the worker thread, 2 redraws the bar and water level
 * from progress, 3 shows the current step text, and 1 reads the stored percentages and schedules
 * the result page one second later.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.prefs.RecordStore;

final class ActivityHandler extends Handler {
	final WifiEnhanceActivity activity;

	ActivityHandler(WifiEnhanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 开始强化进度
			activity.startProgressThread();
			break;
		case 1:// UI上的强度百分比文本
			RecordStore recordStore = new RecordStore(activity.context);
			int normal = recordStore.queryInt("wifi_enhance", "normal");
			int enhance = recordStore.queryInt("wifi_enhance", "enhance");
			recordStore.close();
			activity.handler.postDelayed(new DelayedUiUpdate(this,normal, enhance), 1000);
			break;
		case 2:
			Bitmap srcBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_progress_green);
			Bitmap bitmapProgressWhite = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_progress_white);
			// With a 200 px bitmap, progress 50 crops 200*50/100+5 = 105 px, and progress 0 still
			// shows 5 px. Progress 100 would give 205, wider than the source, which createBitmap
			// rejects, so the width is clamped.
			int cropWidth = srcBitmap.getWidth() * activity.progress / 100+5;   
			if (cropWidth > srcBitmap.getWidth()){
				cropWidth = srcBitmap.getWidth();
			}
			Bitmap bitmapProgressGreen = Bitmap.createBitmap(srcBitmap, 0, 0, cropWidth,srcBitmap.getHeight());
			activity.progressGreen.setImageBitmap(bitmapProgressGreen);
			activity.progressWhite.setImageBitmap(bitmapProgressWhite);
			
			
			int level = 0;
			
			// Level falls from targetTotal to 0 over progress 0–19, stays 0 for 20–49, then climbs
			// back to targetTotal by 100; with targetTotal 80, progress 10 and progress 75 both
			// give 40.
			if(activity.progress<20){// 0-20,20 progress
				level = activity.targetTotal-(activity.targetTotal*activity.progress/20);
			}else if(activity.progress>=50){//50~100,50 progress
				level = (activity.progress-50)*activity.targetTotal/50;
			}
			activity.waterView.setWaterState(Color.parseColor("#42000000"), level);
			activity.enhancePercentText.setText(level + "%");
			break;
		case 3://进度信息
			activity.stateText.setText(activity.stepMessages[activity.stepIndex]);
			break;
		default:break;
		}
	}
}
