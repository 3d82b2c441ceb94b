package com.bw.diary.chat.chatview;

import android.graphics.drawable.Drawable;

/**
 * Styling hooks for chat message list items. Sender and receiver backgrounds are set separately,
 * and time labels are styled apart from message text. Sizes, colors and avatar shape are all
 * passed as plain ints.
 */
public interface MyIChatMessageItemSet {
    /**
     * 设置消息列表项样式类型
     * @param itemShowType
     */
    void setItemShowType(MyEaseChatMessageListLayout.ShowType itemShowType);
    /**
     * 设置接收者消息项背景
     * @param drawable
     */
    void setItemReceiverBackground(Drawable drawable);

    /**
     * 设置发送者消息项背景
     * @param drawable
     */
    void setItemSenderBackground(Drawable drawable);

    /**
     * 设置消息文本大小
     * @param textSize
     */
    void setItemTextSize(int textSize);

    /**
     * 设置时间文本大小
     * @param textSize
     */
    void setTimeTextSize(int textSize);

    /**
     * 设置消息文本颜色
     * @param textColor
     */
    void setItemTextColor(int textColor);

    /**
     * 设置时间文本颜色
     * @param textColor
     */
    void setTimeTextColor(int textColor);

    /**
     * 设置时间项背景
     * @param drawable
     */
    void setTimeBackground(Drawable drawable);

    /**
     * 是否显示昵称
     * @param visible
     */
    void showNickname(boolean visible);

    /**
     * 设置头像默认占位图
     * @param drawable
     */
    void setAvatarDefaultSrc(Drawable drawable);

    /**
     * 设置头像形状
     * @param shapeType
     *
     */
    void setAvatarShapeType(int shapeType);

}
