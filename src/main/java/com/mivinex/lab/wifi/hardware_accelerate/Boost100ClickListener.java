package com.mivinex.lab.wifi.hardware_accelerate;

import android.app.ProgressDialog;
import android.view.View;

final class Boost100ClickListener implements View.OnClickListener {

	private final HardwareAccelerateActivity activity;

	Boost100ClickListener(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Records 100 as the chosen amount and shows a wait dialog through the shared static
		// field.
		activity.pendingAmount = 100;
		HardwareAccelerateActivity.progressDialog = new ProgressDialog(activity);
		HardwareAccelerateActivity.progressDialog.setMessage("Please wait...");
		HardwareAccelerateActivity.progressDialog.show();
	}

}
