package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a course's poster image to WeChat friends or Moments.
 */
public final class VideoDetailsShareDialog {

    public static final class Builder extends ShareDialog.Builder {

        /**
         * type (2 at every call) changes nothing: the course poster is what is shared.
         */
        public Builder(Activity activity, int type, CourseDetailBean bean) {
            super(activity);
            String poster = bean == null || bean.getData() == null ? null : bean.getData().getPoster();
            if (!TextUtils.isEmpty(poster)) {
                setShareImage(new UMImage(activity, poster));
            }
        }
    }
}
