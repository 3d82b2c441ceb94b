/*
 * Draws a translucent dark overlay across the whole view, leaving a rounded square hole around one
 * item whose position and size come from setLocation. setLocation stores the target and requests a
 * redraw. onDraw takes the square's side from the larger item dimension, builds corner and curve
 * points in mData and mCtrl, and fills a single path. isLocation hit-tests against the side
 * computed by the latest draw, so it reports no hits before onDraw has run.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class NoviceBackgroundView extends View {
    int[] location = new int[2];
    private int itemWidth;
    private int itemHeight;
    Paint _paint = new Paint();

    Path path = new Path();

    int padding = 100;
    int connerSize = 20;
    float mDifference = 4;
    int conner = 2;
    float[] mData = new float[8];
    float[] mCtrl = new float[24];

    public NoviceBackgroundView(Context context) {
        this(context, null);
    }

    public NoviceBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoviceBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NoviceBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    /**
     * Keeps a reference to the caller's array rather than a copy, so later writes to that array
     * show up on the next draw.
     */
    public void setLocation(int[] location,int with,int height){
        this.location = location;
        this.itemWidth = with;
        this.itemHeight = height;
        invalidate();
    }
    /**
     * Tests a square of side mCircleRadius anchored at location's top-left, with strict bounds.
     * Before the first onDraw the side is 0, so this returns false. For location (100,200) and an
     * 80x60 item, hits fall in x (100,180) and y (200,280).
     */
    public boolean isLocation(float x,float y){
        if (location==null) return false;
        if (x>location[0]&&x<location[0]+mCircleRadius&&y>location[1]&&y<location[1]+mCircleRadius) return true;
        return false;
    }
    /**
     * Written only in onDraw.
     */
    private float mCircleRadius;
    private void init(){
        _paint.setColor(Color.parseColor("#66000000"));
        _paint.setStyle(Paint.Style.FILL);
        _paint.setStrokeCap(Paint.Cap.ROUND);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int with = getMeasuredWidth();
        int height = getMeasuredHeight();
        path.reset();
        // Centers the square on the item and then shifts it by mDifference. For example, location
        // (100,200) with an 80x60 item gives a side of 80 and p1 = (104,194).
        mCircleRadius = Math.max(itemWidth,itemHeight);
        float p1x = location[0]+(itemWidth-mCircleRadius)/2+mDifference;
        float p1y = location[1]+(itemHeight-mCircleRadius) / 2 + mDifference;
        // Corners are stored in path order: bottom-right, top-right, top-left, bottom-left.
        mData[0] = p1x + mCircleRadius;
        mData[1] = p1y + mCircleRadius;

        mData[2] = p1x + mCircleRadius;
        mData[3] = p1y;

        mData[4] = p1x ;
        mData[5] = p1y;

        mData[6] = p1x ;
        mData[7] = p1y + mCircleRadius;

        // Each corner gets three points. The curve start and end sit mDifference off the corner on
        // both axes, and the control point sits conner outward diagonally. In the example, the
        // hole spans x 100..188 and y 190..278.
        mCtrl[0] = mData[0]-mDifference;
        mCtrl[1] = mData[1]+mDifference;
        mCtrl[2] = mData[0]+conner;
        mCtrl[3] = mData[1]+conner;
        mCtrl[4] = mData[0]+mDifference;
        mCtrl[5] = mData[1]-mDifference;

        mCtrl[6] = mData[2]+mDifference;
        mCtrl[7] = mData[3]+mDifference;
        mCtrl[8] = mData[2]+conner;
        mCtrl[9] = mData[3]-conner;
        mCtrl[10] = mData[2]-mDifference;
        mCtrl[11] = mData[3]-mDifference;

        mCtrl[12] = mData[4]+mDifference;
        mCtrl[13] = mData[5]-mDifference;
        mCtrl[14] = mData[4]-conner;
        mCtrl[15] = mData[5]-conner;
        mCtrl[16] = mData[4]-mDifference;
        mCtrl[17] = mData[5]+mDifference;

        mCtrl[18] = mData[6]-mDifference;
        mCtrl[19] = mData[7]-mDifference;
        mCtrl[20] = mData[6]-conner;
        mCtrl[21] = mData[7]+conner;
        mCtrl[22] = mData[6]+mDifference;
        mCtrl[23] = mData[7]+mDifference;

        // rounded square around the item, then the whole view, so the item area is left uncovered
        path.moveTo(mCtrl[0],height);
        path.lineTo(mCtrl[0],mCtrl[1]);
        path.quadTo(mCtrl[2],mCtrl[3],mCtrl[4],mCtrl[5]);
        path.lineTo(mCtrl[6],mCtrl[7]);
        path.quadTo(mCtrl[8],mCtrl[9],mCtrl[10],mCtrl[11]);
        path.lineTo(mCtrl[12],mCtrl[13]);
        path.quadTo(mCtrl[14],mCtrl[15],mCtrl[16],mCtrl[17]);
        path.lineTo(mCtrl[18],mCtrl[19]);
        path.quadTo(mCtrl[20],mCtrl[21],mCtrl[22],mCtrl[23]);
        path.lineTo(mCtrl[0],mCtrl[1]);
        // The view border is traced in the opposite direction to the square, so under the default
        // non-zero fill rule the square's interior cancels out and stays unfilled.
        path.moveTo(mCtrl[0],height);
        path.lineTo(0,height);
        path.lineTo(0,0);
        path.lineTo(with,0);
        path.lineTo(with,height);
        canvas.drawPath(path, _paint);
        super.onDraw(canvas);
    }
    static final float C = 0.5522848f;
}
