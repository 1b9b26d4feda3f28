package com.mivinex.lab.wifi.wifi_enhance;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the ViewPager by returning true, so pages change only through
 * setCurrentItem.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
    final WifiEnhanceActivity wifiEnhanceActivity;

    ConsumeTouchListener(WifiEnhanceActivity wifiEnhanceActivity) {
        this.wifiEnhanceActivity = wifiEnhanceActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
