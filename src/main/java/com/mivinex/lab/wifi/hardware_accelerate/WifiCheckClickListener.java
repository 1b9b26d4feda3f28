package com.mivinex.lab.wifi.hardware_accelerate;

import android.view.View;

import com.mivinex.lab.wifi.Utils;

/**
 * Shows a toast only when Utils.networkType returns an empty string. Otherwise the click does
 * nothing.
 */
final class WifiCheckClickListener implements View.OnClickListener {
	private final HardwareAccelerateActivity activity;

	WifiCheckClickListener(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (Utils.networkType(activity).equals("")) {
			Utils.showToast(activity, "请检查wifi是否正常连接");
		}

	}
}
