package com.bw.diary.event;

/**
 * @describe 分享弹框保存图片
 *
 */
public class ShareDialogSavePicEvent {
}
