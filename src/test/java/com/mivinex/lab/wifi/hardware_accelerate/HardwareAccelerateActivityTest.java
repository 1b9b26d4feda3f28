/*
 * Drives the hardware acceleration tab, opened as tab 2 of MainActivity. The first test runs the
 * timed steps and checks that they reset the WiFi enhancement records. It also checks that the red
 * dot on tab 2 follows the stored adwall value when MainActivity resumes. The second test sets
 * adwall to 100 and switches between the action-button layout and the first layout through the
 * "state" value in the ad_action preferences.
 */
package com.mivinex.lab.wifi.hardware_accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.mivinex.lab.wifi.Host;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.prefs.RecordStore;
import com.shiof.wifienhance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HardwareAccelerateActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static HardwareAccelerateActivity openTab2(MainActivity main) {
		MainActivity.tab2Text.performClick();
		return (HardwareAccelerateActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void accelerateRunsItsStepsThenSecondPressOnlyToasts() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final HardwareAccelerateActivity activity = openTab2(controller.get());
		// Without any setting, adwall reads as 1.
		assertEquals(1, HardwareAccelerateActivity.getAdwall(app));
		assertEquals(HardwareAccelerateActivity.stateTexts[0], activity.acceleratorButton.getText().toString());
		RecordStore store = new RecordStore(app);
		store.upsertInt("wifi_enhance", "open", 1);
		// The enhancement is marked as active before the run, so the test can check that
		// acceleration clears it.
		store.upsertInt("wifi_enhance", "enhance", 12);

		activity.acceleratorButton.performClick();
		assertFalse(activity.acceleratorButton.isEnabled());
		assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
		// The button is disabled while the steps run, and the test waits, with a limit of 60,
		// until it is enabled again.
		Host.until(() -> activity.acceleratorButton.isEnabled(), 60);
		for (String title : HardwareAccelerateActivity.stepTitles) {
			assertTrue(activity.progressText.getText().toString().contains(title));
		}
		// One "100%" line for each finished step.
		assertEquals("100%\n100%\n100%\n100%\n100%\n", activity.percentText.getText().toString());
		assertEquals("Done", activity.acceleratorButton.getText().toString());
		assertEquals(1, store.queryInt("wifi_enhance", "hardware"));
		assertEquals(0, store.queryInt("wifi_enhance", "open"));
		assertEquals(0, store.queryInt("wifi_enhance", "enhance"));
		assertEquals("硬件加速成功，请重新启动信号增强", ShadowToast.getTextOfLatestToast());

		// After a successful run, a second press only shows a toast and leaves the button enabled.
		activity.acceleratorButton.performClick();
		assertTrue(activity.acceleratorButton.isEnabled());
		assertEquals("Hardware has been accelerated successfully!", ShadowToast.getTextOfLatestToast());

		// The red dot on tab 2 follows adwall when MainActivity resumes.
		HardwareAccelerateActivity.setAdwall(app, 0);
		// Pausing and resuming makes MainActivity read adwall again: 0 shows the dot and 1 hides
		// it.
		controller.pause().resume();
		assertEquals(View.VISIBLE, MainActivity.redDot.getVisibility());
		HardwareAccelerateActivity.setAdwall(app, 1);
		controller.pause().resume();
		assertEquals(View.INVISIBLE, MainActivity.redDot.getVisibility());
		store.close();
	}

	@Test
	public void adwall100ShowsActionButtonsOrTheFirstLayout() {
		HardwareAccelerateActivity.setAdwall(app, 100);
		app.getSharedPreferences("ad_action", 0).edit().putInt("state", 100).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With adwall 100, no tab click is made: MainActivity's current activity is already this
		// tab.
		HardwareAccelerateActivity activity = (HardwareAccelerateActivity) main.getLocalActivityManager()
				.getCurrentActivity();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rlyt_action).getVisibility());
		assertEquals(View.GONE, activity.acceleratorButton.getVisibility());
		activity.findViewById(R.id.btn_100).performClick();
		// Each amount button stores its amount in pendingAmount and shows a "Please wait..."
		// progress dialog.
		assertEquals(100, activity.pendingAmount);
		assertEquals("Please wait...", ((ShadowProgressDialog) org.robolectric.shadow.api.Shadow
				.extract(ShadowDialog.getLatestDialog())).getMessage().toString());
		activity.findViewById(R.id.btn_500).performClick();
		assertEquals(500, activity.pendingAmount);

		// With the ad_action state at 0, a new MainActivity shows the first layout and hides the
		// action buttons.
		app.getSharedPreferences("ad_action", 0).edit().putInt("state", 0).commit();
		activity = openTab2(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_first).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rlyt_action).getVisibility());
		assertEquals(HardwareAccelerateActivity.stateTexts[0], activity.acceleratorButton.getText().toString());
		Host.noNetwork();
		// With no network, the first button only shows a toast.
		activity.findViewById(R.id.btn_first).performClick();
		assertEquals("请检查wifi是否正常连接", ShadowToast.getTextOfLatestToast());
	}
}
