/*
 * Animates the PercentView wedge from a background thread by calling setArc in timed steps;
 * PercentView redraws continuously, so each step shows on a later frame.
 */
package com.mivinex.lab.wifi.wifi_enhance;

/**
 * 动态给百分比View设置角度和颜色
 * */
final class ArcAnimationTask implements Runnable {
    private final float endDegree;

    private final boolean clockwise;
    
    private final float startDegree;
    
    private final int color;
    
    final WifiEnhanceActivity activity;

    /**
     * rotateIndicator passes its totalDegree as startDegree and its normalDegree as endDegree.
     */
    ArcAnimationTask(WifiEnhanceActivity wifiEnhanceActivity,boolean clockwise, float startDegree,int color, float endDegree) {
        this.activity = wifiEnhanceActivity;
        this.clockwise = clockwise;
        this.startDegree = startDegree;
        this.color = color;
        this.endDegree = endDegree;
    }

    @Override
    public final void run() {
		// Clockwise grows from 0 to startDegree in startDegree/12 steps, clamped at the target, 40
		// ms apart, so about half a second. Counterclockwise shrinks by startDegree/31 per step
		// and stops once at or below endDegree.
		if(clockwise){
			float degree = 0.0F;
			for(int i=0;i<13;i++){
				if(degree>=startDegree){
					degree = startDegree;
				}
				activity.percentView.setArc(degree, color);
				degree += (startDegree/12.0F);
		        try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}else{
	        float degree = startDegree;
	        for (int i=0;i<30;i++) {
	            if(degree<=endDegree){
	            	break;
	            }
	            activity.percentView.setArc(degree, color);
	        	degree -= (startDegree/31.0F);
                try {
                	if((startDegree-endDegree)/startDegree<0){
                		Thread.sleep(200);
                	}else{
                		Thread.sleep(100);
                	}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	        }
		}
    }
}
