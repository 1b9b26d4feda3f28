/*
 * Static checks that the file transfer makes on storage and connectivity; each call reads system
 * state afresh and nothing is kept.
 */
package com.mivinex.lab.wifi.file_transfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Storage and network state that the file transfer depends on.
 */
public final class NetworkState {

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The web folder lives on external storage, so it can only be rebuilt while that is mounted.
	 */
	public static boolean needsResourceInit() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasLocalNetwork() {
		// True for any interface that is up, not loopback and has an IPv4 address, mobile data
		// included, not only WiFi.
		return getLocalIpAddress() != null;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks for the WiFi network by type, so the answer does not depend on which network is
		// active.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	/**
	 * The IPv4 address of the first interface that is up and not loopback, or null.
	 */
	public static String getLocalIpAddress() {
		try {
			// Interfaces come in the order the system lists them, so with WiFi and mobile both up,
			// the first one listed wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}
}
