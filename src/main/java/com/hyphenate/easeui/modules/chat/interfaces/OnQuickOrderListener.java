package com.hyphenate.easeui.modules.chat.interfaces;

/**
 * 快捷下单 (打开设置快捷下单dialog 接口)
 */
public interface OnQuickOrderListener {
    /**
     * Passes the text that opens the quick-order settings dialog.
     */
    void quick(String content);
}
