/*
 * Finds a TitleBar in the fragment's view once it is created and routes its left, title and right
 * clicks to this fragment, whose handlers do nothing unless a subclass overrides them.
 */
package com.bw.diary.app;

import android.os.Bundle;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Fragment base whose layout holds a TitleBar; its clicks come to this fragment.
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> implements OnTitleBarListener {

    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null when the layout has none, and getTitleBar then returns null.
        mTitleBar = AppActivity.findTitleBar(view);
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
