package com.bw.diary.widget;

/**
 * 音效播放帮助类 held by the meditation voice page.
 */
public class SoundPoolHelper {
}
