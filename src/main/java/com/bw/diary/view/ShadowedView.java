/*
 * Custom view that paints a blurred shadow near its bottom edge, reusing one paint and one
 * rectangle created at construction and resized on every draw.
 */
package com.bw.diary.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 *      基于BlurMaskFilter实现简单的阴影效果
 */
public class ShadowedView extends View{
    private Paint shadowPaint;
    private RectF shadowRect;

    public ShadowedView(Context context) {
        super(context);

        init();
    }

    private void init() {
        //设置画笔属性 (anti-alias 使画笔的边缘更顺滑一些)
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.parseColor("#91CDCD"));

        // OUTER blurs only outside the shape's edges, with a 20 px radius, and leaves the inside
        // unpainted.
        shadowPaint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));

        shadowRect = new RectF();
    }

   //当视图的尺寸发生变化时调用该方法
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 方法传入画布Canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画一个带外部模糊阴影的矩形
        shadowRect.set(110, getHeight()-10, getWidth() -10, getHeight()+110);
        // With width 300 and height 200 the rectangle is (110,190)-(290,310), so only its top 10
        // px strip and the blur around it lie inside the view.
        canvas.drawRect(shadowRect, shadowPaint);
    }
}
