package com.bw.base.action;

import android.view.View;

/**
 * 碎片视图查找: a default method, so that fragments extending the generic base raw still get the
 * view type they assign to.
 */
public interface FragmentAction extends ClickAction {

    View getView();

    @Override
    default <V extends View> V findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
