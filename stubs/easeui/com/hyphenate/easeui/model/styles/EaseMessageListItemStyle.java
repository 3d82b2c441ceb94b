// Stand-in for EaseIMKit's EaseMessageListItemStyle (how message rows look): a replacement written for this project.
package com.hyphenate.easeui.model.styles;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class EaseMessageListItemStyle {
    public int textColor = Color.BLACK;
    public Drawable avatarDefaultSrc;
    public boolean showNickname;
}
