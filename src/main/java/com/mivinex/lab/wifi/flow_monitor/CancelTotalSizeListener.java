package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button for the total-size dialog. It closes the dialog without saving.
 */
final class CancelTotalSizeListener implements
		android.view.View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelTotalSizeListener(SettingActivity setting, Dialog dialog2) {
		super();
		activity = setting;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
