package com.bw.diary.event;

/**
 * @describe 更新分组
 *
 */
public class UpdateGroupEvent {

}
