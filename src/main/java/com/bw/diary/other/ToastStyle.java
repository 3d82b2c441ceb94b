package com.bw.diary.other;

import com.hjq.toast.IToastStyle;

/**
 * The app's toast look: centred on the screen.
 */
public class ToastStyle implements IToastStyle {
}
