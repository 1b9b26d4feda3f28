package com.mivinex.lab.wifi.file_transfer;

import java.io.File;
import java.io.IOException;

final class ServerStarter implements Runnable {
	final FileTransferActivity activity;
	ServerStarter(FileTransferActivity activity) {this.activity = activity;}
	@Override
	public final void run() {
		// An IOException is only printed, and fileServer keeps its previous value.
		try {
			activity.fileServer = new FileServer(new File(activity.rootDir));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
