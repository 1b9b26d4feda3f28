/*
 * On click it only dismisses the dialog it was given; no value is read from the activity or
 * written anywhere.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

final class CancelTotalSizeListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelTotalSizeListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
