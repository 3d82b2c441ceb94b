/*
 * Shows a guide dialog that embeds the given title in a message. Tapping next saves the title as
 * the install reason through AppNetApi. When the server answers, it opens HomeActivity and closes
 * itself.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.HomeActivity;

import okhttp3.Call;

public final class HomeGuideDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private TextView nameTv;
        private Context mContext;
        /**
         * Stored by the setter below; the shown handlers never call it.
         */
        private HomeGuideDialog.Builder.POSClickListener mPOSClickListener;
        private String title;

        /**
         * Returns this so the setter can be chained after construction.
         */
        public  Builder setPOSClickListener(HomeGuideDialog.Builder.POSClickListener listener) {
            this.mPOSClickListener = listener;
            return this;
        }

        public interface POSClickListener {

            void Delete(String mCheckedRadioId);
        }

        public Builder(Context context,String title) {
            super(context);
            mContext = context;
            this.title = title;

            setContentView(R.layout.home_guide_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // Taps outside do not close it, but the back key still does because it is cancelable.
            setCanceledOnTouchOutside(false);

            // loadView must come first, because loadData writes into nameTv.
            loadView();
            loadData();
            loadListener();
        }


        private void loadListener() {
            findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument is always empty here. On failure nothing happens and the
                    // dialog stays open, so next can be tapped again.
                    AppNetApi.saveInstallReason(title, "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            // Runs for any response body, whatever its content, before the dialog
                            // closes.
                            startActivity(new Intent(mContext, HomeActivity.class));
                            dismiss();
                        }
                    });
                }
            });
        }

        private void loadData() {
            // A null or empty title leaves whatever text the layout gives the name view.
            if (!TextUtils.isEmpty(title)){
                nameTv.setText("真不错！你已经踏出了自我探索的第一步！下面我将为你推荐一些专业有趣的心理小组，在#"+title+"# 等方面都会对你有所帮助哦。快来看看吧！");
            }
        }


        private void loadView() {
            nameTv = findViewById(R.id.name);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


    }
}
