/*
 * Dialog button handler that reaches the activity through the owning EndDayConfirmListener and
 * calls its calibrateUsedSize; the button index is ignored.
 */
package com.mivinex.lab.wifi.flow_monitor;

import android.content.DialogInterface;

final class EndDayCalibrateListener implements DialogInterface.OnClickListener {
	final EndDayConfirmListener owner;

	// 校准按钮
	EndDayCalibrateListener(EndDayConfirmListener endDayConfirmListener) {
		owner = endDayConfirmListener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.calibrateUsedSize();
	}
}
