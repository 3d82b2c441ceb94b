package com.hyphenate.easeui.modules.chat.interfaces;

/**
 * 常见回复 dialog 相关
 */
public interface OnCommonDialogListener {
    /**
     * Signals the common-replies dialog with no data attached.
     */
    void common_dialog();
}
