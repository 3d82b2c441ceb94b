/*
 * Builds a non-cancelable dialog that lists entries fetched from the server. loadView attaches a
 * HowEplyAdapter to the RecyclerView, loadData starts getLetterGuide with "2", and the parsed data
 * is handed to that adapter; know_btn dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.HowEplyBean;
import com.bw.diary.ui.adapter.HowEplyAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public final class HowEplyDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private RecyclerView recyclerView;
        private Context mContext;
        private HowEplyAdapter mHowEplyAdapter;
        private POSClickListener mPOSClickListener;
        public  Builder setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
            return this;
        }

        public interface POSClickListener {

            void PartitionId(List<String> mCheckedRadioId);
        }

        public Builder(Context context) {
            super(context);
            mContext = context;

            setContentView(R.layout.how_eply_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            // With cancelable set to false, the know_btn handler is the only dismiss this builder
            // sets up.
            setCancelable(false);

            // loadView must come before loadData, because the response callback writes into
            // mHowEplyAdapter, which loadView creates.
            loadView();
            loadData();
            loadListener();
        }


        private void loadListener() {
            findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }

        private void loadData() {
            getSubComments();
        }


        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mHowEplyAdapter = new HowEplyAdapter(getContext());
            recyclerView.setAdapter(mHowEplyAdapter);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * The request is asynchronous, so the constructor returns before the list is filled. The
         * response is parsed into HowEplyBean, and its data list replaces the adapter's contents.
         */
        public void getSubComments() {
            AppNetApi.getLetterGuide("2", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // On failure nothing in the adapter changes, so the list stays as it was.
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {
                    HowEplyBean mHowEplyBean = GsonUtils.jsonToBean(response, HowEplyBean.class);
                    mHowEplyAdapter.setNewData(mHowEplyBean.getData());
                }
            });

        }



    }
}
