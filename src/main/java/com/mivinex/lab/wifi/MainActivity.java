/*
 * Hosts four feature screens as tabs of a TabActivity and draws its own tab bar of four text views
 * over them. onCreate builds the tabs, caches views and on/off icons in static fields, then
 * chooses the first tab from an ad-state preference; selectTab restyles the bar and switches the
 * tab by its tag, and the click handler routes each bar item to it. onResume shows or hides a red
 * dot from the adwall state, and onPause, onResume and onBackPressed forward to the ad controller.
 */
package com.mivinex.lab.wifi;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.file_transfer.FileTransferActivity;
import com.mivinex.lab.wifi.flow_monitor.FlowMonitorActivity;
import com.mivinex.lab.wifi.hardware_accelerate.HardwareAccelerateActivity;
import com.mivinex.lab.wifi.wifi_enhance.WifiEnhanceActivity;

public class MainActivity extends TabActivity implements View.OnClickListener {
	public static final String TAG = MainActivity.class.getName();
	/**
	 * Order matters: indices 0 to 3 become the contents of the WiFi, hardware, flow and file tabs
	 * in onCreate.
	 */
	public static final Class activityClasses[] = { WifiEnhanceActivity.class,
			HardwareAccelerateActivity.class, FlowMonitorActivity.class,
			FileTransferActivity.class };
	/**
	 * The static view and drawable fields below are set in onCreate and read by the static
	 * selectTab, so selectTab must not run before onCreate has filled them.
	 */
	public static Context appContext;
	public static TabHost tabHost;
	public static FrameLayout titleLayout;
	public static TextView titleView;
	public static TextView tab1Text;
	public static TextView tab2Text;
	public static ImageView redDot;
	public static TextView tab3Text;
	public static TextView tab4Text;
	public static View tab1Bg;
	public static View tab2Bg;
	public static View tab3Bg;
	public static View tab4Bg;
	public static Drawable item1OnIcon = null;
	public static Drawable item1OffIcon = null;
	public static Drawable item2OnIcon = null;
	public static Drawable item2OffIcon = null;
	public static Drawable item3OnIcon = null;
	public static Drawable item3OffIcon = null;
	public static Drawable item4OnIcon = null;
	public static Drawable item4OffIcon = null;

	//
	// 广告
	//
	public AdController adController = new AdController(this);

	public void freeAppClick(View v) {
		// Clicks are forwarded only when the controller has a native ad loaded; otherwise the tap
		// does nothing.
		if (adController.nativeAd != null)
			adController.nativeAd.sendClick(this);
	}

	// 重写onBackPressed与onPause方法
	@Override
	public void onBackPressed() {
		// The ad controller gets the back press first, then the activity's default back handling
		// runs.
		adController.startAppAd.onBackPressed();
		super.onBackPressed();
	}

