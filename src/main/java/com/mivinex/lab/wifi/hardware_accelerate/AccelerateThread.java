package com.mivinex.lab.wifi.hardware_accelerate;

import com.mivinex.lab.wifi.Utils;

/**
 * Drives the progress display with random increments and sleeps. It only writes activity fields
 * and posts handler messages.
 */
final class AccelerateThread extends Thread {
	private final HardwareAccelerateActivity activity;

	AccelerateThread(HardwareAccelerateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressLog = "";
		activity.completedLog = "";
		activity.currentPercent = "";

		// Makes one pass per timed step, leaving out the final "Complete..." title.
		for (int i = 0; i < HardwareAccelerateActivity.stepTitles.length - 1; i++) {
			if (i == 0) {
				activity.progressLog += HardwareAccelerateActivity.stepTitles[i];
			} else {
				activity.progressLog += "\n"
						+ HardwareAccelerateActivity.stepTitles[i];
			}

			activity.handler.sendEmptyMessage(100);

			int percent = 0;
			while (percent < 100) {
				activity.currentPercent = percent + "%";
				activity.handler.sendEmptyMessage(101);

				long sleepTime = 30;
				// Step 1 sometimes stalls: a draw of 21 to 25 multiplies the 30 ms sleep. For
				// example, 25 gives 750 ms.
				if (i == 1) {
					int random = Utils.randomInRange(0, 25);
					if (random > 20) {
						sleepTime *= random;
					}
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.getLocalizedMessage();
				}

				int percentDelta = Utils.randomInRange(
						HardwareAccelerateActivity.stepRandomMin[i],
						HardwareAccelerateActivity.stepRandomMax[i]);
				percent += percentDelta;
			}
			// percent can pass 100 (for example 99 + 8), so the log records a flat 100%.
			if (percent >= 100) {
				activity.completedLog = activity.completedLog + "100%" + "\n";
			}
		}

		// Clears the current percent so only the finished lines remain.
		activity.currentPercent = "";
		activity.handler.sendEmptyMessage(101);

		activity.progressLog += "\n"
				+ HardwareAccelerateActivity.stepTitles[HardwareAccelerateActivity.stepTitles.length - 1];
		activity.handler.sendEmptyMessage(100);

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.getLocalizedMessage();
		}
		activity.handler.sendEmptyMessage(200);
	}
}
