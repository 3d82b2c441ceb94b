/*
 * Adapts the UMShare SDK's share listener to the app's own ShareResultCallback.
 * ShareListenerAdapter turns the SDK media type into a SharePlatform once, at construction, and
 * then passes each SDK event on to the callback. Success, failure and cancellation each clear the
 * callback after firing, so only the first of these final events reaches the caller. Start events
 * leave the callback set.
 */
package app.diary.share;

import androidx.annotation.Nullable;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareResultHandler {

    public interface ShareResultCallback {
        void onStarted(SharePlatform platform);

        void onSuccess(SharePlatform platform);

        void onFailed(SharePlatform platform, Throwable error);

        void onCancelled(SharePlatform platform);
    }

    public static final class ShareListenerAdapter implements UMShareListener {
        private final SharePlatform platform;
        /**
         * Null either from the start or after a final event; while null, every event is dropped.
         */
        @Nullable
        private ShareResultCallback callback;

        public ShareListenerAdapter(SHARE_MEDIA media, @Nullable ShareResultCallback callback) {
            super();
            this.callback = callback;

            SharePlatform sharePlatform;
            // QQ, QZONE, WEIXIN and WEIXIN_CIRCLE map to QQ, QZONE, WECHAT and CIRCLE. Any other
            // media throws, so an adapter can only be built for these four.
            switch (media) {
                case QQ:
                    sharePlatform = SharePlatform.QQ;
                    break;
                case QZONE:
                    sharePlatform = SharePlatform.QZONE;
                    break;
                case WEIXIN:
                    sharePlatform = SharePlatform.WECHAT;
                    break;
                case WEIXIN_CIRCLE:
                    sharePlatform = SharePlatform.CIRCLE;
                    break;
                default:
                    throw new IllegalStateException("are you ok?");
            }

            this.platform = sharePlatform;
        }


        @Override
        public void onStart(SHARE_MEDIA media) {
            // The field is read into a local so that the null check and the call use the same
            // reference.
            ShareResultCallback callback = this.callback;
            if (callback == null) return;
            callback.onStarted(this.platform);
        }


        @Override
        public void onResult(SHARE_MEDIA media) {
            ShareResultCallback callback = this.callback;
            if (callback == null) return;
            callback.onSuccess(this.platform);
            // Clearing the callback makes this event final: a later onResult, onError or onCancel
            // sees null and returns.
            this.callback = null;
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable error) {
            // The stack trace is printed even when no callback remains to be told.
            error.printStackTrace();
            ShareResultCallback callback = this.callback;
            if (callback == null) return;
            callback.onFailed(platform, error);
            this.callback = null;
        }


        @Override
        public void onCancel(SHARE_MEDIA media) {
            ShareResultCallback callback = this.callback;
            if (callback == null) return;
            callback.onCancelled(this.platform);
            this.callback = null;
        }
    }
}
