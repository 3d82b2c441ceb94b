package com.bw.diary.event;

/**
 * @describe 服务端分组事件
 *
 */
public class ServiceGroupEvent {

}
