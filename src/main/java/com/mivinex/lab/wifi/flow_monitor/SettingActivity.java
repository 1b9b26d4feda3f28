/*
 * onCreate reads the current plan once into fields and labels. Each row click builds a dialog from
 * dialog_input or dialog_warning and hands it to separate confirm and cancel listener classes,
 * which receive this activity, the dialog and its input or seek bar. Nothing is written here;
 * storing is left to those listeners.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.MyActivity;
import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

/**
 * Settings of the mobile data plan, kept in gprs_set: total and used megabytes, the day the
 * billing period ends and the warning percent. Each row opens its own dialog.
 */
public class SettingActivity extends MyActivity implements View.OnClickListener {
	/**
	 * Set in onCreate; it is the context for the toast in sizeEntry.
	 */
	Context context;
	double totalSize;
	TextView totalSizeText;
	// Shown and entered as used this period: the stored usedsize plus the traffic counted.
	double usedSize;
	TextView usedSizeText;
	int endDay;
	TextView endDayText;
	int warningPercent;
	TextView warningText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		context = this;
		totalSizeText = (TextView) findViewById(R.id.tv_total_size);
		usedSizeText = (TextView) findViewById(R.id.tv_used_size);
		endDayText = (TextView) findViewById(R.id.tv_end_day);
		warningText = (TextView) findViewById(R.id.tv_warning);
		findViewById(R.id.llyt_total_size).setOnClickListener(this);
		findViewById(R.id.llyt_used_size).setOnClickListener(this);
		findViewById(R.id.llyt_end_day).setOnClickListener(this);
		findViewById(R.id.llyt_warning).setOnClickListener(this);

		RecordStore gprsRecord = new RecordStore(this);
		totalSize = gprsRecord.queryDouble("gprs_set", "totalsize");
		// Includes the counted traffic, so this label matches the used figure on
		// FlowMonitorActivity.
		usedSize = GprsRecordService.getUsedSize(this, gprsRecord);
		endDay = gprsRecord.queryInt("gprs_set", "endday");
		warningPercent = gprsRecord.queryInt("gprs_set", "flowwarning");
		gprsRecord.close();
		// The same fallback as GprsRecordService.checkWarning, so both show and use the same
		// percent.
		if (warningPercent < 50) {
			warningPercent = GprsRecordService.DEFAULT_WARNING;
		}

		// The warning shows as unset without a plan, because checkWarning never warns while the
		// total is zero or below.
		if (totalSize > 0) {
			totalSizeText.setText(String.format("%.2f", totalSize) + "MB");
			warningText.setText(warningPercent + "%");
		} else {
			totalSizeText.setText("Not set");
			warningText.setText("Not set");
		}
		usedSizeText.setText(String.format("%.2f", usedSize) + "MB");
		// An end day of zero or below shows as unset, and the service then treats each calendar
		// month as a period.
		endDayText.setText(endDay > 0 ? String.valueOf(endDay) : "Not set");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_total_size: {
			// The decimal flag allows a point in plan sizes.
			Dialog dialog = inputDialog("Monthly plan (MB)", InputType.TYPE_NUMBER_FLAG_DECIMAL);
			show(dialog, new TotalSizeConfirmListener(this, input(dialog), dialog),
					new CancelTotalSizeListener(this, dialog));
			break;
		}
		case R.id.llyt_used_size: {
			calibrateUsedSize();
			break;
		}
		case R.id.llyt_end_day: {
			// With no flags, only whole numbers can be entered for the day.
			Dialog dialog = inputDialog("Billing period ends on day (1-31)", 0);
			show(dialog, new EndDayConfirmListener(this, input(dialog), dialog),
					new CancelEndDayListener(this, dialog));
			break;
		}
		case R.id.llyt_warning: {
			Dialog dialog = new Dialog(this);
			dialog.setTitle("Warn at");
			dialog.setContentView(R.layout.dialog_warning);
			SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.sb_warning);
			TextView preview = (TextView) dialog.findViewById(R.id.tv_warning_preview);
			// The listener is attached before setProgress so it receives the initial value. At 50%
			// the progress stays 0, which is no change and reaches no listener.
			seekBar.setOnSeekBarChangeListener(new FlowWarningSeekListener(this, preview));
			// Progress is the percent minus 50: 90% sets 40, and progress 0 means 50%.
			seekBar.setProgress(warningPercent - 50);
			show(dialog, new FlowWarningConfirmListener(this, seekBar, dialog),
					new CancelFlowWarningListener(this, dialog));
			break;
		}
		}
	}

	/**
	 * Opens the used-size dialog, also asked for after the end day changes.
	 */
	void calibrateUsedSize() {
		Dialog dialog = inputDialog("Used this period (MB)", InputType.TYPE_NUMBER_FLAG_DECIMAL);
		show(dialog, new UsedSizeConfirmListener(this, input(dialog), dialog),
				new CancelUsedSizeListener(this, dialog));
	}

	/**
	 * The megabytes entered, or null after a toast when the entry is no number, such as a lone ".";
	 * the dialog then stays open, as for an empty entry.
	 */
	Double sizeEntry(String s) {
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			Utils.showToast(context, "输入无效，请重新输入！");
			return null;
		}
	}

	/**
	 * Both dialog layouts must hold btn_confirm and btn_cancel; the listeners are set before the
	 * dialog shows.
	 */
	private static void show(Dialog dialog, View.OnClickListener confirm, View.OnClickListener cancel) {
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(confirm);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(cancel);
		dialog.show();
	}

	private static EditText input(Dialog dialog) {
		return (EditText) dialog.findViewById(R.id.et_input);
	}

	/**
	 * A dialog with a number field; flags are added to the plain number input type.
	 */
	private Dialog inputDialog(String title, int flags) {
		Dialog dialog = new Dialog(this);
		dialog.setTitle(title);
		dialog.setContentView(R.layout.dialog_input);
		// TYPE_CLASS_NUMBER alone takes digits only, and no caller here adds the signed flag.
		input(dialog).setInputType(InputType.TYPE_CLASS_NUMBER | flags);
		return dialog;
	}
}
