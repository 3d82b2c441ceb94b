/*
 * Static entry points for a share's start, error and finish, each taking a ShareHost callback and
 * the SharePlatform involved.
 */
package app.diary.share;

public final class ShareEventNotifier {

    public static void notifyStart(ShareHost.ShareHostCallback callback, SharePlatform platform) {
    }

    public static void notifyError(ShareHost.ShareHostCallback callback, SharePlatform platform, Throwable error) {
    }

    public static void notifyFinish(ShareHost.ShareHostCallback callback, SharePlatform platform) {
    }
}
