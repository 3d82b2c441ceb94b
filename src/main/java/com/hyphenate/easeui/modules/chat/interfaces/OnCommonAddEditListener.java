package com.hyphenate.easeui.modules.chat.interfaces;

/**
 * 添加/编辑 联系方式 弹框相关的数据回传接口
 */
public interface OnCommonAddEditListener {
    /**
     * Receives an int tag from the add/edit contact dialog; callers decide what each value means.
     */
    void addEdit(int tag);
}
