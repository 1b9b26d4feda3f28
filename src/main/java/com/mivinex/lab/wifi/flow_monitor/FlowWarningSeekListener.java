/*
 * Live preview for the warning seek bar: each progress change rewrites the label with the
 * percentage and the matching share of activity.totalSize in MB.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.widget.SeekBar;
import android.widget.TextView;

final class FlowWarningSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final SettingActivity activity;
	private final TextView textView;

	FlowWarningSeekListener(SettingActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	public final void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		int warningProgress = progress + 50;
		// Formatting to two decimals and then reparsing rounds the value. For example, totalSize
		// 1000 with progress 30 gives 80% and 800.00MB.
		double warningFlows = Double.valueOf(String.format("%.2f", activity.totalSize
				* warningProgress / 100));
		textView.setText(warningProgress + "%(" + String.format("%.2f", warningFlows) + "MB)");
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekbar) {
	}
}
