package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button for the end-day dialog. It closes the dialog and keeps the previous end day.
 */
final class CancelEndDayListener implements android.view.View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelEndDayListener(SettingActivity setting, Dialog dialog2) {
		super();
		activity = setting;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
