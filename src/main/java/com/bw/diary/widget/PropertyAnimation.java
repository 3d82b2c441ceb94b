package com.bw.diary.widget;

import android.content.Context;

/**
 * 属性动画工具: the home pages keep one for their fold-away panel.
 */
public class PropertyAnimation {

    private final Context mContext;

    public PropertyAnimation(Context context) {
        mContext = context;
    }
}
