/*
 * Posted by ActivityHandler one second after a run ends. It returns the pager to the dial page,
 * shows the stored ordinary and enhancement percentages and their sum as three digits, and swings
 * the indicator and arc clockwise to the sum's angle.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.graphics.Color;

import com.shiof.wifienhance.R;

final class DelayedUiUpdate implements Runnable {
    final ActivityHandler handler;

    private final int normalPercent;

    private final int enhancePercent;

    DelayedUiUpdate(ActivityHandler handler,int normalPercent, int enhancePercent) {
        this.handler = handler;
        this.normalPercent = normalPercent;
        this.enhancePercent = enhancePercent;
    }

    @Override
    public final void run() {
        this.handler.activity.viewPager.setCurrentItem(0);
        this.handler.activity.startText
                .setText(R.string.text_wifi_used_start);
        this.handler.activity.ordinaryText
                .setText("Ordinary " + this.normalPercent + "%");
        this.handler.activity.enhanceText
                .setText("Enhancement " + this.enhancePercent + "%");
        // Total 87 splits into hundreds 0, tens 87 % 100 / 10 = 8 and units 7; values up to 999
        // fit the three digit views.
        int total = this.normalPercent + this.enhancePercent;
        int hundreds = total / 100;
        int tens = total % 100 / 10;
        int units = total % 10;
        this.handler.activity.firstDigit
                .setText(String.valueOf(hundreds));
        this.handler.activity.secondDigit
                .setText(String.valueOf(tens));
        this.handler.activity.thirdDigit
                .setText(String.valueOf(units));
        this.handler.activity.strengthenButton
                .setBackgroundResource(R.drawable.bg_button_wifi_on);
        this.handler.activity.strengthenButton
                .setText(R.string.button_used_activate);
        // 240 degrees stands for 100%, and the product is divided as an int before widening:
        // 87*240/100 = 208, so the indicator turns from -20 to 188.
        float degrees = total * 240 / 100;
        this.handler.activity.rotateIndicator(true, -20, degrees-20,degrees,0,Color.parseColor("#7d1454ac"));
    }
}
