package com.bw.diary.other;

import com.hjq.bar.ITitleBarStyle;

/**
 * The app's title bar look: the library's light defaults.
 */
public class TitleBarStyle implements ITitleBarStyle {
}
