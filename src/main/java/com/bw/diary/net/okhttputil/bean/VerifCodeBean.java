/*
 * Adds no fields, so only BaseBean's status fields are read.
 */
package com.bw.diary.net.okhttputil.bean;

public class VerifCodeBean extends BaseBean {
}
