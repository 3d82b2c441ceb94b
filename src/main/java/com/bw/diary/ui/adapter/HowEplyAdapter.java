package com.bw.diary.ui.adapter;

import android.content.Context;

/**
 * The reply guide, one paragraph per row (the same list as AnsewerAdapter).
 */
public class HowEplyAdapter extends AnsewerAdapter {

    public HowEplyAdapter(Context context) {
        super(context);
    }
}
