/*
 * Closes the dialog passed in when the view is clicked, storing nothing and leaving the activity's
 * settings unchanged.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

final class CancelFlowWarningListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelFlowWarningListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
