/*
 * Handles a tap by reading the stored "wifi_enhance"/"open" value. When it is 0 and the network is
 * WIFI, it shows page 1, seeds waterView with the stored "normal" value and posts message 0.
 * Otherwise it either toasts and refreshes, or saves state and refreshes.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.graphics.Color;
import android.view.View;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

final class WifiEnhanceClickListener  implements View.OnClickListener {
	final WifiEnhanceActivity activity;
	WifiEnhanceClickListener(WifiEnhanceActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		RecordStore recordStore = new RecordStore(this.activity.context);
		
		int open = recordStore.queryInt("wifi_enhance", "open");
		if (open == 0) {
			String networkType = Utils.networkType(this.activity.context);

			// equals is called on the returned value, so networkType must not return null.
			boolean wifiConnected = networkType.equals("WIFI");
			if (wifiConnected) {
				this.activity.viewPager.setCurrentItem(1);
				// Read before the view update and message 0, so waterView starts from the stored
				// value.
				this.activity.normalValue = recordStore.queryInt("wifi_enhance", "normal");
				
				this.activity.waterView.setWaterState(Color.parseColor("#42000000"), this.activity.normalValue);
				this.activity.handler.sendEmptyMessage(0);
			} else {
				Utils.showToast(this.activity.context, "Please connect to WIFI");
				this.activity.refreshView(false);
			}
		} else {
			// Any non-zero "open" value lands here.
			WifiEnhanceActivity.saveEnhanceState(this.activity.context);
			this.activity.refreshView(true);
		}
		// Reached on all three paths, so the store is closed once per tap.
		recordStore.close();
	}

	
}
