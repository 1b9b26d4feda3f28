/*
 * Saves the warning percentage chosen on a seek bar. It stores the value in the activity and under
 * gprs_set/flowwarning, updates the label, and clears GprsRecordService.warningPending.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.mivinex.lab.wifi.prefs.RecordStore;

final class FlowWarningConfirmListener implements View.OnClickListener {
	private final SeekBar seekBar;
	private final Dialog dialog;
	final SettingActivity activity;

	FlowWarningConfirmListener(SettingActivity activity, SeekBar seekBar,
			Dialog dialog) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// Progress is offset by 50, so progress 0 gives 50% and progress 30 gives 80%;
		// FlowWarningSeekListener uses the same offset.
		activity.warningPercent = seekBar.getProgress() + 50;
		dialog.dismiss();
		RecordStore gprsRecord = new RecordStore(activity);
		gprsRecord.upsertInt("gprs_set", "flowwarning", activity.warningPercent);
		gprsRecord.close();
		activity.warningText.setText(activity.warningPercent + "%");
		GprsRecordService.warningPending = false;
	}
}
