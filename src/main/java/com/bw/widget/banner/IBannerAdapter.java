package com.bw.widget.banner;

import android.view.View;

/**
 * Pages of a BannerView; convertView is a page view given back for reuse, or null.
 */
public abstract class IBannerAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView);
}
