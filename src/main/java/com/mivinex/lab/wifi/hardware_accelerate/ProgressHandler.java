package com.mivinex.lab.wifi.hardware_accelerate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.wifi_enhance.WifiEnhanceActivity;

/**
 * Message 100 shows the step titles, 101 the finished and current percentages, and 200 marks
 * completion.
 */
final class ProgressHandler extends Handler {

	private final HardwareAccelerateActivity activity;

	ProgressHandler(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			activity.progressText.setText(activity.progressLog);
			break;
		case 101:
			activity.percentText.setText(activity.completedLog
					+ activity.currentPercent);
			break;
		case 200:
			// Saves the state before refreshState reads it, then re-enables the button that
			// AccelerateClickListener disabled.
			activity.accelState = 1;
			HardwareAccelerateActivity.setHardwareState(activity,
					activity.accelState);
			activity.refreshState();
			activity.stateLayout.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.acceleratorButton.setEnabled(true);

			WifiEnhanceActivity.saveEnhanceState(activity);

			Utils.showToast(activity, "硬件加速成功，请重新启动信号增强");
			break;

		}

	}

}
