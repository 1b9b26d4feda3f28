package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button for the warning dialog. warningPercent and the stored value stay unchanged.
 */
final class CancelFlowWarningListener implements
		android.view.View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelFlowWarningListener(SettingActivity setting, Dialog dialog2) {
		super();
		activity = setting;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
