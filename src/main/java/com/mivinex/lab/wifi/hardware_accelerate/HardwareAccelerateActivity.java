package com.mivinex.lab.wifi.hardware_accelerate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.MyActivity;
import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.prefs.RecordStore;

public class HardwareAccelerateActivity extends MyActivity {

	static final String TAG = HardwareAccelerateActivity.class.getName();
	/**
	 * Six titles, but only the first five are timed steps. The last is appended once after the
	 * loop, so stepRandomMin and stepRandomMax hold five entries each.
	 */
	static final String[] stepTitles = {
	"Getting WIFI module info", "Checking WIFI drive info",
			"Loading WIFI driver", "Optimizing WIFI settings",
			"Accelerating WIFI module", "Complete..." };
	/**
	 * Bounds for each random percent increment per step. Example: step 0 adds 2 to 3 per 30 ms
	 * tick, so it reaches 100 after about 34 to 50 ticks.
	 */
	static final int[] stepRandomMin = { 2, 1, 1, 1, 1 };
	static final int[] stepRandomMax = { 3, 8, 2, 7, 2 };
	/**
	 * Index 0 is the idle button label, 1 the accelerated label, and 2 the label shown while the
	 * thread runs.
	 */
	static final String[] stateTexts = { "Hardware Acceleration", "Done",
			"Accelerating..." };

	Button acceleratorButton;
	TextView progressText;
	TextView percentText;
	/**
	 * Static, so every instance of this activity shares one dialog reference.
	 */
	static ProgressDialog progressDialog;
	private ImageView stateIcon;
	private TextView stateText;
	RelativeLayout stateLayout;
	RelativeLayout progressLayout;

	Handler handler;
	String progressLog;
	String completedLog;
	String currentPercent;
	/**
	 * A value of 1 means accelerated. refreshState and the click listener treat any other value as
	 * not accelerated.
	 */
	int accelState;

	/**
	 * Set to 100 or 500 by the boost buttons.
	 */
	int pendingAmount;

	private RelativeLayout adwallLayout;
	private RelativeLayout msgLayout;
	private RelativeLayout msg2Layout;

	private LinearLayout firstLayout;
	private Button firstButton;
	private View movieView;

	private RelativeLayout actionLayout;
	private Button button100;
	private Button button500;

	/**
	 * Each of these helpers opens its own RecordStore and closes it before returning.
	 */
	public static int getAdwall(Context context) {
		RecordStore recordStore = new RecordStore(context);
		int state = recordStore.queryInt("ad_set", "adwall");
		recordStore.close();
		return state;
	}

	public static void setHardwareState(Context context, int state) {
		RecordStore recordStore = new RecordStore(context);
		recordStore.upsertInt("wifi_enhance", "hardware", state);
		recordStore.close();
	}

	private static int getHardwareState(Context context) {
		RecordStore recordStore = new RecordStore(context);
		int state = recordStore.queryInt("wifi_enhance", "hardware");
		recordStore.close();
		return state;
	}

	public static void setAdwall(Context context, int state) {

		RecordStore recordStore = new RecordStore(context);
		recordStore.upsertInt("ad_set", "adwall", state);
		recordStore.close();
	}

