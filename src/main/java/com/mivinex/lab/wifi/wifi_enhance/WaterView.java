package com.mivinex.lab.wifi.wifi_enhance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled circular segment at the bottom of the bounds whose height follows level, a percent set
 * through setWaterState.
 */
public class WaterView extends View {
    private RectF bounds;
    private int color;
    private int level;
    private Paint paint;

    public WaterView(Context context) {
        super(context);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setWaterState(int color, int level) {
        this.level = level;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);// 透明化画布
        this.bounds = new RectF(0.0F, 0.0F, getWidth(), getHeight());
        this.paint = new Paint();
        this.paint.setColor(this.color); 
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // Integer math gives level*18/5, about 3.6 degrees per percent, so 50 gives 180 and 100
        // gives 360. Fractions are dropped before conversion, so 7 gives 25.
        float sweep = this.level * 18 / 5;
        // Starting at (180-sweep)/2 centres the sweep on 90 degrees, the bottom; a sweep of 180
        // starts at 0.
        // useCenter false closes the arc with a chord, giving a flat water line.
        canvas.drawArc(this.bounds, (180.0F - sweep) / 2.0F, sweep, false, this.paint);
        invalidate();
    }
}
