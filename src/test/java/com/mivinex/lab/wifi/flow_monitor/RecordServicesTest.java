/*
 * Runs WifiRecordService and GprsRecordService against a real RecordStore while the TrafficStats
 * counters are set by hand. Each pass of a service's loop adds the bytes since the last stored
 * counter to today's record. The tests check what happens when a counter falls, when the day
 * changes, when a new billing period starts, and how the plan warning fires. The pass interval and
 * the warning flag are static, so setUp resets them. tearDown stops both services and waits until
 * no loop thread runs, so the next test's counters reach no old loop.
 */
package com.mivinex.lab.wifi.flow_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;

import java.util.Arrays;

import com.mivinex.lab.wifi.Host;
import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class RecordServicesTest {
	private static final int MB = 1024 * 1024;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Fixed when the test object is built, so every record a test writes uses the same month and
	 * day as the services read.
	 */
	private final int month = Utils.currentMonth();
	private final int today = Utils.currentDayOfMonth();
	// Another day of this month, standing for the last day recorded.
	private final int lastDay = today == 1 ? 2 : today - 1;
	private RecordStore store;

	@Before
	public void setUp() {
		store = new RecordStore(app);
		// A short interval makes the loops take new passes quickly enough for the polling waits.
		WifiRecordService.interval = 20;
		GprsRecordService.interval = 20;
		// Static state that a previous test may have left true.
		GprsRecordService.warningPending = false;
		traffic(0, 0, 0, 0);
	}

	@After
	public void tearDown() throws InterruptedException {
		WifiRecordService.stopRecording(app);
		GprsRecordService.stopRecording(app);
		untilLoopsEnd();
		store.close();
	}

	/** Waits until no recording loop is running, so none shares the next test's counters. */
	private static void untilLoopsEnd() throws InterruptedException {
		// Looks at the stack of every live thread for a frame in the run method of
		// WifiTrafficMonitorThread or GprsRecordService, and waits until there is none.
		Host.until(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getMethodName().equals("run")
						&& (frame.getClassName().equals(WifiTrafficMonitorThread.class.getName())
								|| frame.getClassName().equals(GprsRecordService.class.getName()))),
				10);
	}

	/**
	 * WiFi bytes are taken as total minus mobile. For example, traffic(3000, 5000, 1000, 1000)
	 * gives 8000 - 2000 = 6000.
	 */
	private static void traffic(int totalTx, int totalRx, int mobileTx, int mobileRx) {
		ShadowTrafficStats.setTotalTxBytes(totalTx);
		ShadowTrafficStats.setTotalRxBytes(totalRx);
		ShadowTrafficStats.setMobileTxBytes(mobileTx);
		ShadowTrafficStats.setMobileRxBytes(mobileRx);
	}

	private void waitFor(String table, String column, long value) throws InterruptedException {
		// Polls the store, because the services write from their own threads.
		Host.until(() -> store.queryLong(table, column) == value, 10);
	}

	@Test
	public void wifiPassesAddNewBytesUntilTheCounterFallsOrRecordingStops() throws Exception {
		store.upsertInt("wifi_enhance", "open", 1);
		// 8000 total - 2000 mobile = 6000 WiFi bytes, all new, so both recordsize and oldsize
		// become 6000.
		traffic(3000, 5000, 1000, 1000);
		Robolectric.buildService(WifiRecordService.class).create().startCommand(0, 1);
		assertTrue(WifiRecordService.running);
		waitFor("today_wifi", "recordsize", 6000);
		assertEquals(6000, store.queryLong("today_wifi", "oldsize"));
		assertEquals(today, store.queryInt("today_wifi", "day"));

		// Total tx rises by 1000 to 7000 WiFi bytes, so 1000 new bytes are added: recordsize 7000.
		traffic(4000, 5000, 1000, 1000);
		waitFor("today_wifi", "recordsize", 7000);
		assertEquals(7000, store.queryLong("today_wifi", "oldsize"));

		// WiFi falls to 4000, below the stored 7000. The service stops, resets oldsize to 0 and
		// clears the open flag, but keeps the 7000 already counted.
		traffic(1000, 5000, 1000, 1000);
		Host.until(() -> !WifiRecordService.running, 10);
		untilLoopsEnd();
		assertEquals(0, store.queryLong("today_wifi", "oldsize"));
		assertEquals(0, store.queryInt("wifi_enhance", "open"));
		assertEquals(7000, store.queryLong("today_wifi", "recordsize"));

		Robolectric.buildService(WifiRecordService.class).create().startCommand(0, 1);
		// With oldsize 0 after the restart, all 4000 current bytes count as new: 7000 + 4000 =
		// 11000.
		waitFor("today_wifi", "recordsize", 11000);
		WifiRecordService.stopRecording(app);
		assertFalse(WifiRecordService.running);
		assertEquals(WifiRecordService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void gprsPassesAddMobileBytesToThePeriod() throws Exception {
		store.insertMonthRecord("month_gprs", month, lastDay, 500);
		traffic(9000, 9000, 1000, 2000);
		Robolectric.buildService(GprsRecordService.class).create().startCommand(0, 1);
		assertTrue(GprsRecordService.running);
		// Mobile bytes 1000 + 2000 = 3000 go to today. getGprsSize adds the 500 month record,
		// giving 3500.
		waitFor("today_gprs", "recordsize", 3000);
		assertEquals(3500, GprsRecordService.getGprsSize(app));

		// Mobile rx rises by 1000, so today reaches 4000 and the period total 4500.
		traffic(9000, 9000, 1000, 3000);
		waitFor("today_gprs", "recordsize", 4000);
		assertEquals(4000, store.queryLong("today_gprs", "oldsize"));
		assertEquals(4500, GprsRecordService.getGprsSize(app));
	}

	@Test
	public void dayChangeMovesTheFinishedDayIntoTheMonth() throws Exception {
		// The stored today row is dated lastDay. The first pass finds the date changed, so it
		// closes that day with the 500 new bytes included: 1000 + 500 = 1500 in month_wifi.
		store.upsertTodayRecord("today_wifi", month, lastDay, 1000, 0);
		traffic(500, 0, 0, 0);
		Robolectric.buildService(WifiRecordService.class).create().startCommand(0, 1);
		Host.until(() -> store.queryInt("today_wifi", "day") == today, 10);
		Cursor cursor = store.queryAll("month_wifi");
		assertTrue(cursor.moveToNext());
		assertEquals(lastDay, cursor.getInt(cursor.getColumnIndex("day")));
		assertEquals(1500, cursor.getLong(cursor.getColumnIndex("size")));
		cursor.close();
		assertEquals(0, store.queryLong("today_wifi", "recordsize"));
		// The new day starts from zero counted bytes, with the current 500 as its baseline.
		assertEquals(500, store.queryLong("today_wifi", "oldsize"));
	}

	@Test
	public void newPeriodEmptiesTheMonthAndResetsUsedSize() throws Exception {
		// The period ends on the earlier of the two days, so they fall in different periods.
		store.upsertInt("gprs_set", "endday", Math.min(today, lastDay));
		store.upsertDouble("gprs_set", "usedsize", 50);
		store.insertMonthRecord("month_gprs", month, lastDay, 700);
		store.upsertTodayRecord("today_gprs", month, lastDay, 1000, 0);
		GprsRecordService.warningPending = true;
		// The month record, the used size and the lastDay today row all belong to the finished
		// period, so afterwards getGprsSize is 0.
		traffic(0, 0, 100, 0);
		Robolectric.buildService(GprsRecordService.class).create().startCommand(0, 1);
		// only the new-period branch clears it, at the end of its pass
		Host.until(() -> !GprsRecordService.warningPending, 10);
		assertEquals(today, store.queryInt("today_gprs", "day"));
		Cursor cursor = store.queryAll("month_gprs");
		assertEquals(0, cursor.getCount());
		cursor.close();
		assertEquals(0, store.queryDouble("gprs_set", "usedsize"), 0);
		assertFalse(GprsRecordService.warningPending);
		assertEquals(0, GprsRecordService.getGprsSize(app));
	}

	@Test
	public void warningFiresOnceUntilCleared() throws Exception {
		// The warning threshold is 50% of a 10MB plan, which is 5MB.
		store.upsertDouble("gprs_set", "totalsize", 10);
		store.upsertInt("gprs_set", "flowwarning", 50);
		traffic(0, 0, 4 * MB, 0);
		Robolectric.buildService(GprsRecordService.class).create().startCommand(0, 1);
		waitFor("today_gprs", "recordsize", 4 * MB);
		// At 4MB the threshold is not reached, so no toast is shown.
		assertEquals(0, ShadowToast.shownToastCount());

		traffic(0, 0, 6 * MB, 0);
		// At 6MB the threshold is crossed. One toast appears and the pending flag is set.
		Host.until(() -> ShadowToast.shownToastCount() == 1, 10);
		assertTrue(GprsRecordService.warningPending);
		assertEquals("You have used 50% of your mobile data plan", ShadowToast.getTextOfLatestToast());
		traffic(0, 0, 7 * MB, 0);
		waitFor("today_gprs", "recordsize", 7 * MB);
		// The pause and the idle give any further toast time to be posted and shown. At 7MB the
		// count must stay 1 while the warning is pending.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());

		GprsRecordService.warningPending = false;
		// Once the flag is cleared, usage is still above 5MB, so the next pass warns again.
		Host.until(() -> ShadowToast.shownToastCount() == 2, 10);
	}
}
