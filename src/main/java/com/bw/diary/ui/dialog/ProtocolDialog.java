/*
 * Shows a bottom-animated consent dialog whose body mixes plain sentences with clickable links to
 * two web pages, and reports the user's choice through OnListener. The Builder inflates the layout
 * and wires three controls: agree, disagree and a close area. setContentText fills the body
 * through setAgreeTv, which appends text pieces and ClickableSpan links in order and then turns on
 * link clicks. Agree and disagree dismiss the dialog and then call onConfirm or onCancel, while
 * the close area calls onFinish with type 1 and then dismisses.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.PointEvent;

public final class ProtocolDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 内容
        private final TextView mContentView;
        // 确定按钮
        private final TextView mOk;
        // 取消按钮
        private final TextView mClose;
        // 监听器
        private OnListener mListener;
        /**
         * Tapping this area reports onFinish with type 1 rather than onCancel.
         */
        private RelativeLayout close_llyt;

        /**
         * Views are looked up right after setContentView, so the layout must contain tv_content,
         * tv_agree, tv_disagree and close_llyt.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.login_protocol_dialog);

            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mContentView = findViewById(R.id.tv_content);
            mOk = findViewById(R.id.tv_agree);
            mClose = findViewById(R.id.tv_disagree);
            close_llyt = findViewById(R.id.close_llyt);


            setOnClickListener(mClose, mOk, close_llyt);

            // This listener replaces whatever the call above attached to close_llyt, since a View
            // keeps one click listener, so close_llyt clicks never reach onClick below.
            close_llyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the click is ignored and the dialog stays open; the
                    // agree and disagree paths dismiss first instead.
                    if (mListener == null) {
                        return;
                    }
                    mListener.onFinish(getDialog(), 1);
                    dismiss();

                }
            });
        }

        public ProtocolDialog.Builder setOkText(String text) {
            mOk.setText(text);
            return this;
        }


        public ProtocolDialog.Builder setCloseText(String text) {
            mClose.setText(text);
            return this;
        }


        /**
         * Appends to the content view's existing text rather than replacing it, so calling it
         * twice duplicates the paragraph. An empty or null url leaves its links inert.
         */
        public ProtocolDialog.Builder setContentText(Context context, String url, String url2) {
            setAgreeTv(mContentView, context, url, url2);
            return this;
        }

        /**
         * The listener is read only at click time, so it may be set before or after create().
         */
        public ProtocolDialog.Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * {@link View.OnClickListener}
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            // Dismisses before notifying, so the dialog closes even when no listener is set. Views
            // other than mOk and mClose fall through untouched.
            if (view == mOk) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            } else if (view == mClose) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        /**
         * Builds the body as alternating plain text and links: a notice, the terms link, a
         * connector, the privacy link, an explanation, then the same two links again and a closing
         * sentence. Each link is its own SpannableString whose ClickableSpan covers the whole
         * string, 0 to length, and opens BrowserActivity with its URL.
         */
        public static void setAgreeTv(final TextView view, final Context context, final String firstUrl, final String secondUrl) {

            // A null view is skipped silently and nothing is appended.
            if (view == null) return;
            view.append("为了保障您的个人隐私，我们依据最新的监督管理政策要求制定了");
            SpannableString first = new SpannableString("《用户协议服务条款》");

            // Only this first pair of links also records the open_web event through PointEvent.
            first.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // No URL means the click does nothing: no page opens and no event is recorded.
                    if (TextUtils.isEmpty(firstUrl)) {
                        return;
                    }
                    BrowserActivity.start(context, firstUrl);
                    PointEvent.user_privacy_authorization( "open_web" );

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super keeps the default link paint, then color, bold weight and no underline
                    // override it, so the links read as bold body text.
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_333333));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                }
            }, 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(first);
            view.append("和");

            SpannableString second = new SpannableString("《隐私政策》");

            second.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                    if (TextUtils.isEmpty(secondUrl)) {
                        return;
                    }
                    BrowserActivity.start(context, secondUrl);
                    PointEvent.user_privacy_authorization( "open_web" );
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_333333));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                }
            }, 0, second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(second);
            view.append("，用来帮助您了解我们的收集、使用、存储和共享您个人信息的情况和您享有的相关权益，针对收集个人信息、向第三方共享您的信息，以及获取设备权限时，我们都将单独征得您的同意。点击“同意并继续”代表您已经阅读并理解");

            // Second occurrence of the terms link: same URL and style, but clicking it records no
            // PointEvent, and the same holds for the privacy link below.
            SpannableString first2 = new SpannableString("《用户协议服务条款》");
            first2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (TextUtils.isEmpty(firstUrl)) {
                        return;
                    }
                    BrowserActivity.start(context, firstUrl);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_333333));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                }
            }, 0, first2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(first2);
            view.append("和");

            SpannableString second2 = new SpannableString("《隐私政策》");

            second2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                    if (TextUtils.isEmpty(secondUrl)) {
                        return;
                    }
                    BrowserActivity.start(context, secondUrl);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.color_333333));
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ds.setUnderlineText(false);
                }
            }, 0, second2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.append(second2);

            view.append("若您点击“不同意”，则无法使用本产品或服务。");

            // Without LinkMovementMethod the TextView does not dispatch touches to ClickableSpans,
            // so the links would render but not respond.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Callbacks receive the dialog from getDialog(); onConfirm and onCancel run after dismiss,
     * while onFinish runs before it.
     */
    public interface OnListener {
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);
        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
        /**
         * Called only from the close area, always with type 1 here.
         */
        void onFinish(BaseDialog dialog,int type);
    }
}
