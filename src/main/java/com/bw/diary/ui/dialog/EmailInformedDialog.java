/*
 * Presents a bottom-sliding, non-cancelable consent sheet for writing to a given receiver. The
 * receiver's name, avatar and message come from a network request started in the constructor. The
 * user answers through a radio group: one choice closes the sheet and records an event, and the
 * other opens a follow-up message dialog whose close button finishes the hosting activity. Each
 * construction sends the request and records a consent-view event once.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailInformedBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;

import okhttp3.Call;

/**
 *    desc   : 知情同意书
 */
public final class EmailInformedDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final Activity mContext;
        private final RadioGroup rg;
        private final AppCompatTextView tvName;
        private final AppCompatTextView tvTalking;
        private final AppCompatTextView tvDesc1;
        private final AppCompatTextView tvDesc2;
        private final AppCompatTextView tvDesc3;
        private final AppCompatImageView ivAvatar;

        /**
         * Takes an Activity rather than a plain Context because the second choice calls finish on
         * it and passes it to MessageDialog.
         */
        public Builder(Activity context, String receiverId) {
            super(context);

            mContext = context;
            setContentView(R.layout.email_informed_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            rg = findViewById(R.id.rg);
            tvName = findViewById(R.id.tv_name);
            tvTalking = findViewById(R.id.tv_talking);
            tvDesc1 = findViewById(R.id.tv_desc1);
            tvDesc2 = findViewById(R.id.tv_desc2);
            tvDesc3 = findViewById(R.id.tv_desc3);
            ivAvatar = findViewById(R.id.iv_avatar);
            // The listener fires on checked-state changes, so re-tapping an already checked button
            // does not repeat the action; checked ids other than rb1 and rb2 have no effect.
            rg.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.rb1:
                        // Agreeing closes the sheet and logs the edit event; no callback reports
                        // the choice back to the caller.
                        dismiss();
                        PointEvent.newInstance().mail_write_edit();
                        break;
                    case R.id.rb2:
                        SpannableString spannableString = new SpannableString("抱歉，书信治愈能够给到你的支持有限，\n\n请寻求三甲精神专科医院资源，他们将会给到你更多帮助");
                        StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD);
                        // Bold covers the span from 0 to 17 exclusive, which is the first line of
                        // the message without its trailing comma; the text after the blank lines
                        // stays regular.
                        spannableString.setSpan(styleSpanBold, 0,17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Closing this message dialog finishes the whole activity. The consent
                        // sheet is not dismissed in this branch, so it stays open underneath until
                        // then.
                        new MessageDialog.Builder(mContext).setConfirm("关闭").setCancel("").setMessage(spannableString)
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        mContext.finish();
                                    }
                                }).show();
                        break;
                }
            });
            getInformedConsent(receiverId);

            PointEvent.newInstance().mail_agree();
        }

        /**
         * 知情同意书
         */
        private void getInformedConsent(String receiverId){
            // Failures are ignored, so on error the name, avatar and message views keep their
            // layout defaults.
            AppNetApi.getInformedConsent(receiverId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }
                @Override
                public void onResponse(String response) {
                    EmailInformedBean emailInformedBean = GsonUtils.jsonToBean(response, EmailInformedBean.class);
                    // Each level of the parsed response is null-checked, and the views are filled
                    // only when the bean, informedConsent and informedReceiver are all present.
                    if (emailInformedBean != null) {
                        if (emailInformedBean.informedConsent != null) {
                            EmailInformedBean.InformedConsentBean.InformedReceiverBean informedReceiver = emailInformedBean.informedConsent.informedReceiver;
                            if (informedReceiver != null) {
                                tvName.setText("写给"+CommonUtils.getStr(informedReceiver.name));
                                GlideUtil.setImage(getContext(),ivAvatar,CommonUtils.getStr(informedReceiver.avatar));
                                tvDesc1.setText(CommonUtils.getStr(emailInformedBean.informedConsent.message));
                            }
                        }
                    }
                }
            });
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
