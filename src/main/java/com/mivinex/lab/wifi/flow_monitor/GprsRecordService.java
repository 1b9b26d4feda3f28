/*
 * One background loop polls the system's mobile byte counters every interval milliseconds;
 * onStartCommand starts it and the static running flag stops it. Each increase goes into today's
 * row, and saveToday moves finished days into month_gprs. After each pass the loop checks for a
 * new billing period, which empties month_gprs and the stored calibration, and then checks whether
 * use has reached the warning percent.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

/**
 * Records mobile data traffic into today_gprs and month_gprs, the way WifiTrafficMonitorThread
 * records WiFi traffic, over a billing period that ends on gprs_set endday. Started by the action
 * com.mivinex.wifi.gprs_service.
 */
public class GprsRecordService extends Service implements Runnable {
	public static boolean running = false;
	// Set once the user has been warned in this period; cleared by a new period or a new percent.
	public static boolean warningPending = false;
	// Milliseconds between two passes.
	public static long interval = 3000;
	// Warning percent used until the user sets one.
	static final int DEFAULT_WARNING = 90;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while the loop runs starts no second thread; START_STICKY has the system
		// recreate the service after it is killed.
		if (!running) {
			running = true;
			new Thread(this).start();
		}
		return START_STICKY;
	}

	/**
	 * Each pass adds the mobile bytes sent and received since the last reading to today's total.
	 * A reading lower than the previous one ends the loop with oldsize zeroed, as for WiFi.
	 */
	@Override
	public void run() {
		// -1 is below any reading, so the first pass never looks like a counter drop.
		long preTrafficValue = -1;
		while (running) {
			long trafficValue = TrafficStats.getMobileTxBytes() + TrafficStats.getMobileRxBytes();
			RecordStore record = new RecordStore(this);
			if (preTrafficValue > trafficValue) {
				record.upsertInt("today_gprs", "oldsize", 0);
				record.close();
				running = false;
				break;
			}
			long recordSize = record.queryLong("today_gprs", "recordsize");
			long oldSize = record.queryLong("today_gprs", "oldsize");
			// For example, oldsize 5000 and a reading of 7000 add 2000. A reading below oldsize is
			// taken as a counter that started again from zero, so all of it is added.
			if (oldSize <= trafficValue) {
				recordSize += trafficValue - oldSize;
			} else {
				recordSize += trafficValue;
			}
			// Read before saveToday, which overwrites the row's date with today's.
			int lastMonth = record.queryInt("today_gprs", "month");
			int lastDay = record.queryInt("today_gprs", "day");
			// The reading becomes the new oldsize; on a day change, the increase just added is
			// booked to the finished day.
			WifiRecordService.saveToday(record, "today_gprs", "month_gprs", recordSize, trafficValue);
			int endDay = record.queryInt("gprs_set", "endday");
			if (lastMonth > 0 && period(lastMonth, lastDay, endDay) != period(Utils.currentMonth(),
					Utils.currentDayOfMonth(), endDay)) {
				// A new billing period: its count and the user's calibration start again.
				record.clearTable("month_gprs");
				record.upsertDouble("gprs_set", "usedsize", 0);
				warningPending = false;
			}
			record.close();
			checkWarning();
			preTrafficValue = trafficValue;
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The month in which the billing period holding this day ends. An unset end day means the
	 * calendar month.
	 */
	private static int period(int month, int day, int endDay) {
		// With end day 15, day 20 of month 12 gives 1 and day 10 of month 1 gives 1, so both lie
		// in one period. With end day 31, every day gives its own month.
		if (endDay <= 0) {
			endDay = 31;
		}
		return day > endDay ? month % 12 + 1 : month;
	}

	private void checkWarning() {
		RecordStore record = new RecordStore(this);
		double total = record.queryDouble("gprs_set", "totalsize");
		double used = getUsedSize(this, record);
		int percent = record.queryInt("gprs_set", "flowwarning");
		record.close();
		// Any value below 50, unset included, falls back to DEFAULT_WARNING, the same rule
		// SettingActivity applies.
		if (percent < 50) {
			percent = DEFAULT_WARNING;
		}
		// For example, a 1000 MB plan at 90% warns once used reaches 900 MB, then not again until
		// warningPending is cleared.
		if (total > 0 && !warningPending && used >= total * percent / 100) {
			warningPending = true;
			final String message = "You have used " + percent + "% of your mobile data plan";
			// Toasts need the main thread, and this code runs on the recording thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Utils.showToast(GprsRecordService.this, message);
				}
			});
		}
	}

	/**
	 * Megabytes used this period: the user's stored usedsize plus the traffic counted.
	 */
	static double getUsedSize(Context context, RecordStore record) {
		// 1048576 counted bytes add 1.0 MB.
		return record.queryDouble("gprs_set", "usedsize") + getGprsSize(context) / 1024.0 / 1024.0;
	}

	/**
	 * Bytes of this period: the finished days in month_gprs plus today.
	 */
	public static long getGprsSize(Context context) {
		RecordStore record = new RecordStore(context);
		long size = record.queryLong("today_gprs", "recordsize");
		Cursor cursor = record.queryAll("month_gprs");
		while (cursor.moveToNext()) {
			size += cursor.getLong(cursor.getColumnIndex("size"));
		}
		cursor.close();
		record.close();
		return size;
	}

	public static void stopRecording(Context context) {
		// The loop sees the flag only after its current sleep.
		running = false;
		context.stopService(new Intent(context, GprsRecordService.class));
	}
}
