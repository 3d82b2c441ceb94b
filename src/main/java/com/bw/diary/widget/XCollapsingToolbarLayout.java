package com.bw.diary.widget;

import android.content.Context;
import android.util.AttributeSet;

import b.b.l0;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * desc   : 监听CollapsingToolbarLayout 折叠状态
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private boolean collapsed;
    @l0
    private CollapseListener stateListener;


    /**
     * 是否是Collapsed状态
     * 当p0方法被调用传入的值不和当前的collapsed值相同
     * 并且存在监听时才会触发onCollapsedChanged
     * 在p0调用之前调用这个方法不会获得正确的状态值
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void setStateListener(@l0 CollapseListener listener) {
        stateListener = listener;
    }

    @Override
    public void p0(boolean shown, boolean animate) {
        super.p0(shown, true);
        // The listener fires only when the value changes. A listener set later receives no call
        // for the current state.
        if (collapsed == shown) {
            return;
        }
        collapsed = shown;

        if (stateListener == null) {
            return;
        }

        stateListener.onCollapsedChanged(this, shown);
    }

    public interface CollapseListener {
        void onCollapsedChanged(XCollapsingToolbarLayout groupDetailCollapse, boolean hasShownScrims);
    }

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
