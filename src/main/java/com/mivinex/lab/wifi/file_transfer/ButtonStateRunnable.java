package com.mivinex.lab.wifi.file_transfer;

final class ButtonStateRunnable implements Runnable {
	final FileTransferActivity activity;
	
	ButtonStateRunnable(FileTransferActivity activity, boolean visible){
		this.activity = activity;
		this.visible = visible;
	}
	private final boolean visible;
	
	@Override
	public final void run() {
		// The visible flag sets the button's selected state, which marks a running transfer.
		activity.transferButton.setSelected(visible);
	}
}
