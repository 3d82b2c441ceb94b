/*
 * Draws small circles over a standard SeekBar to mark time points, each placed horizontally in
 * proportion to its value against the bar's max. The marker list starts with a 0 entry and may
 * gain one value from XML attributes during construction. setTimePoints swaps in a new list and
 * forces a redraw. onDraw reads whatever list is current.
 */
package com.bw.diary.utils.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class TimedSeekBar extends android.widget.SeekBar {

    // 存储时间点的列表
    private List<Integer> timePoints=new ArrayList<>();

    // 构造函数
    public TimedSeekBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TimedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    // 初始化SeekBar
    private void init(AttributeSet attrs, int defStyle) {
        // 获取时间点属性的值
        timePoints.add(0);
        // Without XML attributes, as in the single-argument constructor, only the initial 0 marker
        // exists.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimedSeekBar, defStyle, 0);
            int cnt = a.getIndexCount();
            for (int i = 0; i < cnt; i++) {
                int attr = a.getIndex(i);
                // Only the attribute at index 0 of the TimedSeekBar styleable becomes a time
                // point; any other declared attribute is ignored.
                if(attr==0){

                    int timePoint = a.getInteger(attr, 0);
                    timePoints.add(timePoint);
                }
            }

            // The TypedArray must be recycled once its values are read.
            a.recycle();
        }
    }

    // 绘制时间点
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for(int timePoint:timePoints){
            // The value maps linearly onto the view width; with width 500, max 100 and point 25, x
            // = 500 * 25 / 100 = 125.
            int x = (getWidth() * timePoint) / getMax(); // 根据时间点的位置计算对应的x坐标
            // A default Paint draws a filled black circle of radius 10, centred vertically.
            canvas.drawCircle(x, getHeight() / 2.0F, 10, new Paint()); // 在对应的x坐标上绘制小圆圈表示时间点
        }

    }

    // 设置时间点,并重新绘制SeekBar
    public void setTimePoints(List<Integer> timePoints) {
        // The given list replaces the old one, including its 0 entry, so a caller wanting a start
        // marker must include 0.
        this.timePoints = timePoints;
        invalidate();
    }
}
