package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button for the used-size dialog. It closes the dialog and leaves the saved value
 * unchanged.
 */
final class CancelUsedSizeListener implements android.view.View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelUsedSizeListener(SettingActivity setting, Dialog dialog2) {
		super();
		activity = setting;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
