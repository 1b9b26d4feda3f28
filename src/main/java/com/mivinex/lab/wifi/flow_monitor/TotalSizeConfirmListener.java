/*
 * Parses the size typed into a dialog through activity.sizeEntry and clamps it to the range 0 to
 * MAX. It then updates the total and warning labels and stores the value in activity.totalSize and
 * under gprs_set/totalsize.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

final class TotalSizeConfirmListener implements View.OnClickListener {
	/**
	 * 最大有效值
	 */
	private static final double MAX = 99999.99;
	private final EditText input;
	private final Dialog dialog;
	final SettingActivity activity;

	TotalSizeConfirmListener(SettingActivity activity, EditText input,
			Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		String s = input.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			Double value = activity.sizeEntry(s);
			// A null parse result returns before the dismiss, so the dialog stays open and nothing
			// is stored.
			if (value == null) {
				return;
			}
			// Above MAX the value is stored as 99999.99. Zero or a negative value is stored as
			// 0.0, and both labels then show Not set instead of a size and percentage.
			if (value > MAX) {
				value = MAX;
				activity.totalSizeText.setText(value + "MB");
				Utils.showToast(activity.context, "最大有效值为" + MAX + "！");
				activity.warningText.setText(activity.warningPercent + "%");
			} else if (value <= 0) {
				value = 0.0;
				activity.totalSizeText.setText("Not set");
				activity.warningText.setText("Not set");
			} else {
				activity.totalSizeText.setText(String.format("%.2f", value) + "MB");
				activity.warningText.setText(activity.warningPercent + "%");
			}
			dialog.dismiss();
			RecordStore gprsRecord = new RecordStore(activity);
			activity.totalSize = value;
			gprsRecord.upsertDouble("gprs_set", "totalsize", value);
			gprsRecord.close();
		} else {
			Utils.showToast(activity.context, "输入不能为空，请重新输入！");
		}
	}
}
