/*
 * Runs on the thread that built it in onCreate. InitThread sends it MSG_DISMISS_DIALOG after
 * copying assets, and it then closes the activity's static progress dialog.
 */
package com.mivinex.lab.wifi.file_transfer;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	final FileTransferActivity activity;
	DismissHandler(FileTransferActivity activity) {this.activity = activity;}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// Other messages are ignored.
		case FileTransferActivity.MSG_DISMISS_DIALOG:
			//关闭加载对话框
			if (FileTransferActivity.progressDialog != null) {
				FileTransferActivity.progressDialog.dismiss();
			}
			break;
		}
	}
}
