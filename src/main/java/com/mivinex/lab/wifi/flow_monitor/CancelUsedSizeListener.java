/*
 * Dismisses the supplied dialog on click and does nothing else, so any text typed into that dialog
 * is discarded.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;

final class CancelUsedSizeListener implements View.OnClickListener {
	final SettingActivity activity;
	private final Dialog dialog;

	CancelUsedSizeListener(SettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
