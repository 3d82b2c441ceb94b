/*
 * Draws a pull-to-refresh header for SmartRefreshLayout using two stacked images. While the user
 * drags, onMoving shows the hand image and swaps its background among 31 drawables according to
 * how far the header has been pulled, scaled against a 100dp height cached in initView. When the
 * layout enters the Refreshing state, the header hides the hand, shows the head image and loops
 * its frame animation; onStartAnimator also starts that animation and onFinish stops it. Between
 * phases one image replaces the other.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bw.diary.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BCRefreshHeader extends RelativeLayout implements RefreshHeader {
    private ImageView mIvHead;
    private ImageView mIvHand;
    /**
     * The looping animation is taken from mIvHead's background in initView. onStartAnimator,
     * onFinish and the Refreshing state all use it, so it has to be assigned before any of them
     * run.
     */
    AnimationDrawable animaition;
    /**
     * A pixel copy of the 100dp minimum height. onMoving divides it into 31 bands to pick a drag
     * frame.
     */
    int minimumHeight = 0;

    public BCRefreshHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public BCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public BCRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setMinimumHeight(dp2px(context, 100));
        minimumHeight = dp2px(context, 100);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        // The layout is inflated without a parent and then added with the centred params, so it
        // sits in the middle of the header at any header height.
        View view = inflate(context, R.layout.refresh_header, null);
        mIvHead = view.findViewById(R.id.iv_head);
        mIvHand = view.findViewById(R.id.iv_hand);
        // The cast below works only if animation_refresh is an animation-list drawable. Any other
        // drawable type throws ClassCastException while the header is being constructed.
        mIvHead.setBackgroundResource(R.drawable.animation_refresh);
        animaition = (AnimationDrawable) mIvHead.getBackground();
        // Hidden at first. Only the Refreshing state shows this image; dragging shows mIvHand
        // instead.
        mIvHead.setVisibility(GONE);
        addView(view, params);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Every drag callback hides the looping image and shows the hand, so a new pull after a
        // refresh switches back from the animation to the frames.
        mIvHead.setVisibility(GONE);
        mIvHand.setVisibility(VISIBLE);
        // Pick one of 31 frames according to the pull distance
        float a = minimumHeight / 31;
        // minimumHeight / 31 is integer division, done before the result becomes a float. At
        // density 3, minimumHeight is 300 and a is 9.0, not 9.68, so the 31 bands end at 279 px.
        // Neighbouring bounds overlap by one point and the first match wins: offset 9 shows frame
        // 1 and offset 10 shows frame 2. An offset below 0 or above 279 matches no branch and
        // leaves the previous frame in place.
        if(offset >=0*a && offset <= 1*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh1));
        } else if(offset >= 1*a && offset <= 2*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh2));
        } else if(offset >= 2*a && offset <= 3*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh3));
        } else if(offset >= 3*a && offset <= 4*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh4));
        } else if(offset >= 4*a && offset <= 5*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh5));
        } else if(offset >= 5*a && offset <= 6*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh6));
        } else if(offset >= 6*a && offset <= 7*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh7));
        } else if(offset >= 7*a && offset <= 8*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh8));
        } else if(offset >= 8*a && offset <= 9*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh9));
        } else if(offset >= 9*a && offset <= 10*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh10));
        } else if(offset >= 10*a && offset <= 11*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh11));
        } else if(offset >= 11*a && offset <= 12*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh12));
        } else if(offset >= 12*a && offset <= 13*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh13));
        } else if(offset >= 13*a && offset <= 14*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh14));
        } else if(offset >= 14*a && offset <= 15*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh15));
        } else if(offset >= 15*a && offset <= 16*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh16));
        } else if(offset >= 16*a && offset <= 17*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh17));
        } else if(offset >= 17*a && offset <= 18*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh18));
        } else if(offset >= 18*a && offset <= 19*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh19));
        } else if(offset >= 19*a && offset <= 20*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh20));
        } else if(offset >= 20*a && offset <= 21*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh21));
        } else if(offset >= 21*a && offset <= 22*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh22));
        } else if(offset >= 22*a && offset <= 23*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh23));
        } else if(offset >= 23*a && offset <= 24*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh24));
        } else if(offset >= 24*a && offset <= 25*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh25));
        } else if(offset >= 25*a && offset <= 26*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh26));
        } else if(offset >= 26*a && offset <= 27*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh27));
        } else if(offset >= 27*a && offset <= 28*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh28));
        } else if(offset >= 28*a && offset <= 29*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh29));
        } else if(offset >= 29*a && offset <= 30*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh30));
        } else if(offset >= 30*a && offset <= 31*a) {
            mIvHand.setBackground(getResources().getDrawable(R.drawable.ic_refresh31));
        }
        if(animaition == null) {

        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headHeight, int maxDragHeight) {
        // Loops the animation for the whole refresh; it keeps playing until onFinish stops it.
        animaition.setOneShot(false);
        animaition.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Stopping leaves the current frame showing on mIvHead. Under the RefreshHeader contract,
        // the returned 100 is the finish time in milliseconds that the layout allows before it
        // closes the header.
        animaition.stop();
        return 100;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int headHeight, int maxDragHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The colors passed in by the layout are ignored; the background is always the fixed
        // F5F5F5 color resource.
        setBackgroundColor(getResources().getColor(R.color.color_F5F5F5));
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only Refreshing acts here: it swaps to the animated image and starts it. LoadFinish and
        // every other state change nothing, so visibility stays as the last drag or refresh left
        // it.
        switch (newState) {
            case Refreshing:
                mIvHead.setVisibility(VISIBLE);
                mIvHand.setVisibility(GONE);
                animaition.start();
                animaition.setOneShot(false);
                break;
            case LoadFinish:
                break;
        }
    }

    private int dp2px(Context context, float dpVal) {
        // applyDimension multiplies by the screen density and the cast truncates: 100dp gives 275
        // px at density 2.75 and 150 px at 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }


}
