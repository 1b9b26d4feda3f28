/*
 * Pie-slice view whose sweep and colour are set by ArcAnimationTask from another thread.
 */
package com.mivinex.lab.wifi.wifi_enhance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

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
    public final void setArc(float degree, int color) {
        // Only stores the values; the view does not redraw here but picks them up on its next
        // onDraw.
        this.color = color;
        this.sweepAngle = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        RectF rect = new RectF(0.0F, 0.0F, width, height); 
        Paint paint = new Paint(); 
        paint.setColor(this.color); 
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true); 
        // Starts at 157 degrees, measured clockwise from the 3 o'clock position, and useCenter
        // true closes the slice to the centre of the view's bounds.
        canvas.drawArc(rect, 157.0F, this.sweepAngle, true, paint);
        // Requests another frame every time it draws, so values written by setArc appear without
        // any explicit redraw call.
        invalidate();
    }
}
