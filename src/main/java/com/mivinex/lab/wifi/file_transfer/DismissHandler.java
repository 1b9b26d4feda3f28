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
		// 200 is FileTransferActivity.MSG_DISMISS_DIALOG, and other messages are ignored.
		case 200:
			//关闭加载对话框
			if (FileTransferActivity.progressDialog != null) {
				FileTransferActivity.progressDialog.dismiss();
			}
			break;
		}
	}
}
