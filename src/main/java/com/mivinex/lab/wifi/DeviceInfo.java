/*
 * Gathers display metrics, status bar height, telephony identifiers, SDK level and package version
 * into public static fields, all filled by one init call with an Activity. Readers of these fields
 * see zeros, nulls or empty strings until init has run; getStatusBarHeight is its only helper.
 */
package com.mivinex.lab.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DeviceInfo {
	public static int screenWidth;
	public static int screenHeight;
	public static int densityDpi;
	public static int statusBarHeight;
	public static double aspectRatio;
	public static double scaledDensity;
	
	public static String imsi;
	public static String imei;
	public static String packageName;
	public static String versionName;
	public static int versionCode;
	public static int sdkVersion;

	private static String TAG = DeviceInfo.class.getName();
	
	public static void init(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth  = dm.widthPixels;
		screenHeight = dm.heightPixels;
		densityDpi   = dm.densityDpi;
		scaledDensity   = dm.scaledDensity;
		// Height divided by width in pixels, e.g. 1920 / 1080 gives about 1.78; the double cast
		// keeps the fraction.
		aspectRatio = (double)dm.heightPixels / dm.widthPixels;

		//
		// 状态栏高度
		// 
		statusBarHeight = getStatusBarHeight(activity);

		//
		// 用户 IMEI + IMSI + SDK版本号 + 包名 + 程序版本号
		//
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = tm.getSubscriberId();
        imei = tm.getDeviceId();
        // Either identifier can come back null, so both are normalized to empty strings for
        // callers.
        if(imsi == null) imsi = "";
        if(imei == null) imei = "";
		// Build.VERSION.SDK is the API level as a string, parsed to an int here.
		sdkVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
		PackageManager pm = activity.getPackageManager();
		packageName = activity.getPackageName();

		// If the package lookup fails, the exception is swallowed and versionCode and versionName
		// keep their previous values.
		try {
			PackageInfo pi = pm.getPackageInfo(packageName,  0);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	private static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// The visible frame's top edge is the status bar height once the window is laid out; a
		// zero means it could not be measured that way.
		if(statusBarHeight != 0)
			return statusBarHeight;
		int height;
		try {
			// Fall back to the framework's internal status_bar_height dimension
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field holds a resource id, read through an instance and parsed from its string
			// form before being resolved to pixels.
			int resourceId = Integer.parseInt(field.get(o).toString());
			height = activity.getResources().getDimensionPixelSize(resourceId);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			height = 0;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			height = 0;
		} catch (InstantiationException e) {
			e.printStackTrace();
			height = 0;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			height = 0;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			height = 0;
		} catch (SecurityException e) {
			e.printStackTrace();
			height = 0;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			height = 0;
		}
		// Any of the listed reflection failures leaves the height at 0.
		return height;
	}

}
