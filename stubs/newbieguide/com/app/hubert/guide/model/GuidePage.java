/*
 * Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide.model), a replacement written for this
 * project: the areas one guide page leaves uncovered and the layout it shows.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<RectF> mHighLights = new ArrayList<>();
    private int mLayoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** An area, in window coordinates, that stays visible through the dimmed cover. */
    public GuidePage addHighLight(RectF rectF) {
        mHighLights.add(rectF);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public List<RectF> getHighLights() {
        return mHighLights;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }
}