	/**
	 * Must run only after stateIcon, stateText and acceleratorButton are bound in onCreate.
	 */
	final void refreshState() {
		if (accelState == 1) {
			stateIcon.setImageResource(R.drawable.ic_hardware_on);
			stateText
					.setText("Accelerated WIFI module successfully, please re-accelerate at every boot to improve hardware performance.");
			stateText.setTextColor(0xff055383);
			acceleratorButton
					.setBackgroundResource(R.drawable.bg_button_hardware_on);
			acceleratorButton.setText(stateTexts[1]);
		} else {
			stateIcon.setImageResource(R.drawable.ic_hardware_off);
			stateText
					.setText("Through hardware drivers speed mobile WIFI signal receiving module, realize the hardware performance improvement");
			stateText.setTextColor(0xff666666);
			acceleratorButton
					.setBackgroundResource(R.drawable.bg_button_hardware_off);
			acceleratorButton.setText(stateTexts[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware_accelerate);

		stateLayout = (RelativeLayout) findViewById(R.id.rlyt_state);
		progressText = (TextView) findViewById(R.id.tv_program);
		percentText = (TextView) findViewById(R.id.tv_percent);
		stateLayout.setVisibility(View.VISIBLE);

		progressLayout = (RelativeLayout) findViewById(R.id.rlyt_program);
		stateIcon = (ImageView) findViewById(R.id.iv_state);
		stateText = (TextView) findViewById(R.id.tv_state);
		progressLayout.setVisibility(View.GONE);

		adwallLayout = (RelativeLayout) findViewById(R.id.rlyt_adwall);
		adwallLayout.setVisibility(View.GONE);

		msgLayout = (RelativeLayout) findViewById(R.id.rlyt_msg);
		msgLayout.setVisibility(View.GONE);
		msg2Layout = (RelativeLayout) findViewById(R.id.rlyt_msg2);
		msg2Layout.setVisibility(View.GONE);

		firstLayout = (LinearLayout) findViewById(R.id.llyt_first);
		firstButton = (Button) findViewById(R.id.btn_first);
		firstButton.setOnClickListener(new WifiCheckClickListener(this));
		movieView = findViewById(R.id.v_first_movie);
		firstLayout.setVisibility(View.GONE);

		acceleratorButton = (Button) findViewById(R.id.btn_hardware_acclerate);
		acceleratorButton.setVisibility(View.VISIBLE);
		acceleratorButton.setOnClickListener(new AccelerateClickListener(this));

		// Created on the main thread, so messages from AccelerateThread update the views on that
		// thread.
		handler = new ProgressHandler(this);

		// A value of 0 or below counts as unset. A default of 1 or 100 is stored here, so later
		// launches take one of the branches below.
		int adwallState = getAdwall(this);
		if (adwallState <= 0) {
			//to default
			int day = Utils.currentDayOfMonth();
			int month = Utils.currentMonth();
			if (month < 15 || (month == 15 && day < 15)) {
				//before 15
				setAdwall(this, 1);
				accelState = getHardwareState(this);
				refreshState();
			} else {
				//after 15
				setAdwall(this, 100);
				acceleratorButton
				.setBackgroundResource(R.drawable.bg_button_hardware_off);
				
				firstLayout.setVisibility(View.VISIBLE);
				// Spins movieView endlessly around its centre, one turn every 2000 ms.
				RotateAnimation animation = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(2000);
				animation.setFillAfter(true);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setInterpolator(new LinearInterpolator());
				movieView.startAnimation(animation);
			}

		} else if (adwallState == 100) {

			// With adwall 100, the "ad_action" preference decides the layout: state 100 shows the
			// action buttons, anything else shows the spinning first layout.
			acceleratorButton
					.setBackgroundResource(R.drawable.bg_button_hardware_off);
			SharedPreferences prefs = getSharedPreferences("ad_action", MODE_PRIVATE);
			if (prefs.getInt("state", 0) == 100) {
				msgLayout.setVisibility(View.GONE);
				msg2Layout.setVisibility(View.VISIBLE);
				adwallLayout.setVisibility(View.VISIBLE);
				firstLayout.setVisibility(View.GONE);
				acceleratorButton.setVisibility(View.GONE);
				
				actionLayout = (RelativeLayout) findViewById(R.id.rlyt_action);
				actionLayout.setVisibility(View.VISIBLE);
				
				button100 = (Button) findViewById(R.id.btn_100);
				button100.setOnClickListener(new Boost100ClickListener(this));

				button500 = (Button) findViewById(R.id.btn_500);
				button500.setOnClickListener(new Boost500ClickListener(this));
			

				
			} else {
				firstLayout.setVisibility(View.VISIBLE);
				RotateAnimation animation = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(2000);
				animation.setFillAfter(true);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setInterpolator(new LinearInterpolator());
				movieView.startAnimation(animation);
			}

		} else if (adwallState == 1) {
			// Any other stored value matches no branch, so the layout stays as set above and
			// refreshState is not called.
			accelState = getHardwareState(this);
			refreshState();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tab is selected by this label, which matches stateTexts[0].
		MainActivity.selectTab("Hardware Acceleration");
	}

}
