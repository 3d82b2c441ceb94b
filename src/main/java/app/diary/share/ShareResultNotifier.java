/*
 * Static entry points for a share's start, error and finish, each taking a ShareResultHandler
 * callback and the SharePlatform involved.
 */
package app.diary.share;

public final class ShareResultNotifier {

    public static void notifyStart(ShareResultHandler.ShareResultCallback callback, SharePlatform platform) {
    }

    public static void notifyError(ShareResultHandler.ShareResultCallback callback, SharePlatform platform, Throwable error) {
    }

    public static void notifyFinish(ShareResultHandler.ShareResultCallback callback, SharePlatform platform) {
    }
}
