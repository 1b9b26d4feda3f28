/*
 * Static helpers used across the app. They read the date from the default Calendar, pick a random
 * int in an inclusive range and count whole days between two dates. They also show a short toast,
 * name the active network's type, read the Wi-Fi signal level and format a byte count for display.
 * One more turns mobile data off through reflection. None of them keeps state between calls.
 */
package com.mivinex.lab.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.sql.Date;
import java.util.Calendar;
import java.util.Random;

public class Utils {
	public static final String TAG = Utils.class.getName();


	public static int currentYear(){
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}

	public static int currentMonth(){
		// Calendar.MONTH counts from 0 for January, so the +1 gives 1 to 12.
		return Calendar.getInstance().get (Calendar.MONTH)+1;
	}
	
	public static int currentDayOfMonth(){
		return Calendar.getInstance().get (Calendar.DAY_OF_MONTH);
	}
	public static int currentDayOfWeek(){
		// Calendar numbers the week from SUNDAY = 1 to SATURDAY = 7.
		return Calendar.getInstance().get (Calendar.DAY_OF_WEEK);
	}
	

	/**
	 * @return random int in range
	 */
	public static int randomInRange(int from, int to) {
		Random random = new Random();
		int rand = from;
		// Both ends are included and the argument order does not matter: from 3, to 5 gives 3 +
		// nextInt(3), so 3, 4 or 5. From 5, to 3 gives the same range, and equal bounds return
		// from.
		if (to > from) {
			rand = from + random.nextInt(to - from + 1);
		} else if (to < from) {
			rand = to + random.nextInt(from - to + 1);
		}
		return rand;
	}	

	/**
	 * @return how many days between 2 dates
	 */
	public static int daysBetween(Date fromDate,Date toDate) {
		// Both dates are moved to midnight in the default time zone, so the result counts calendar
		// days; it is negative when toDate is earlier.
		Calendar d1 = Calendar.getInstance();
		d1.setTime(fromDate);
		d1.set(Calendar.HOUR_OF_DAY, 0);
		d1.set(Calendar.MINUTE, 0);
		d1.set(Calendar.SECOND, 0);
		d1.set(Calendar.MILLISECOND, 0);
		Calendar d2 = Calendar.getInstance();
		d2.setTime(toDate);
		d2.set(Calendar.HOUR_OF_DAY, 0);
		d2.set(Calendar.MINUTE, 0);
		d2.set(Calendar.SECOND, 0);
		d2.set(Calendar.MILLISECOND, 0);
		// Example: 23:00 on one day to 01:00 the next gives 1, because the times were cleared. The
		// division rounds, as a day across a daylight-saving change has 23 or 25 hours.
		int days = (int) Math.round((d2.getTime().getTime() - d1.getTime().getTime())/(24*3600*1000.0));//毫秒
		return days;
	}
	
	public static void showToast(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static String networkType(Context context){
		String netType = "";
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network gives "", as do types other than mobile and Wi-Fi.
		if (networkInfo==null){ return ""; }
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			// Any mobile data connection is labelled "GPRS".
			netType = "GPRS";
		}
		else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = "WIFI";
		}
		return netType;
	}
	
	public static int wifiSignalLevel(Context context){
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		int strength = 0;
		WifiInfo wi = wifiMgr.getConnectionInfo();
		// A null BSSID means no access point is associated, so the level stays 0. Otherwise the
		// RSSI is mapped onto five levels, 0 to 4.
		if (wi.getBSSID()!=null){
			strength = WifiManager.calculateSignalLevel (wi.getRssi(), 5);
		}
		return strength;
	}
	
	public static String formatSize(long size){
    	double mod=1.0;
    	int unit = 0;
    	// Sizes from 1 MiB up use MB (unit 1) and from 1 KiB up use KB (unit 2). Smaller ones stay
    	// in plain bytes, e.g. 500 gives "500B".
    	if (size >= 1024*1024) {
    		mod = 1024.0*1024;
    		unit = 1;
    	}
    	else if (size >= 1024) {  
    		mod = 1024.0;
    		unit = 2;
    	}
    	String str = "";
    	if (unit == 1 || unit ==2){
			String s = String.format("%.2f", size/mod);
			// Trailing zeros are trimmed: 1536 bytes gives "1.50", then "1.5KB", and 2048 gives
			// "2.00", then "2KB". String.format uses the default locale, so where it writes a
			// comma, pos is -1 and both decimals stay.
			int pos = s.indexOf(".");
			if (pos > 0){
				if (s.substring(pos+1, s.length()).equals("00")){
					//no decimal 
					s = s.substring(0, pos);
				}
				else if (s.substring(pos+2, s.length()).equals("0")){
					//decimal has one zero, omit it
					s = s.substring(0, pos+2);
				}
			}
			if (unit == 1){
				str = s+"MB";
			}
			else {
				str = s+"KB";
			}
    	}
    	else {
    		str = size+"B";
    	}
		return str;		
	}

	/**
	 * 禁用手机自身的 MOBILE_DATA
	 */
	public static boolean disableMobileData(Context context){
		boolean isOk = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// getDeclaredMethod looks only at methods declared on the manager's runtime class. If
			// the method is absent or the call is refused, the exception is printed and false is
			// returned.
			Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
			method.invoke(cm, false);
			isOk = true;
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

}
