package com.mivinex.lab.wifi.wifi_enhance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Filled pie wedge whose sweep and colour are set from outside through setArc. It draws whatever
 * the last call left.
 */
public class PercentView extends View {
    private float sweepAngle;
    private int color;

    public PercentView(Context context) {
        super(context);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置 圆弧的角度 和颜色
     */
    public final void setArc(float paramFloat, int paramInt) {
        // Nothing is invalidated here. New values show up only because onDraw keeps asking for
        // another frame.
        this.color = paramInt;
        this.sweepAngle = paramFloat;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        int j = getWidth();
        int k = getHeight();
        RectF localRectF = new RectF(0.0F, 0.0F, j, k); 
        Paint localPaint = new Paint(); 
        localPaint.setColor(this.color); 
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setAntiAlias(true); 
        // The wedge starts at 157 degrees, clockwise from three o'clock, so it grows clockwise
        // from the lower left. useCenter true fills it as a wedge.
        paramCanvas.drawArc(localRectF, 157.0F, this.sweepAngle, true, localPaint);
        // Invalidating from inside onDraw keeps the view redrawing without end. This is what picks
        // up setArc values written by background threads.
        invalidate();
    }
}
