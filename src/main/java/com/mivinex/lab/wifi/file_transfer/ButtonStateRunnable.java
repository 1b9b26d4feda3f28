/*
 * Carries one selected flag to the activity's transfer button; setButtonSelected posts it on that
 * button so it runs on the UI thread.
 */
package com.mivinex.lab.wifi.file_transfer;

final class ButtonStateRunnable implements Runnable {
	final FileTransferActivity activity;
	
	ButtonStateRunnable(FileTransferActivity activity, boolean selected){
		this.activity = activity;
		this.selected = selected;
	}
	private final boolean selected;
	
	@Override
	public final void run() {
		// The selected state marks a running transfer.
		activity.transferButton.setSelected(selected);
	}
}
