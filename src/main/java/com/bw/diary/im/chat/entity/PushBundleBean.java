/*
 * Has no fields or methods, so an instance carries no data.
 */
package com.bw.diary.im.chat.entity;

public class PushBundleBean {
}
