/*
 * Builds a bottom-anchored panel in code with three full-width rows: two share targets and a
 * cancel row. A share row calls share, which starts a Umeng share of the image from setShareImage
 * through UmengClient only when that image and the host activity both exist, and then closes the
 * dialog. The builder is also the share listener, so success, failure and cancellation each show a
 * short toast.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.base.BaseDialog;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UmengShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

/**
 * Bottom panel that shares an image to WeChat friends or Moments.
 */
public final class ShareDialog {

    public static class Builder extends BaseDialog.Builder<Builder> implements UmengShare.OnShareListener {

        /**
         * Null until setShareImage is called, and while it is null the share rows only close the
         * panel.
         */
        private UMImage mShareImage;

        public Builder(Context context) {
            super(context);
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(Color.WHITE);
            panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addItem(panel, "微信好友", v -> share(Platform.WECHAT));
            addItem(panel, "朋友圈", v -> share(Platform.CIRCLE));
            addItem(panel, "取消", v -> dismiss());
            setContentView(panel);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
        }

        private void addItem(LinearLayout panel, String text, View.OnClickListener listener) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            // Converts 16 dp to pixels, e.g. 32 px at density 2.0 and 48 px at density 3.0, with
            // the cast dropping any fraction.
            int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(listener);
            panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setShareImage(UMImage image) {
            mShareImage = image;
            return this;
        }

        private void share(Platform platform) {
            // The share is skipped if either value is null.
            if (mShareImage != null && getActivity() != null) {
                UmengClient.share(getActivity(), platform, new ShareAction(getActivity()).withMedia(mShareImage), this);
            }
            // The dialog closes whether or not a share was started.
            dismiss();
        }

        @Override
        public void onSucceed(Platform platform) {
            // The three callbacks only show a toast and do not use the platform argument.
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, Throwable t) {
            Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform) {
            Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    }
}
