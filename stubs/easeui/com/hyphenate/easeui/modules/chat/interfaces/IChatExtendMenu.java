// Stand-in for EaseIMKit's IChatExtendMenu (the "+" panel of the chat screen): a replacement written for this project.
package com.hyphenate.easeui.modules.chat.interfaces;

public interface IChatExtendMenu {
    void registerMenuItem(String name, int drawableRes, int itemId);

    void clear();
}
