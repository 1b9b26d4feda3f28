/*
 * Takes the used size typed into a dialog and clamps it to the range 0 to MAX. It shows the value,
 * then saves it in activity.usedSize and, offset by the current byte count, under
 * gprs_set/usedsize.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

final class UsedSizeConfirmListener implements View.OnClickListener {
	/**
	 * 最大有效值
	 */
	private static final double MAX = 99999.99;
	private final EditText input;
	private final Dialog dialog;
	final SettingActivity activity;

	UsedSizeConfirmListener(SettingActivity activity, EditText input,
			Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		String s = input.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			Double value = activity.sizeEntry(s);
			// A null parse returns early, leaving the dialog open and storing nothing.
			if (value == null) {
				return;
			}
			if (value > MAX) {
				value = MAX;
				activity.usedSizeText.setText(value + "MB");
				Utils.showToast(activity.context, "最大有效值为" + MAX + "！");
			} else if (value <= 0) {
				value = 0.0;
				activity.usedSizeText.setText(String.format("%.2f", value) + "MB");
			} else {
				activity.usedSizeText.setText(String.format("%.2f", value) + "MB");
			}
			dialog.dismiss();
			RecordStore gprsRecord = new RecordStore(activity);
			activity.usedSize = value;
			long size = GprsRecordService.getGprsSize(activity);
			// The stored value is the entry minus getGprsSize converted from bytes to MB. For
			// example, entering 500 with 104857600 bytes counted stores 400.0, while
			// activity.usedSize keeps 500.
			value = value - size / 1024.0 / 1024.0;
			gprsRecord.upsertDouble("gprs_set", "usedsize", value);
			gprsRecord.close();
		} else {
			Utils.showToast(activity.context, "输入不能为空，请重新输入！");
		}
	}
}
