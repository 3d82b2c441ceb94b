/*
 * A class with no fields or methods at all.
 */
package com.bw.diary.net.okhttputil.bean;

public class BannerBean {
}
