/*
 * Builds a consent dialog that cannot be cancelled, with a body of fixed text and four clickable
 * titles alternating between two kinds, plus agree and disagree buttons. showProtocol fills the
 * body through setProtocolText. Taps on one kind of title open host in BrowserActivity, and taps
 * on the other kind open key. A tap on either button dismisses the dialog and then reports to the
 * optional ProtocolListener. Call setListener and showProtocol before the dialog is shown, and
 * call showProtocol once, because the text is appended.
 */
package app.diary.dialog;

import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.aop.SingleClick;
import base.ActionEvent;
import base.action.DialogStyle;

import com.bw.diary.R;
import com.bw.diary.ui.oldactivity.BrowserActivity;

/**
 *    desc   : 协议对话框
 */
public final class ProtocolDialogs {

    /**
     * Builder for the dialog: each setter returns this so calls can be chained, and onClick routes
     * the two button taps.
     */
    public static final class ProtocolDialog extends ActionEvent.BaseDialogBuilder<ProtocolDialog> {

        /**
         * May stay null: the buttons still dismiss the dialog, and the choice is simply not
         * reported.
         */
        @Nullable
        private ProtocolListener listener;

        private final TextView contentText;
        private final TextView agreeText;
        private final TextView disagreeText;

        public ProtocolDialog(Context context) {
            super(context);
            setContentView(R.layout.login_protocol_dialog);
            setAnimStyle(DialogStyle.ANIM_STYLE);
            // With cancel disabled, the two buttons handled in onClick are the user's way to close
            // the dialog.
            setCancelable(false);

            contentText = findViewById(R.id.tv_content);
            agreeText = findViewById(R.id.tv_agree);
            disagreeText = findViewById(R.id.tv_disagree);

            // Registers both buttons so their taps reach onClick below.
            setOnClickListener(disagreeText,agreeText);
        }

        public ProtocolDialog setListener(ProtocolListener listener) {
            this.listener = listener;
            return this;
        }
        public ProtocolDialog setAgreeText(String text) {
            agreeText.setText(text);
            return this;
        }
        public ProtocolDialog setDisagreeText(String text) {
            disagreeText.setText(text);
            return this;
        }
        /**
         * Appends to whatever contentText already holds, so a second call repeats the whole body.
         */
        public ProtocolDialog showProtocol(Context mContext,String host,String key) {
            setProtocolText(contentText,mContext,host,key);
            return this;
        }
        /**
         * A null view is a no-op. host and key are captured by the click handlers, so the links
         * use the values passed in at this call.
         */
        public static void setProtocolText(TextView textView, Context mContext, String host, String key) {
            if (textView == null) {
                return;
            }
            textView.append("为了保障您的个人隐私，我们依据最新的监督监管政策要求制定了");
            // The span runs from 0 to the title's length, so the whole title, brackets included,
            // is the tap target.
            SpannableString spannableString = new SpannableString("《用户协议服务条款》");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // An empty or null host turns the tap into a no-op instead of opening an empty
                    // page.
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }
                    BrowserActivity.start(mContext, host);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the app's green with no underline, in place of the span's
                    // default look.
                    ds.setColor(mContext.getResources().getColor(R.color.common_green));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), SPAN_INCLUSIVE_EXCLUSIVE);
            // Appending the SpannableString keeps its span, so this part of the text stays
            // clickable.
            textView.append(spannableString);
            textView.append("和");
            // The variable is reused for the second kind of link, which opens key rather than
            // host.
            spannableString = new SpannableString("《隐私政策》");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    BrowserActivity.start(mContext, key);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.common_green));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.append("，用来帮助您了解我们收集、使用、存储和共享您个人信息的情况和您享有的相关权益。针对收集个人信息、向第三方共享您的信息，以及获取设备权限时，我们都将单独征得您的同意。点击“同意并继续”代表您已经阅读并理解");
            // The same two links appear a second time after the middle sentence, with the same
            // targets and style.
            spannableString = new SpannableString("《用户协议服务条款》");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }
                    BrowserActivity.start(mContext, host);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.common_green));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.append("和");
            spannableString = new SpannableString("《隐私政策》");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    BrowserActivity.start(mContext, key);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.common_green));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), SPAN_INCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            textView.append("，若您点击“不同意”，则无法使用本产品和/或服务。");
            // Without LinkMovementMethod, taps on the text would not reach the spans' onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public ActionEvent create() {
            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View view) {

            // Views are compared by reference against the two fields. The dialog is dismissed
            // before the listener runs, and the listener receives getDialog().
            if (view == agreeText) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onAgree(getDialog());
            } else if (view == disagreeText) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onDisagree(getDialog());
            }
        }
    }

    public interface ProtocolListener {
        /**同意*/
        void onAgree(ActionEvent dialog);
        /**取消*/
        void onDisagree(ActionEvent dialog);

    }
}
