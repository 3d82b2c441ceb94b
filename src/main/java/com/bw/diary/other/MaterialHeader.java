package com.bw.diary.other;

import android.content.Context;

/**
 * The app's default refresh header: SmartRefreshLayout's material circle.
 */
public final class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {

    public MaterialHeader(Context context) {
        super(context);
    }
}
