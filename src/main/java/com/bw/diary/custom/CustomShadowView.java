/*
 * Paints a black 200 by 200 pixel rounded rectangle, corner radius 75, with a grey shadow blurred
 * by 10 and offset 15 pixels right and down.
 */
package com.bw.diary.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomShadowView extends View {
    private Paint mPaint = null;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setShadowLayer(10, 15, 15, 0xFF888888);
        // The view's own width and height are not used, so the shape keeps these pixel bounds at
        // any size.
        canvas.drawRoundRect(new RectF(0, 0, 200, 200),75,75,mPaint);
    }

}