	private Drawable loadDrawable(int id) {
		Drawable d = getResources().getDrawable(id);
		// Bounds are required because selectTab uses setCompoundDrawables, which draws with the
		// drawable's own bounds instead of setting intrinsic ones.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

	/**
	 * Each branch highlights one bar item with white text, its on icon and the item background,
	 * while the other three get grey 0xFFAAAAAA text, off icons and no background; the Flow
	 * Monitor branch also swaps the title background. The name must equal a tag passed to addTab,
	 * since an unknown name skips the styling but is still passed to setCurrentTabByTag.
	 */
	public static void selectTab(String name) {
		if (name.equals("WiFi Signal Booster")) {
			titleLayout.setBackgroundResource(R.drawable.bg_main_top);
			titleView.setText("WiFi Signal Booster");
			tab1Text.setCompoundDrawables(null, item1OnIcon, null, null);
			tab2Text.setCompoundDrawables(null, item2OffIcon, null, null);
			tab3Text.setCompoundDrawables(null, item3OffIcon, null, null);
			tab4Text.setCompoundDrawables(null, item4OffIcon, null, null);
			tab1Text.setTextColor(android.graphics.Color.WHITE);
			tab2Text.setTextColor(0xFFAAAAAA);
			tab3Text.setTextColor(0xFFAAAAAA);
			tab4Text.setTextColor(0xFFAAAAAA);
			tab1Bg.setBackgroundResource(R.drawable.bg_main_item);
			// Resource id 0 clears the background.
			tab2Bg.setBackgroundResource(0);
			tab3Bg.setBackgroundResource(0);
			tab4Bg.setBackgroundResource(0);
		} else if (name.equals("Hardware Acceleration")) {
			titleLayout.setBackgroundResource(R.drawable.bg_main_top);
			titleView.setText("Hardware Acceleration");
			tab1Text.setTextColor(0xFFAAAAAA);
			tab2Text.setTextColor(android.graphics.Color.WHITE);
			tab3Text.setTextColor(0xFFAAAAAA);
			tab4Text.setTextColor(0xFFAAAAAA);
			tab1Text.setCompoundDrawables(null, item1OffIcon, null, null);
			tab2Text.setCompoundDrawables(null, item2OnIcon, null, null);
			tab3Text.setCompoundDrawables(null, item3OffIcon, null, null);
			tab4Text.setCompoundDrawables(null, item4OffIcon, null, null);
			tab1Bg.setBackgroundResource(0);
			tab2Bg.setBackgroundResource(R.drawable.bg_main_item);
			tab3Bg.setBackgroundResource(0);
			tab4Bg.setBackgroundResource(0);
		} else if (name.equals("Flow Monitor")) {
			titleLayout.setBackgroundResource(R.drawable.bg_title_02);
			titleView.setText("Flow Monitor");
			tab1Text.setTextColor(0xFFAAAAAA);
			tab2Text.setTextColor(0xFFAAAAAA);
			tab3Text.setTextColor(android.graphics.Color.WHITE);
			tab4Text.setTextColor(0xFFAAAAAA);
			tab1Text.setCompoundDrawables(null, item1OffIcon, null, null);
			tab2Text.setCompoundDrawables(null, item2OffIcon, null, null);
			tab3Text.setCompoundDrawables(null, item3OnIcon, null, null);
			tab4Text.setCompoundDrawables(null, item4OffIcon, null, null);
			tab1Bg.setBackgroundResource(0);
			tab2Bg.setBackgroundResource(0);
			tab3Bg.setBackgroundResource(R.drawable.bg_main_item);
			tab4Bg.setBackgroundResource(0);
		} else if (name.equals("File Transfer")) {
			titleLayout.setBackgroundResource(R.drawable.bg_main_top);
			titleView.setText("File Transfer");
			tab1Text.setTextColor(0xFFAAAAAA);
			tab2Text.setTextColor(0xFFAAAAAA);
			tab3Text.setTextColor(0xFFAAAAAA);
			tab4Text.setTextColor(android.graphics.Color.WHITE);
			tab1Text.setCompoundDrawables(null, item1OffIcon, null, null);
			tab2Text.setCompoundDrawables(null, item2OffIcon, null, null);
			tab3Text.setCompoundDrawables(null, item3OffIcon, null, null);
			tab4Text.setCompoundDrawables(null, item4OnIcon, null, null);
			tab1Bg.setBackgroundResource(0);
			tab2Bg.setBackgroundResource(0);
			tab3Bg.setBackgroundResource(0);
			tab4Bg.setBackgroundResource(R.drawable.bg_main_item);
		}

		// Tags are the label strings given to addTab, so these literals and the ones in onCreate
		// must stay in step.
		tabHost.setCurrentTabByTag(name);
	}

	/**
	 * label becomes the tab tag used by setCurrentTabByTag, while the visible indicator text comes
	 * from the strRid string resource.
	 */
	private void addTab(String label, int strRid, int iconId, Intent content) {
		Resources res = getResources();
		Drawable drawable = res.getDrawable(iconId);
		TabHost.TabSpec tabSpec = tabHost
				.newTabSpec(label)
				.setIndicator(getResources().getString(strRid), drawable)
				.setContent(content);
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onClick(View v) {
		// Each bar text view id maps to the tab name of the same position.
		switch (v.getId()) {
		case R.id.tv_main_1: {
			selectTab("WiFi Signal Booster");
			break;
		}
		case R.id.tv_main_2: {
			selectTab("Hardware Acceleration");
			break;
		}
		case R.id.tv_main_3: {
			selectTab("Flow Monitor");
			break;
		}
		case R.id.tv_main_4: {
			selectTab("File Transfer");
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		adController.initSA();
		setContentView(R.layout.main);
		adController.afterSetContentView(this, this);
		DeviceInfo.init(this);
		// appContext is the activity itself, kept for the tab intents and for onResume's adwall
		// lookup.
		appContext = this;
		tabHost = getTabHost();
		Intent intent1 = new Intent(appContext, activityClasses[0]);
		Intent intent2 = new Intent(appContext, activityClasses[1]);
		Intent intent3 = new Intent(appContext, activityClasses[2]);
		Intent intent4 = new Intent(appContext, activityClasses[3]);

		// Each tab's indicator uses the off icon; the highlighted look comes from the custom bar
		// styled in selectTab.
		addTab("WiFi Signal Booster", R.string.main_item_1,
				R.drawable.ic_main_item1_off, intent1);
		addTab("Hardware Acceleration", R.string.main_item_2,
				R.drawable.ic_main_item2_off, intent2);
		addTab("Flow Monitor", R.string.main_item_3,
				R.drawable.ic_main_item3_off, intent3);
		addTab("File Transfer", R.string.main_item_4,
				R.drawable.ic_main_item4_off, intent4);

		titleLayout = (FrameLayout) findViewById(R.id.flyt_title);
		titleView = (TextView) findViewById(R.id.tv_title);

		item1OnIcon = loadDrawable(R.drawable.ic_main_item1_on);
		item1OffIcon = loadDrawable(R.drawable.ic_main_item1_off);
		item2OnIcon = loadDrawable(R.drawable.ic_main_item2_on);
		item2OffIcon = loadDrawable(R.drawable.ic_main_item2_off);
		item3OnIcon = loadDrawable(R.drawable.ic_main_item3_on);
		item3OffIcon = loadDrawable(R.drawable.ic_main_item3_off);
		item4OnIcon = loadDrawable(R.drawable.ic_main_item4_on);
		item4OffIcon = loadDrawable(R.drawable.ic_main_item4_off);

		// These lookups must finish before the selectTab calls at the end of onCreate, which write
		// to all of these views.
		tab1Text = (TextView) findViewById(R.id.tv_main_1);
		tab2Text = (TextView) findViewById(R.id.tv_main_2);
		redDot = (ImageView) findViewById(R.id.iv_red_dot);
		tab3Text = (TextView) findViewById(R.id.tv_main_3);
		tab4Text = (TextView) findViewById(R.id.tv_main_4);

		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);
		tab4Text.setOnClickListener(this);

		tab1Bg = findViewById(R.id.v_main_1);
		tab2Bg = findViewById(R.id.v_main_2);
		tab3Bg = findViewById(R.id.v_main_3);
		tab4Bg = findViewById(R.id.v_main_4);

		// ----------------------控制mainTab广告--------------------

		int adwallState = HardwareAccelerateActivity.getAdwall(this);
		// A -1 adwall state resets the stored ad state to 0, which below picks the WiFi tab.
		if (adwallState == -1) {
			SharedPreferences prefs = getSharedPreferences("ad_action", 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("state", 0);// 100,0,200
			editor.commit();

		}
		
		SharedPreferences prefs = getSharedPreferences("ad_action", 0);
		int state = prefs.getInt("state", 0);
		// State 200 stores a timestamp; once more than 360,000,000 ms (100 hours) have passed
		// since it, the state moves to 100, the hardware state is reset to 0, the adwall is set to
		// 100 and the Hardware Acceleration tab opens. Before that, selectTab is not called on
		// this path.
		if (state == 200) {
			long time = prefs.getLong("time", 0);
			if (System.currentTimeMillis() - time > 360000000L) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("state", 100);
				editor.commit();
				HardwareAccelerateActivity.setHardwareState(this, 0);
				HardwareAccelerateActivity.setAdwall(this,100);
				selectTab("Hardware Acceleration");
			}
		} else if (state == 100) {
			selectTab("Hardware Acceleration");
		} else {
			selectTab("WiFi Signal Booster");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent is handled by starting a fresh MainActivity and finishing this one, so
		// onCreate runs again and rebuilds the tabs and static fields.
		Intent i = new Intent(MainActivity.this, MainActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// -------------------启动／退出广告--------------------
		adController.startAppAd.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// -------------------Ads-----------------
		adController.startAppAd.onResume();
		// ---------------控制mainTab加速广告---------------------------
		int adwallState = HardwareAccelerateActivity
				.getAdwall(MainActivity.appContext);
		Log.e("xh", "adwallState======>" + adwallState);
		// Adwall 0 shows the red dot and 1 hides it; any other value decides from the current day
		// and month given by Utils.
		switch (adwallState) {
		case 0:
			redDot.setVisibility(View.VISIBLE);
			break;
		case 1:
			redDot.setVisibility(View.INVISIBLE);
			break;
		default:
			int nowday = Utils.currentDayOfMonth();
			int nowmonth = Utils.currentMonth();
			if (nowmonth >= 15) {
				if (nowmonth == 15) {
					if (nowday >= 15) {
						redDot.setVisibility(View.VISIBLE);
					} else {
						redDot.setVisibility(View.INVISIBLE);
					}
				} else {
					redDot.setVisibility(View.VISIBLE);
				}
			} else {
				redDot.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
