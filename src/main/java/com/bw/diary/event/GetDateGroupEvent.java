package com.bw.diary.event;

/**
 * @describe 请求分组接口数据
 *
 */
public class GetDateGroupEvent {

}
