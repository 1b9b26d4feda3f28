/*
 * Dialog button handler whose onClick does nothing; the AlertDialog closes on its own as usual,
 * and no setting changes.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.content.DialogInterface;

/**
 * 取消按钮
 *
 */
final class EndDayCancelListener implements DialogInterface.OnClickListener {
	final EndDayConfirmListener owner;

	EndDayCancelListener(EndDayConfirmListener endDayConfirmListener) {
		owner = endDayConfirmListener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
