/*
 * Stand-in for TwinklingRefreshLayout's header interface (com.lcodecore:tkrefreshlayout), a
 * replacement written for this project.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** A view shown above the content while it is pulled down and refreshing. */
public interface IHeaderView {

    View getView();

    /** fraction: pulled distance / header height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish();
}
