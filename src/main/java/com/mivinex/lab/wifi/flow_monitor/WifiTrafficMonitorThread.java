/*
 * While WifiRecordService.running stays set, samples Wi-Fi traffic as total minus mobile bytes
 * sent and received. The growth is added to a running total kept in the today_wifi store. Each
 * pass reloads recordSize and oldSize into WifiRecordService's static fields, updates and saves
 * them, and sleeps for the service interval. It then checks the ad_action preference, and a sample
 * lower than the last one ends the loop.
 */
package com.mivinex.lab.wifi.flow_monitor;

import java.util.List;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.TrafficStats;

import com.mivinex.lab.wifi.hardware_accelerate.HardwareAccelerateActivity;
import com.mivinex.lab.wifi.prefs.RecordStore;
import com.mivinex.lab.wifi.wifi_enhance.WifiEnhanceActivity;

/**
 * 流量监听子线程
 */
final class WifiTrafficMonitorThread extends Thread {

	final WifiRecordService service;

	WifiTrafficMonitorThread(WifiRecordService wifiRecordService) {
		service = wifiRecordService;
	}

	@Override
	public final void run() {
		long trafficValue = 0;// 本次WiFi流量值
		// Starting at -1 lets the first sample take the accumulating branch unless that sample is
		// below -1.
		long preTrafficValue = -1;// 上次WiFi流量值
		while (WifiRecordService.running) {
			// 开始流量监听
			trafficValue = TrafficStats.getTotalTxBytes()// 总发送字节数
					- TrafficStats.getMobileTxBytes()// 手机发送总字节数
					+ (TrafficStats.getTotalRxBytes() // 总接收字节数
							- TrafficStats.getMobileRxBytes()); // 手机总接收字节数
			if (preTrafficValue <= trafficValue) {
				// 流量值未回落，累加本次WiFi使用流量
				RecordStore record = new RecordStore(service);
				WifiRecordService.recordSize = record.queryLong("today_wifi",
						"recordsize");
				WifiRecordService.oldSize = record.queryLong("today_wifi",
						"oldsize");
				record.close();
				// When the stored baseline is not above the sample, only the growth is added. For
				// example, recordSize 5000, oldSize 3000 and sample 3500 give 5500. Otherwise the
				// whole sample is added.
				if (WifiRecordService.oldSize <= trafficValue) {
					// 累加从oldSize到当前流量值之间的流量
					WifiRecordService.recordSize = (WifiRecordService.recordSize + (trafficValue - WifiRecordService.oldSize));
				} else {
					WifiRecordService.recordSize = WifiRecordService.recordSize
							+ trafficValue; // 总流量值 = 保存 的总流量值 + 连接WiFi使用的流量值
				}
				WifiRecordService.oldSize = trafficValue;
				WifiRecordService.saveRecordSize(service);
				WifiEnhanceActivity.refreshSignalState(service,
						false);
				try {
					Thread.sleep(WifiRecordService.interval);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				SharedPreferences adPrefs = service.getSharedPreferences(
						"ad_action", 0);
				boolean adStateExpired = false;
				// The timeout is 100 hours, or 360,000,000 ms, which still fits in int arithmetic.
				if (adPrefs.getInt("state", 0) == 200) {
					long adTime = adPrefs.getLong("time", 0L);
					// 超过100小时
					if (System.currentTimeMillis() - adTime > 100 * 60 * 60 * 1000) {
						adStateExpired = true;
					}
				}
				if (adStateExpired) {
					// 检查前台应用，不在本应用内时才恢复状态
					ActivityManager am = (ActivityManager) service
							.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> appTaskList = am
							.getRunningTasks(1);
					// State 100 is written, along with the hardware and adwall calls, only when
					// the top task's package differs from the fixed name.
					String appPkgName = appTaskList.get(0).topActivity
							.getPackageName();
					if (!appPkgName.equals("com.mivinex.wifi")) {
						Editor editor = adPrefs.edit();
						editor.putInt("state", 100);
						editor.commit();
						HardwareAccelerateActivity.setHardwareState(service,
								0);
						HardwareAccelerateActivity.setAdwall(service,
								100);
					}
				}
				preTrafficValue = trafficValue;
			} else {
				RecordStore record = new RecordStore(service);
				// A drop below the previous sample zeroes the baseline in memory and in the store.
				// It then clears running, so the while loop ends after this pass.
				WifiRecordService.oldSize = 0; // 重置流量监听计算值
				record.upsertInt("today_wifi", "oldsize", 0);
				record.close();
				WifiRecordService.running = false;// 退出循环监听
				WifiEnhanceActivity.clearEnhanceState(service);
			}

		}
	}
}
