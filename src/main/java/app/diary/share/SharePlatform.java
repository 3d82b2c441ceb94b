package app.diary.share;

/**
 * The places a share can go.
 */
public enum SharePlatform {
    QQ, QZONE, WECHAT, CIRCLE
}
