/*
 * Wi-Fi booster screen that stores an ordinary percentage from signal level and an enhancement
 * percentage in the "wifi_enhance" table, and shows them on a dial page and a progress page of a
 * ViewPager. onResume starts the traffic service matching the network type and refreshes the dial.
 * A run starts with handler message 0: ProgressRunnable then drives messages 2 and 3 from a worker
 * thread and ends with 1, which returns to the dial. progress, stepIndex, targetTotal and
 * turnAnimation are shared between that thread and the UI thread.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.MainActivity;
import com.mivinex.lab.wifi.MyActivity;
import com.mivinex.lab.wifi.Utils;
import com.mivinex.lab.wifi.flow_monitor.GprsRecordService;
import com.mivinex.lab.wifi.flow_monitor.WifiRecordService;
import com.mivinex.lab.wifi.prefs.RecordStore;

import java.util.ArrayList;
import java.util.List;

public class WifiEnhanceActivity extends MyActivity {
	private static final String TAG = WifiEnhanceActivity.class.getName();
	/**
	 * Set to the activity in onCreate before initView, which inflates the pages with it.
	 */
	Context context;

	// 圆弧比例
	PercentView percentView;
	// 指示器
	private ImageView indicator;
	// rotate动画
	Animation turnAnimation;
	// 转圈
	ImageView turnCircle;
	//水珠
	WaterView waterView;

	// Ordinary :5%
	TextView ordinaryText;
	// Enhancement 80%
	TextView enhanceText;
	// 百位
	TextView firstDigit;
	// 十位
	TextView secondDigit;
	// 个位
	TextView thirdDigit;
	TextView startText;
	// 硬件加速已经启用 || 硬件加速没有启用
	private TextView hardwareText;
	// 增强百分比
	TextView enhancePercentText;
	// 强化信号| 已强化网络信号
	Button strengthenButton;
	// 进度条
	ImageView progressGreen;
	// 进度条背景
	ImageView progressWhite;
	// 强化步骤信息
	TextView stateText;

	private ViewListAdapter pagerAdapter;
	ViewPager viewPager;
	private List pageViews;
	private View page1View;
	private View page2View;
	

	/**
	 * Total from the last saveEnhanceState call; refreshView(true) uses it as the starting angle
	 * when the dial winds back down to the ordinary value.
	 */
	private static int savedTotal = 0;
	/**
	 * Built during construction, so it is bound to the main thread; background tasks reach the
	 * views through it.
	 */
	Handler handler = new ActivityHandler(this);

	// 强化过程的个状态信息
	String[] stepMessages = { "Initiating applications...",
			"Calibrating wireless module...", "Starting radio module...",
			"Starting optimization...", "Choosing best station...",
			"Checking Network connection...",
			"Wifi signal has benn enhanced successfully." };
	/**
	 * Index into stepMessages shown by message 3; the run keeps it within 0..length-1.
	 */
	int stepIndex = 0;
	/**
	 * Run progress, 0 to 100, written by the worker thread and read by message 2.
	 */
	int progress;
	
	/**
	 * normal plus enhance recomputed halfway through a run; the water level rises toward it.
	 */
	int targetTotal;
	// Stored normal percent, read when a run starts.
	int normalValue;

	/**
	 * One instance serves every run; startProgressThread wraps it in a new Thread each time.
	 */
	private final Runnable progressTask = new ProgressRunnable(this);
	
	/**
	 * Captures normal+enhance into savedTotal before zeroing enhance and open, so a later
	 * refreshView(true) can animate down from the old total.
	 */
	public static void saveEnhanceState(Context context){
		RecordStore recordStore = new RecordStore(context);
		int normal = recordStore.queryInt("wifi_enhance", "normal");
		int enhance = recordStore.queryInt("wifi_enhance", "enhance");
		savedTotal = normal+enhance;
		recordStore.upsertInt("wifi_enhance", "open", 0);
		recordStore.upsertInt("wifi_enhance", "enhance", 0);
		recordStore.close();
	}
	
	/**
	 * Recomputes normal and enhance when Wi-Fi is connected with a signal level above 0, but only
	 * if enableEnhance is set or the level differs from the stored wifilevel. Otherwise it zeroes
	 * both and stores wifilevel -1. That -1 can never equal a later positive level, so the next
	 * connected call recomputes.
	 */
	public static void refreshSignalState(Context context,boolean enableEnhance){
		RecordStore recordStore = new RecordStore(context);
		int signalLevel = Utils.wifiSignalLevel(context); // 获取信号强度
		int level = recordStore.queryInt("wifi_enhance", "wifilevel"); // 上一次的级别
		int notify = recordStore.queryInt("wifi_enhance", "notify");

		// 首次 设定为提醒过
		if(notify<0){
			// A negative stored value is replaced by 1 and written back.
			notify = 1;
			recordStore.upsertInt("wifi_enhance", "notify",notify);
		}
		
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		boolean connected = (null != state) && NetworkInfo.State.CONNECTED == state;
		
		if (connected && signalLevel > 0) {
			if(enableEnhance || level != signalLevel){
				int open = recordStore.queryInt("wifi_enhance", "open"); // 是否开启过
				int hardware = recordStore.queryInt("wifi_enhance", "hardware"); // 硬件加速是否开启 1:开启
				int normal = 0;
				int enhance = 0;
				// Ordinary percentage is random within a band per level; level 4 gives 60–79.
				switch (signalLevel) {
					case 5:
						normal = Utils.randomInRange(80, 89);
						break;
				
					case 4:
						normal = Utils.randomInRange(60, 79);
						break;
				
					case 3:
						normal = Utils.randomInRange(40, 59);
						break;
				
					case 2:
						normal = Utils.randomInRange(30, 39);
						break;
				
					case 1:
						normal = Utils.randomInRange(20, 29);
						break;
				
					case 0:
						normal = Utils.randomInRange(10, 19);
						break;
				}
		
				// 如果开启了强化
				if (open > 0) {
					switch (signalLevel) {
					case 5:
						if (hardware == 1 && open == 2) {
							enhance = 7;
						} else {
							enhance = 5;
						}
						break;
					
					case 4:
						if (hardware == 1 && open == 2) {
							enhance = Utils.randomInRange(8,10);
						} else {
							enhance = Utils.randomInRange(4,6);
						}
						break;
					
					case 3:
						if (hardware == 1 && open == 2) {
							enhance = Utils.randomInRange(20,25);
						} else {
							enhance = Utils.randomInRange(10,15);
						}
						break;
					
					case 2:
						if (hardware == 1 && open == 2) {
							enhance = Utils.randomInRange(25,30);
						} else {
							enhance = Utils.randomInRange(15,20);
						}
						break;
					
					case 1:
						if (hardware == 1 && open == 2) {
							enhance = Utils.randomInRange(25,30);
						} else {
							enhance = Utils.randomInRange(15,20);
						}
						break;
					
					case 0:
						if (hardware == 1 && open == 2) {
							enhance = Utils.randomInRange(25,30);
						} else {
							enhance = Utils.randomInRange(15,20);
						}
						break;
					}
				}
				if(normal<0){
					normal = 0;
				}
				if(enhance<0){
					enhance = 0;
				}
				// The level is stored with the values so an unchanged level skips recomputation
				// next time.
				recordStore.upsertInt("wifi_enhance", "wifilevel", signalLevel);
				recordStore.upsertInt("wifi_enhance", "normal", normal);
				recordStore.upsertInt("wifi_enhance", "enhance", enhance);
			}
			recordStore.close();
		} else {
			recordStore.upsertInt("wifi_enhance", "wifilevel", -1);
			recordStore.upsertInt("wifi_enhance", "normal", 0);
			recordStore.upsertInt("wifi_enhance", "enhance", 0);
			recordStore.close();
		}
	}
	
	/**
	 * Resets both percentages and the open flag, and stores level -1 so the next
	 * refreshSignalState recomputes.
	 */
	public static void clearEnhanceState(Context context) {
		RecordStore recordStore = new RecordStore(context);
		recordStore.upsertInt("wifi_enhance", "normal", 0);
		recordStore.upsertInt("wifi_enhance", "enhance", 0);
		recordStore.upsertInt("wifi_enhance", "wifilevel", -1);
		recordStore.upsertInt("wifi_enhance", "open", 0);
		recordStore.close();
	}

	/**
	 * Called from handler message 0; each call starts a separate thread over the same shared
	 * fields.
	 */
	public final void startProgressThread() {
		new Thread(progressTask).start();
	}

	/**
	 * Shows stored values on the dial. With open set it shows normal+enhance, winding clockwise
	 * from -20. Otherwise it shows only normal: it winds down from savedTotal when
	 * savedEnhancePercent is true, or clockwise from -20 when it is false.
	 */
	public final void refreshView(boolean savedEnhancePercent) {
		RecordStore recordStore = new RecordStore(context);
		int normal = recordStore.queryInt("wifi_enhance", "normal");
		// A negative stored normal triggers a recompute, then the value is read again.
		if(normal<0){
			refreshSignalState(context,true);
			normal = recordStore.queryInt("wifi_enhance", "normal");
		}
		int hardware = recordStore.queryInt("wifi_enhance", "hardware");
		int open = recordStore.queryInt("wifi_enhance", "open");
		int enhance = recordStore.queryInt("wifi_enhance", "enhance");
		recordStore.close();

		ordinaryText.setText("Ordinary " + normal + "%");
		enhanceText.setText("Enhancement " + enhance + "%");

		if (open > 0) {
			startText.setText(R.string.text_wifi_used_start);
			int total = enhance + normal;
			firstDigit.setText(String.valueOf(total / 100));
			secondDigit.setText(String.valueOf(total % 100 / 10));
			thirdDigit.setText(String.valueOf(total % 10));
			strengthenButton.setText(R.string.button_used_activate);
			
			// 240 degrees per 100%, divided as int first: a total of 65 gives 156, so the
			// indicator turns from -20 to 136.
			float degrees = total * 240 / 100;
			rotateIndicator(true, -20,degrees-20,degrees,0,Color.parseColor("#7d1454ac"));
		} else {
			startText.setText(R.string.text_wifi_no_start);
			firstDigit.setText(String.valueOf(normal / 100));
			secondDigit.setText(String.valueOf(normal % 100 / 10));
			thirdDigit.setText(String.valueOf(normal % 10));
			strengthenButton.setText(R.string.button_strengthen_signal);
			if(savedEnhancePercent){
				// Both angles are computed the same way; the arc shrinks from the old total to the
				// normal value while the indicator turns back.
				float savedDegree = savedTotal * 240 / 100;
				float degrees = normal * 240 / 100;
				rotateIndicator(false, savedDegree-20, degrees-20,savedDegree,degrees,Color.parseColor("#7d1454ac"));
			}else{
				float degrees = normal * 240 / 100;
				rotateIndicator(true, -20, degrees-20,degrees,0,Color.parseColor("#7d1454ac"));
			}
		}
		
		if(hardware == 1){
			hardwareText.setText(R.string.text_hardware_used_start);
			hardwareText.setTextColor(Color.parseColor("#099502"));
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its minimum size first.
			Drawable drawable = getResources().getDrawable(R.drawable.ic_point_green);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			hardwareText.setCompoundDrawables(drawable, null, null, null);
		}else{
			hardwareText.setText(R.string.text_hardware_no_start);
			hardwareText.setTextColor(Color.RED);
			Drawable drawable = getResources().getDrawable(R.drawable.ic_point_red);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			hardwareText.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Two animations run together: a thread steps the PercentView arc from totalDegree toward
	 * normalDegree, and the indicator rotates from fromDegree to toDegree on the UI thread. The
	 * pivot is at 1.1 times the indicator's width and half its height, just past its right edge.
	 * The 500 ms duration roughly matches the 13 arc steps of 40 ms each.
	 */
	public final void rotateIndicator(final boolean isClockwise, float fromDegree, float toDegree,final float totalDegree,final float normalDegree,final int color) {
		new Thread(new ArcAnimationTask(this, isClockwise, totalDegree, color, normalDegree)).start();
		Animation animation = new RotateAnimation(fromDegree, toDegree,
				Animation.RELATIVE_TO_SELF, 1.1F, Animation.RELATIVE_TO_SELF,
				0.5F);
		animation.setDuration(500);
		animation.setRepeatMode(RotateAnimation.RESTART);
		// Fill-after keeps the indicator at toDegree after the animation instead of jumping back.
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_enhance);
		context = this;
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.wifiSignalLevel(this);
		MainActivity.selectTab("WiFi Signal Booster");

		// An empty type stops both recording services. GPRS or WIFI starts the matching service,
		// through an intent limited to this package, only if its running flag is false.
		String networkType = Utils.networkType(this);
		if (networkType.equals("")) {
			GprsRecordService.stopRecording(this);
			WifiRecordService.stopRecording(this);
		} else if (networkType.equals("GPRS")
				&& !GprsRecordService.running) {
			startService(new Intent("com.mivinex.wifi.gprs_service").setPackage(getPackageName()));
		} else if (networkType.equals("WIFI")
				&& !WifiRecordService.running) {
			startService(new Intent("com.mivinex.wifi.wifi_service").setPackage(getPackageName()));
		}

		// refreshView(false) always animates clockwise from -20, not from a saved total.
		this.refreshView(false);
	}

	private void initData() {
		pageViews = new ArrayList();
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_wifi_strength);
		page1View = LayoutInflater.from(context).inflate(R.layout.wifi_enhance_page1, null);
		// Page order matters: index 0 is the dial page that setCurrentItem(0) returns to, and
		// index 1 holds the progress views.
		pageViews.add(page1View);
		page2View = LayoutInflater.from(context).inflate(R.layout.wifi_enhance_page2, null);
		pageViews.add(page2View);

		pagerAdapter = new ViewListAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
        // 屏蔽viewpager手动滑动
		viewPager.setOnTouchListener(new ConsumeTouchListener(this));

		viewPager.setCurrentItem(0);

		// Dial views come from page 1 and progress views from page 2, so each findViewById
		// searches its own inflated page, not the activity layout.
		startText = (TextView) page1View.findViewById(R.id.tv_wifi_start);
		hardwareText = (TextView) page1View.findViewById(R.id.tv_hardware_start);
		ordinaryText = (TextView) page1View.findViewById(R.id.tv_regular_tenacity);
		enhanceText = (TextView) page1View.findViewById(R.id.tv_additional_enhancements);
		percentView = (PercentView) page1View.findViewById(R.id.percent_view);
		indicator = (ImageView) page1View.findViewById(R.id.iv_indicator);
		firstDigit = (TextView) page1View.findViewById(R.id.tv_first_word);
		secondDigit = (TextView) page1View.findViewById(R.id.tv_second_word);
		thirdDigit = (TextView) page1View.findViewById(R.id.tv_third_word);
		strengthenButton = (Button) page1View.findViewById(R.id.btn_stengthen_signal);
		
		turnCircle = (ImageView) page2View.findViewById(R.id.iv_turn_circle);
		waterView = (WaterView) page2View.findViewById(R.id.water_view);
		enhancePercentText = (TextView) page2View.findViewById(R.id.tv_enhance_percent);
		stateText = (TextView) page2View.findViewById(R.id.tv_state);
		progressGreen = (ImageView) page2View.findViewById(R.id.iv_progress_green);
		progressWhite = (ImageView) page2View.findViewById(R.id.iv_progress_white);

		// The button is wired last, after every view its listener may touch has been looked up.
		strengthenButton.setOnClickListener(new WifiEnhanceClickListener(this));
	}
}
