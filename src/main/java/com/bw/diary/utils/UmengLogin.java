package com.bw.diary.utils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * The third-party login result callback and its bridge from Umeng's listener.
 */
public final class UmengLogin {

    public interface OnLoginListener {

        /**
         * data holds the user info the platform returned.
         */
        void onSucceed(Platform platform, Map<String, String> data);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /**
     * Passes Umeng's login result on to an OnLoginListener, which may be null.
     */
    public static final class LoginListenerWrapper implements UMAuthListener {

        private final Platform mPlatform;
        private final OnLoginListener mListener;

        public LoginListenerWrapper(SHARE_MEDIA platform, OnLoginListener listener) {
            mPlatform = Platform.of(platform);
            mListener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (mListener != null) {
                mListener.onSucceed(mPlatform, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (mListener != null) {
                mListener.onError(mPlatform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mListener != null) {
                mListener.onCancel(mPlatform);
            }
        }
    }
}
