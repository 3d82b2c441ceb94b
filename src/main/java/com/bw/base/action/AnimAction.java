package com.bw.base.action;

import com.bw.base.R;

/**
 * 动画样式: window animations for dialogs; ANIM_DEFAULT keeps the theme's own.
 */
public interface AnimAction {

    int ANIM_DEFAULT = -1;
    int ANIM_SCALE = android.R.style.Animation_Dialog;
    int ANIM_IOS = android.R.style.Animation_Dialog;
    int ANIM_TOP = R.style.TopDialog;
    int ANIM_BOTTOM = R.style.BottomAnimStyle;
    int ANIM_LEFT = android.R.style.Animation_Translucent;
}
