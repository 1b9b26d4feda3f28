/*
 * Holds one text for the activity's info label; setInfoText posts it to that view so it runs on
 * the UI thread.
 */
package com.mivinex.lab.wifi.file_transfer;

final class InfoTextRunnable implements Runnable {
	InfoTextRunnable(FileTransferActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	private final String text;
	final FileTransferActivity activity;
	@Override
	public final void run() {
			activity.infoText.setText(text);
	}
}
