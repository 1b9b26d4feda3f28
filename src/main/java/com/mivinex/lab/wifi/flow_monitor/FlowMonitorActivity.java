/*
 * Reads its figures in onResume, so they are fresh each time the tab is shown and after returning
 * from SettingActivity. The settings button goes through AdController, which may put an
 * interstitial first.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.AdController;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.MyActivity;
import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

/**
 * Tab 3: this period's mobile data against the plan, and today's mobile and WiFi traffic.
 */
public class FlowMonitorActivity extends MyActivity implements View.OnClickListener {
	private TextView totalText;
	private TextView usedText;
	private TextView todayGprsText;
	private TextView todayWifiText;
	private AdController adController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_monitor);
		adController = new AdController(this);
		totalText = (TextView) findViewById(R.id.tv_total);
		usedText = (TextView) findViewById(R.id.tv_used);
		todayGprsText = (TextView) findViewById(R.id.tv_today_gprs);
		todayWifiText = (TextView) findViewById(R.id.tv_today_wifi);
		findViewById(R.id.btn_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asks MainActivity to mark this tab as selected each time the screen comes to the front.
		MainActivity.selectTab("Flow Monitor");

		RecordStore record = new RecordStore(this);
		double total = record.queryDouble("gprs_set", "totalsize");
		// Megabytes, including the used size the user stored in the settings.
		double used = GprsRecordService.getUsedSize(this, record);
		long todayGprs = record.queryLong("today_gprs", "recordsize");
		long todayWifi = record.queryLong("today_wifi", "recordsize");
		record.close();
		totalText.setText("Monthly plan: "
				+ (total > 0 ? String.format("%.2f", total) + "MB" : "Not set"));
		usedText.setText("Used this period: " + String.format("%.2f", used) + "MB");
		todayGprsText.setText("Mobile data today: " + Utils.formatSize(todayGprs));
		todayWifiText.setText("WiFi today: " + Utils.formatSize(todayWifi));
	}

	@Override
	public void onClick(View v) {
		adController.nextActivityBtn(this, new Intent(this, SettingActivity.class));
	}
}
