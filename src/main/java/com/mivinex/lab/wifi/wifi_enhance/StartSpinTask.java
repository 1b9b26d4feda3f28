/*
 * Posted to the UI thread at the start of a run. It stores three full turns (1080 degrees) about
 * the view centre, 2.8 s long and slowing toward the end, in the activity's turnAnimation.
 * FastSpinTask later replaces it with a faster spin.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

final class StartSpinTask implements Runnable {
    final ProgressRunnable progressTask;

    StartSpinTask(ProgressRunnable progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public final void run() {
    	progressTask.activity.turnAnimation = new RotateAnimation(0.0F, 1080.0F, Animation.RELATIVE_TO_SELF, 0.5F,
    			Animation.RELATIVE_TO_SELF, 0.5F);
    	progressTask.activity.turnAnimation.setDuration(2800);
    	progressTask.activity.turnAnimation.setFillAfter(true);
    	progressTask.activity.turnAnimation.setInterpolator(new DecelerateInterpolator());
    	progressTask.activity.turnCircle.setAnimation(progressTask.activity.turnAnimation);  
    	progressTask.activity.turnAnimation.startNow();
    }
}
