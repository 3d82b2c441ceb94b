package com.bw.diary.event;

/**
 * @describe 关闭分组弹框
 *
 */
public class CloseGroupEvent {

}
