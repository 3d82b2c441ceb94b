/*
 * Callback that hands one chosen ChatCommonBean.Data item to whoever listens.
 */
package com.hyphenate.easeui.modules.chat.interfaces;

import com.bw.base.bean.ChatCommonBean;

/**
 * 编辑常用语
 */
public interface OnCommonListener {
    void common(ChatCommonBean.Data bean);
}
