/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.bean), written for this project: the share
 * platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
