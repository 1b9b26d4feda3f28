/*
 * Tests the WiFi enhancement tab, which MainActivity opens by default. The main test builds
 * MainActivity only up to create, so it can connect WiFi before the rest of the lifecycle runs. It
 * then runs the enhancement to the end, swaps in a circle view that records which thread animates
 * it, and checks the stored normal and enhance values against the labels. A second press cancels.
 * The other tests cover a press without WiFi and the choice of recording service on resume.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.mivinex.lab.wifi.Host;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.flow_monitor.GprsRecordService;
import com.mivinex.lab.wifi.flow_monitor.WifiRecordService;
import com.mivinex.lab.wifi.prefs.RecordStore;
import com.shiof.wifienhance.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiEnhanceActivityTest {

	private static WifiEnhanceActivity open(ActivityController<MainActivity> controller) {
		// setup() runs the whole lifecycle, so the network state must be set before calling this.
		return (WifiEnhanceActivity) controller.setup().get().getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void strengthenRunsToTheStoredResultAndSecondPressCancels() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		final WifiEnhanceActivity activity = (WifiEnhanceActivity) controller.get().getLocalActivityManager()
				.getCurrentActivity();
		// WiFi is connected between create and start, so the later lifecycle steps see a -60
		// signal and store a normal value above 0.
		Host.connectWifi(-60, activity);
		controller.start().postCreate(null).resume().visible();
		RecordStore store = new RecordStore(activity);
		int normal = store.queryInt("wifi_enhance", "normal");
		assertTrue(normal > 0);
		assertEquals("Ordinary " + normal + "%", activity.ordinaryText.getText().toString());
		// Before any run the button has its own resting colour, not the platform's light grey.
		assertTrue(activity.strengthenButton.getBackground() instanceof ColorDrawable);

		// Records the thread of each spin animation set on the circle.
		final List<Thread> spinThreads = new ArrayList<Thread>();
		// Replaces the circle view after setup, so only the spin animations of this run are
		// recorded.
		activity.turnCircle = new ImageView(activity) {
			@Override
			public void setAnimation(Animation animation) {
				spinThreads.add(Thread.currentThread());
				super.setAnimation(animation);
			}
		};
		activity.strengthenButton.performClick();
		final Set<String> steps = new HashSet<String>();
		// Each poll records the state text, so the set collects every step message shown before
		// the button shows the used-activate text. The wait has a limit of 30.
		Host.until(() -> {
			steps.add(activity.stateText.getText().toString());
			return activity.strengthenButton.getText().toString()
					.equals(activity.getString(R.string.button_used_activate));
		}, 30);
		assertTrue(steps.containsAll(Arrays.asList(activity.stepMessages)));
		Thread main = Looper.getMainLooper().getThread();
		// Exactly two animations are set on the circle, and both on the main looper's thread, even
		// though the steps advance in the background.
		assertEquals(Arrays.asList(main, main), spinThreads);
		assertEquals(100, activity.progress);
		assertEquals(activity.targetTotal + "%", activity.enhancePercentText.getText().toString());
		assertEquals(0, activity.viewPager.getCurrentItem());

		normal = store.queryInt("wifi_enhance", "normal");
		int enhance = store.queryInt("wifi_enhance", "enhance");
		assertEquals(1, store.queryInt("wifi_enhance", "open"));
		assertTrue(enhance > 0);
		assertEquals("Ordinary " + normal + "%", activity.ordinaryText.getText().toString());
		assertEquals("Enhancement " + enhance + "%", activity.enhanceText.getText().toString());
		// The three digit views show normal + enhance as three zero-padded digits. For example, 45
		// + 12 shows as 0, 5, 7.
		assertEquals(String.format("%03d", normal + enhance), "" + activity.firstDigit.getText()
				+ activity.secondDigit.getText() + activity.thirdDigit.getText());

		// The second press cancels: it clears the stored open and enhance values and restores the
		// button text.
		activity.strengthenButton.performClick();
		assertEquals(0, store.queryInt("wifi_enhance", "open"));
		assertEquals(0, store.queryInt("wifi_enhance", "enhance"));
		assertEquals("Enhancement 0%", activity.enhanceText.getText().toString());
		assertEquals(activity.getString(R.string.button_strengthen_signal), activity.strengthenButton.getText().toString());
		store.close();
	}

	@Test
	public void withoutWifiPressOnlyAsksToConnect() {
		WifiEnhanceActivity activity = open(Robolectric.buildActivity(MainActivity.class));
		activity.strengthenButton.performClick();
		// Without WiFi, a press only shows the toast. The pager stays on page 0 and no step text
		// is shown.
		assertEquals("Please connect to WIFI", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertEquals("", activity.stateText.getText().toString());
	}

	@Test
	public void resumeStartsTheRecordingServiceOfTheNetworkType() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		open(controller);
		// No WiFi is connected at first, so resume starts the gprs action. The package manager
		// maps that action to GprsRecordService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.mivinex.wifi.gprs_service", started.getAction());
		assertEquals(GprsRecordService.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);

		Host.connectWifi(-60);
		// After WiFi connects, the next resume starts the wifi action instead.
		controller.pause().resume();
		started = shadowOf(app).getNextStartedService();
		assertEquals("com.mivinex.wifi.wifi_service", started.getAction());
		assertEquals(WifiRecordService.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);

		// With the running flag set, resume starts nothing.
		WifiRecordService.running = true;
		controller.pause().resume();
		assertNull(shadowOf(app).getNextStartedService());

		// With no network, resume stops both services and clears the running flag. The order of
		// the two stops is not checked, so they are collected into a set.
		Host.noNetwork();
		controller.pause().resume();
		assertFalse(WifiRecordService.running);
		Set<String> stopped = new HashSet<String>();
		stopped.add(shadowOf(app).getNextStoppedService().getComponent().getClassName());
		stopped.add(shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(stopped.contains(GprsRecordService.class.getName()));
		assertTrue(stopped.contains(WifiRecordService.class.getName()));
	}
}
