/*
 * Adds a collapsed flag and a change listener to a collapsing toolbar by overriding
 * setScrimsShown, treating a shown scrim as collapsed.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * desc   : 监听CollapsingToolbarLayout 折叠状态
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private boolean collapsed;
    @Nullable
    private CollapseListener stateListener;


    /**
     * 是否是Collapsed状态
     * 当setScrimsShown方法被调用传入的值不和当前的collapsed值相同
     * 并且存在监听时才会触发onCollapsedChanged
     * 在setScrimsShown调用之前调用这个方法不会获得正确的状态值
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void setStateListener(@Nullable CollapseListener listener) {
        stateListener = listener;
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent runs first. Repeated calls with the same value return early, so the listener
        // hears only real changes, and the flag is updated even when no listener is set.
        super.setScrimsShown(shown, animate);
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
