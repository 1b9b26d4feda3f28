/*
 * Posted to the UI thread once progress passes 50. It replaces the activity's shared turnAnimation
 * with six full turns (2160 degrees) about the view centre over 4 s, speeding up then slowing
 * down, and starts it immediately on turnCircle.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

final class FastSpinTask implements Runnable {
    final ProgressRunnable progressTask;

    FastSpinTask(ProgressRunnable progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public final void run() {
    	progressTask.activity.turnAnimation = new RotateAnimation(0.0F, 2160.0F, Animation.RELATIVE_TO_SELF, 0.5F,
    			Animation.RELATIVE_TO_SELF, 0.5F);
    	progressTask.activity.turnAnimation.setDuration(4000);
    	// Fill-after keeps the circle at its final angle instead of snapping back when the
    	// animation ends.
    	progressTask.activity.turnAnimation.setFillAfter(true);
    	progressTask.activity.turnAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    	progressTask.activity.turnCircle.setAnimation(progressTask.activity.turnAnimation);
    	    				 
    	progressTask.activity.turnAnimation.startNow();
    }
}
