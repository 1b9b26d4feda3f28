/*
 * Tests the flow monitor tab and its settings screen against a real RecordStore that the tests
 * write to and read back. The first test seeds used size, month and today records, then reads the
 * figures the tab shows. Each settings test opens a row's dialog with open(), types into it and
 * confirms with enter(), then checks both the label and the stored value. The rules checked are
 * empty and invalid input, the plan's cap, the end-day range, the calibration prompt and the
 * warning preview.
 */
package com.mivinex.lab.wifi.flow_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.prefs.RecordStore;
import com.shiof.wifienhance.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlowMonitorTest {
	/**
	 * Declared as long so that, for example, 2 * MB passes straight to the long size parameters.
	 */
	private static final long MB = 1024 * 1024;
	private final Application app = RuntimeEnvironment.getApplication();
	private RecordStore store;

	@Before
	public void openStore() {
		// A fresh store handle for each test, closed in closeStore so the database is not left
		// open.
		store = new RecordStore(app);
	}

	@After
	public void closeStore() {
		store.close();
	}

	@Test
	public void tabShowsPlanUsedAndTodayAndOpensSettings() {
		// Used this period adds the manual 10MB, the 1MB month record and the 2MB gprs today
		// record, for the expected 13.00MB. The 1536 bytes of WiFi today display as 1.5KB.
		store.upsertDouble("gprs_set", "usedsize", 10);
		store.insertMonthRecord("month_gprs", 1, 1, MB);
		store.upsertTodayRecord("today_gprs", 1, 2, 2 * MB, 0);
		store.upsertTodayRecord("today_wifi", 1, 2, 1536, 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.tab3Text.performClick();
		FlowMonitorActivity tab = (FlowMonitorActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals("Flow Monitor", MainActivity.titleView.getText().toString());
		assertEquals("Monthly plan: Not set", text(tab.findViewById(R.id.tv_total)));
		assertEquals("Used this period: 13.00MB", text(tab.findViewById(R.id.tv_used)));
		assertEquals("Mobile data today: 2MB", text(tab.findViewById(R.id.tv_today_gprs)));
		assertEquals("WiFi today: 1.5KB", text(tab.findViewById(R.id.tv_today_wifi)));

		// The plan is changed behind the tab's back. Switching to tab 1 and back makes the tab
		// read the store again, so the new 500.00MB shows.
		store.upsertDouble("gprs_set", "totalsize", 500);
		MainActivity.tab1Text.performClick();
		MainActivity.tab3Text.performClick();
		assertEquals("Monthly plan: 500.00MB", text(tab.findViewById(R.id.tv_total)));
		tab.findViewById(R.id.btn_setting).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	private SettingActivity settings() {
		// Builds a fresh SettingActivity through its whole start lifecycle, so it reads the
		// current store contents.
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Opens the dialog of a settings row. */
	private static Dialog open(SettingActivity activity, int row) {
		activity.findViewById(row).performClick();
		// The row's click shows a dialog, and Robolectric's latest dialog is taken to be it.
		return ShadowDialog.getLatestDialog();
	}

	private static void enter(Dialog dialog, String input) {
		((EditText) dialog.findViewById(R.id.et_input)).setText(input);
		dialog.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void totalSizeIsCappedZeroIsNotSetAndEmptyIsRefused() {
		SettingActivity activity = settings();
		assertEquals("Not set", text(activity.totalSizeText));
		Dialog dialog = open(activity, R.id.llyt_total_size);
		// Empty input and a bare "." each give their own toast, and the dialog stays open for
		// another try.
		enter(dialog, "");
		assertEquals("输入不能为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		enter(dialog, ".");
		assertEquals("输入无效，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		enter(dialog, "500");
		assertFalse(dialog.isShowing());
		// Accepted values are shown with two decimals and the MB suffix.
		assertEquals("500.00MB", text(activity.totalSizeText));
		assertEquals(500, store.queryDouble("gprs_set", "totalsize"), 0);

		enter(open(activity, R.id.llyt_total_size), "123456");
		// 123456 is above the cap, so 99999.99 is stored and a toast names the maximum.
		assertEquals(99999.99, store.queryDouble("gprs_set", "totalsize"), 0);
		assertEquals("最大有效值为99999.99！", ShadowToast.getTextOfLatestToast());
		enter(open(activity, R.id.llyt_total_size), "0");
		// A plan of 0 is stored as 0 but shown as "Not set", the same label as a plan never set.
		assertEquals("Not set", text(activity.totalSizeText));
		assertEquals(0, store.queryDouble("gprs_set", "totalsize"), 0);

		dialog = open(activity, R.id.llyt_total_size);
		((EditText) dialog.findViewById(R.id.et_input)).setText("7");
		// Cancel closes the dialog without storing the typed 7.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, store.queryDouble("gprs_set", "totalsize"), 0);
	}

	@Test
	public void usedSizeStoresTheEntryLessCountedTraffic() {
		// Counted mobile traffic is 100MB, so the used-size label starts at 100.00MB.
		store.upsertTodayRecord("today_gprs", 1, 2, 100 * MB, 0);
		SettingActivity activity = settings();
		assertEquals("100.00MB", text(activity.usedSizeText));
		enter(open(activity, R.id.llyt_used_size), "300");
		assertEquals("300.00MB", text(activity.usedSizeText));
		// The store keeps the entry minus the counted traffic: 300 - 100 = 200. The label shows
		// 300.00MB because it adds the counted bytes back.
		assertEquals(200, store.queryDouble("gprs_set", "usedsize"), 0);

		Dialog dialog = open(activity, R.id.llyt_used_size);
		enter(dialog, ".");
		assertEquals("输入无效，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(200, store.queryDouble("gprs_set", "usedsize"), 0);
	}

	@Test
	public void endDayTakesOneToThirtyOneThenOffersCalibration() {
		SettingActivity activity = settings();
		Dialog dialog = open(activity, R.id.llyt_end_day);
		// The same dialog refuses 32 as over the maximum, 0 as under the minimum, and empty input.
		// Each refusal has its own toast, and endday stays at -1.
		enter(dialog, "32");
		assertEquals("最大有效值为31", ShadowToast.getTextOfLatestToast());
		enter(dialog, "0");
		assertEquals("最小有效值为1", ShadowToast.getTextOfLatestToast());
		enter(dialog, "");
		assertEquals("输入不能为空，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(-1, store.queryInt("gprs_set", "endday"));

		enter(dialog, "25");
		assertFalse(dialog.isShowing());
		assertEquals("25", text(activity.endDayText));
		assertEquals(25, store.queryInt("gprs_set", "endday"));
		// Saving an end day raises a prompt. Its positive button opens the used-size dialog, so
		// the used size can be recalibrated for the new period at once.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立即校准", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Dialog used = ShadowDialog.getLatestDialog();
		enter(used, "40");
		assertEquals("40.00MB", text(activity.usedSizeText));

		dialog = open(activity, R.id.llyt_end_day);
		((EditText) dialog.findViewById(R.id.et_input)).setText("3");
		// Cancel keeps the stored 25.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(25, store.queryInt("gprs_set", "endday"));
	}

	@Test
	public void warningPreviewsTheShareOfTheTotalAndConfirmClearsThePendingWarning() {
		store.upsertDouble("gprs_set", "totalsize", 1000);
		SettingActivity activity = settings();
		// With no warning stored, the label shows 90%, while the stored value reads as 0.
		assertEquals("90%", text(activity.warningText));
		Dialog dialog = open(activity, R.id.llyt_warning);
		((SeekBar) dialog.findViewById(R.id.sb_warning)).setProgress(30);
		// The preview applies the chosen share to the 1000MB plan: 80% of 1000 is 800.00MB. The
		// test moves the seek bar to progress 30 to get that 80%.
		assertEquals("80%(800.00MB)", text(dialog.findViewById(R.id.tv_warning_preview)));
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, store.queryInt("gprs_set", "flowwarning"));

		// A pending warning is set by hand, so the test can check that confirming a new threshold
		// clears it.
		GprsRecordService.warningPending = true;
		dialog = open(activity, R.id.llyt_warning);
		((SeekBar) dialog.findViewById(R.id.sb_warning)).setProgress(30);
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals(80, store.queryInt("gprs_set", "flowwarning"));
		assertEquals("80%", text(activity.warningText));
		assertFalse(GprsRecordService.warningPending);
	}
}
