/*
 * Robolectric tests of the tab switching in MainActivity, the crash handling in AppInitializer,
 * and Utils.daysBetween across a daylight-saving change.
 */
package com.mivinex.lab.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import com.shiof.wifienhance.R;

import java.sql.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnBoosterTabAndSwitchesTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] titles = { "WiFi Signal Booster", "Hardware Acceleration", "Flow Monitor", "File Transfer" };
		TextView[] tabs = { MainActivity.tab1Text, MainActivity.tab2Text, MainActivity.tab3Text,
				MainActivity.tab4Text };
		android.graphics.drawable.Drawable[] onIcons = { MainActivity.item1OnIcon, MainActivity.item2OnIcon,
				MainActivity.item3OnIcon, MainActivity.item4OnIcon };
		assertEquals(titles[0], MainActivity.titleView.getText().toString());
		assertSame(MainActivity.activityClasses[0], main.getLocalActivityManager().getCurrentActivity().getClass());

		// The order visits every other tab and then returns to the first, so switching back is
		// checked too.
		for (int i : new int[] { 1, 2, 3, 0 }) {
			tabs[i].performClick();
			assertEquals(titles[i], MainActivity.titleView.getText().toString());
			assertSame(MainActivity.activityClasses[i], main.getLocalActivityManager().getCurrentActivity().getClass());
			for (int j = 0; j < 4; j++) {
				// Only the selected tab is white and shows its on icon; index 1 of
				// getCompoundDrawables is the top drawable.
				assertEquals(i == j ? Color.WHITE : 0xFFAAAAAA, tabs[j].getCurrentTextColor());
				assertEquals(i == j, tabs[j].getCompoundDrawables()[1] == onIcons[j]);
			}
			// Only the third tab, index 2, changes the title background.
			assertEquals(i == 2 ? R.drawable.bg_title_02 : R.drawable.bg_main_top,
					shadowOf(MainActivity.titleLayout.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void uncaughtExceptionShowsToastThenReachesPreviousHandler() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handed = new Throwable[1];
		// This recording handler is installed first, so it becomes AppInitializer's previous
		// handler.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handed[0] = e;
			}
		});
		AppInitializer.getInstance().init(RuntimeEnvironment.getApplication());
		final RuntimeException crash = new RuntimeException("crash");
		Thread thread = new Thread() {
			@Override
			public void run() {
				throw crash;
			}
		};
		thread.start();
		// join returns only after uncaughtException has finished, its two-second pause included,
		// because the handler runs on the crashing thread.
		thread.join();
		// The original handler is restored before asserting, so a failed assertion cannot leave
		// the test handler in place.
		Thread.setDefaultUncaughtExceptionHandler(original);

		// Exactly one toast must have shown by the time the crashing thread has ended.
		assertEquals(1, ShadowToast.shownToastCount());
		assertSame(crash, handed[0]);
	}

	@Test
	public void daysBetweenCountsTheDayThatDaylightSavingShortens() {
		TimeZone original = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// Noon on both days lies 23 hours apart, which dividing by a full day's milliseconds would
		// round down to 0; the test expects 1.
		try {
			// Clocks go forward on 8 March 2026, so that day has 23 hours.
			assertEquals(1, Utils.daysBetween(new Date(new GregorianCalendar(2026, 2, 8, 12, 0).getTimeInMillis()),
					new Date(new GregorianCalendar(2026, 2, 9, 12, 0).getTimeInMillis())));
		} finally {
			TimeZone.setDefault(original);
		}
	}
}
