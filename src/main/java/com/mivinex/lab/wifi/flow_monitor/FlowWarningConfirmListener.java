package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.mivinex.lab.wifi.prefs.RecordStore;

final class FlowWarningConfirmListener implements
		android.view.View.OnClickListener {
	private final SeekBar seekBar;
	private final Dialog dialog;
	final SettingActivity activity;

	FlowWarningConfirmListener(SettingActivity setting, SeekBar seekbar,
			Dialog dialog2) {
		activity = setting;
		seekBar = seekbar;
		dialog = dialog2;
	}

	public final void onClick(View v) {
		double sW = 0.5;
		// Uses the same 50-point offset as FlowWarningSeekListener, so the saved percent matches
		// the preview.
		activity.warningPercent = seekBar.getProgress() + (int) (sW * 100);
		dialog.dismiss();
		RecordStore gprsRecord = new RecordStore(activity);
		gprsRecord.upsertInt("gprs_set", "flowwarning", activity.warningPercent);
		gprsRecord.close();
		activity.warningText.setText(new StringBuilder(String.valueOf(activity.warningPercent))
				.append("%").toString());
		// Cleared only after the new percent has been stored and shown.
		GprsRecordService.warningPending = false;
	}
}
