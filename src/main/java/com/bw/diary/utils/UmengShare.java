/*
 * Defines the app's share callback and a wrapper that Umeng calls with share results. The wrapper
 * maps the SHARE_MEDIA it was built with to a Platform once, then forwards success, error and
 * cancel to the OnShareListener. It ignores the media passed to each callback.
 */
package com.bw.diary.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share result callback and its bridge from Umeng's listener.
 */
public final class UmengShare {

    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    /**
     * Passes Umeng's share result on to an OnShareListener, which may be null.
     */
    public static final class ShareListenerWrapper implements UMShareListener {

        private final Platform mPlatform;
        private final OnShareListener mListener;

        public ShareListenerWrapper(SHARE_MEDIA platform, OnShareListener listener) {
            // Platform.of returns null for media not listed in Platform, so listeners may receive
            // a null platform.
            mPlatform = Platform.of(platform);
            mListener = listener;
        }

        /**
         * Start is not forwarded to the listener.
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // onResult is treated as success; with no listener every result is dropped.
            if (mListener != null) {
                mListener.onSucceed(mPlatform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mListener != null) {
                mListener.onError(mPlatform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mListener != null) {
                mListener.onCancel(mPlatform);
            }
        }
    }
}
