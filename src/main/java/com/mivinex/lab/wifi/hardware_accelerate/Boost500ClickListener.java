package com.mivinex.lab.wifi.hardware_accelerate;

import android.app.ProgressDialog;
import android.view.View;

final class Boost500ClickListener implements View.OnClickListener {

	private final HardwareAccelerateActivity activity;

	Boost500ClickListener(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Records 500 as the chosen amount and shows a wait dialog through the shared static
		// field.
		activity.pendingAmount = 500;
		HardwareAccelerateActivity.progressDialog = new ProgressDialog(activity);
		HardwareAccelerateActivity.progressDialog.setMessage("Please wait...");
		HardwareAccelerateActivity.progressDialog.show();
	}

}
