/*
 * Validates the day typed into a dialog and then applies it. It shows the day on the activity,
 * stores it under gprs_set/endday and updates activity.endDay. It then opens a follow-up prompt
 * whose buttons are EndDayCancelListener and EndDayCalibrateListener.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

final class EndDayConfirmListener implements View.OnClickListener {
	private final EditText input;
	private final Dialog dialog;
	final SettingActivity activity;

	EndDayConfirmListener(SettingActivity activity, EditText input, Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		String s = input.getText().toString();
		if (!TextUtils.isEmpty(s)) {
			// The accepted range is 1 to 31. For example, 0 hits the second toast and 32 the
			// first, and either case leaves the input dialog open for another try.
			int day = Integer.valueOf(s);
			if (day > 31) {
				Utils.showToast(activity.context, "最大有效值为31");
			} else if (day <= 0) {
				Utils.showToast(activity.context, "最小有效值为1");
			} else {
				activity.endDayText.setText(String.valueOf(day));
				dialog.dismiss();
				RecordStore gprsRecord = new RecordStore(activity);
				activity.endDay = day;
				gprsRecord.upsertInt("gprs_set", "endday", day);
				gprsRecord.close();
				// The prompt's buttons get this listener as owner so they can reach the activity
				// when pressed.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity);
				builder
						.setTitle("温馨提示")
						.setMessage("您已更改了结算日期，请立即校准本月已用流量。")
						// 取消按钮
						.setNegativeButton("取消",
								new EndDayCancelListener(this))
						// 立即校准按钮
						.setPositiveButton("立即校准",
								new EndDayCalibrateListener(this)).show();
				Utils.showToast(activity.context, "结算日变更，请校准已用流量！");
			}
		} else {
			Utils.showToast(activity.context, "输入不能为空，请重新输入！");
		}
	}

}
