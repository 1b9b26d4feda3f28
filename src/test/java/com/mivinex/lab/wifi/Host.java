/*
 * Static test helpers that set the connectivity and WiFi state the Robolectric shadows report,
 * plus a wait that drives the main looper while real background threads run.
 */
package com.mivinex.lab.wifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Network states of the Robolectric host, and waiting on the app's background threads.
 */
public final class Host {
	private Host() {
	}

	/**
	 * WiFi connected to an access point with this signal strength, as seen through the
	 * application and through each context given (each has its own WifiManager).
	 */
	public static void connectWifi(int rssi, Context... contexts) {
		Context app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the active network and the WiFi entry are set, because code may ask either way;
		// NetworkState.isWifiConnected, for one, asks by type.
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("02:00:00:00:00:01");
		shadowOf(info).setRssi(rssi);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// Every context given gets the same WifiInfo object.
		for (Context context : contexts) {
			shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		}
	}

	public static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is cleared; a WiFi entry set by connectWifi still answers a
		// query by type.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper, its clock included, until the condition holds. */
	public static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
		// The 1000L keeps the product a long.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Advances the looper's clock 50 ms so that posted work, such as toasts, runs, then
			// sleeps 50 ms of real time so other threads can progress; the timeout counts real
			// time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}
}
