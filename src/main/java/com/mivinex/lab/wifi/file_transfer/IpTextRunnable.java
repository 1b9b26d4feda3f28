/*
 * Holds one text for the address label; setIpText posts it to that view so it runs on the UI
 * thread.
 */
package com.mivinex.lab.wifi.file_transfer;

final class IpTextRunnable implements Runnable {
	final FileTransferActivity activity;
	  IpTextRunnable(FileTransferActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	 }
	
	private final String text;
	@Override
	public final void run() {
		activity.ipText.setText(text);
	}
}
