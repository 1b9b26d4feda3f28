/*
 * Dismisses the dialog it was built with when the view is clicked; nothing is saved and no
 * activity field changes.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

final class CancelEndDayListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelEndDayListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
