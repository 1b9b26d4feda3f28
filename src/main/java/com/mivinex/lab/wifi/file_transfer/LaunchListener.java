/*
 * Click handler for the transfer button. It stops a running transfer; otherwise it checks the
 * network, takes the local IP, starts a ServerStarter thread and shows the address URL.
 */
package com.mivinex.lab.wifi.file_transfer;

import android.view.View;

import com.shiof.wifienhance.R;
import com.mivinex.lab.wifi.Utils;

final class LaunchListener implements View.OnClickListener {
    final FileTransferActivity activity;
    LaunchListener(FileTransferActivity activity) {this.activity = activity;}

	//启动或停止文件传输
	@Override
	public final void onClick(View view) {
		boolean proceed = false;

		if (activity.transferRunning) {
			activity.stopTransfer();
		} else if (!NetworkState.hasLocalNetwork() && !NetworkState.isWifiConnected(activity.getApplicationContext())) {
			// Dialog id 0 makes onCreateDialog show a "Please connect to WIFI" toast.
			activity.showDialog(0);
		} else {
			String ip = NetworkState.getLocalIpAddress();
			if (ip != null) {
				activity.serverIp = ip;
				proceed = true;
			}
			if (!proceed) {
				Utils.showToast(activity, "初始化失败，请检查网络");
			} else {
				// The screen is marked running before the server thread finishes; ServerStarter
				// reverts it if the server fails to open.
				activity.transferRunning =  true;

				new Thread(new ServerStarter(activity)).start();

				activity.setButtonSelected(activity.transferRunning);
				activity.setInfoText(activity.getString(R.string.file_transfer_info));
				activity.setIpText("http://" + activity.serverIp  + ":" + activity.port);
			}
		}
	}
}
