package com.mivinex.lab.wifi.file_transfer;

import java.io.File;
import java.io.IOException;

final class ServerStarter implements Runnable {
	final FileTransferActivity activity;
	ServerStarter(FileTransferActivity activity) {this.activity = activity;}
	@Override
	public final void run() {
		// On an IOException fileServer keeps its previous value, and the screen, which LaunchListener
		// has already shown as running, goes back to stopped with the error. Posted, this comes after
		// LaunchListener's own updates.
		try {
			activity.fileServer = new FileServer(new File(activity.rootDir));
		} catch (final IOException e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.stopTransfer();
					activity.setInfoText("File transfer could not start: " + e.getMessage());
				}
			});
		}
	}
}
