package com.bw.diary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's refresh layout. After init, every refresh layout pulls down a BCRefreshHeader.
 */
public class BCRefreshLayout extends SmartRefreshLayout {

    public BCRefreshLayout(Context context) {
        super(context);
    }

    public BCRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void init() {
        setDefaultRefreshHeaderCreator((context, layout) -> new BCRefreshHeader(context));
    }
}
