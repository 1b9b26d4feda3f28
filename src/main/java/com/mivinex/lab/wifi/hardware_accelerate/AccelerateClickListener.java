package com.mivinex.lab.wifi.hardware_accelerate;

import android.view.View;

import com.mivinex.lab.wifi.Utils;

final class AccelerateClickListener implements View.OnClickListener {
	private final HardwareAccelerateActivity activity;

	AccelerateClickListener(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// While accelState is 1, the button only shows a toast.
		if (activity.accelState == 1) {
			Utils.showToast(activity, "Hardware has been accelerated successfully!");
		} else {
			activity.acceleratorButton
					.setText(HardwareAccelerateActivity.stateTexts[2]);
			// The button stays disabled until message 200 re-enables it, so a second thread cannot
			// start while one runs.
			activity.acceleratorButton.setEnabled(false);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.stateLayout.setVisibility(View.GONE);

			new AccelerateThread(activity).start();
		}
	}
}
