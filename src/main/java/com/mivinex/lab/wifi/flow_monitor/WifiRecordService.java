/*
 * Keeps the shared state of WiFi recording in static fields. running gates the monitor thread,
 * recordSize and oldSize carry today's count between passes, and saveRecordSize writes them
 * through saveToday. saveToday also handles the day change for GprsRecordService.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

/**
 * Records WiFi traffic into today_wifi and month_wifi. Started by the action
 * com.mivinex.wifi.wifi_service; WifiTrafficMonitorThread does the counting while running is true.
 */
public class WifiRecordService extends Service {
	public static boolean running = false;
	// Today's WiFi bytes and the counter reading they were last taken from.
	public static long recordSize = 0;
	public static long oldSize = 0;
	// Milliseconds between two passes of the monitor thread.
	public static long interval = 3000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while the loop runs does not start another thread.
		if (!running) {
			running = true;
			new WifiTrafficMonitorThread(this).start();
		}
		return START_STICKY;
	}

	public static void saveRecordSize(Context context) {
		RecordStore record = new RecordStore(context);
		// The result is stored back, so a day change also resets the in-memory count to 0.
		recordSize = saveToday(record, "today_wifi", "month_wifi", recordSize, oldSize);
		record.close();
	}

	/**
	 * Keeps today's row of todayTable. When the stored row is of another day, that day's total
	 * first goes into monthTable and today starts from zero. Returns today's size as stored.
	 */
	static long saveToday(RecordStore record, String todayTable, String monthTable, long size,
			long old) {
		int month = Utils.currentMonth();
		int day = Utils.currentDayOfMonth();
		int lastMonth = record.queryInt(todayTable, "month");
		int lastDay = record.queryInt(todayTable, "day");
		// An empty table gives -1 and a row without a date 0, so neither is a finished day.
		if (lastMonth > 0 && (lastMonth != month || lastDay != day)) {
			// For example, a row for month 3, day 14 seen on day 15 is booked under 3 and 14, and
			// today starts at 0.
			record.insertMonthRecord(monthTable, lastMonth, lastDay, size);
			size = 0;
		}
		// old is stored even on a new day, so the next increase is measured from the latest
		// reading.
		record.upsertTodayRecord(todayTable, month, day, size, old);
		return size;
	}

	public static void stopRecording(Context context) {
		running = false;
		context.stopService(new Intent(context, WifiRecordService.class));
	}
}
