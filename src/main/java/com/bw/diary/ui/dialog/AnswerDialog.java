/*
 * Shows the replies for one evaluation in a top-animated dialog that the back key cannot cancel,
 * so only the off button closes it. During construction it binds an AnsewerAdapter to the
 * RecyclerView, then requests the evaluation review by evaluateId and user_id through AppNetApi. A
 * successful response is parsed from JSON into evaluateReviewBean, and its question list is handed
 * to the adapter through setNewData. A failure shows a short toast asking the user to retry later.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.evaluateReviewBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.AnsewerAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public final class AnswerDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private RecyclerView recyclerView;
        private AnsewerAdapter mAnsewerAdapter;
        private String evaluateId, user_id;

        public Builder(Context context, String evaluateId, String user_id) {
            super(context);

            mContext = context;
            this.evaluateId = evaluateId;
            this.user_id = user_id;
            setContentView(R.layout.answer_dialog);
            setAnimStyle(BaseDialog.ANIM_TOP);
            setCancelable(false);

            // loadView must run before loadData, because the response callback writes into
            // mAnsewerAdapter, which loadView creates.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.off_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {
            getSubComments();
        }

        private void loadView() {
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            mAnsewerAdapter = new AnsewerAdapter(getContext());
            recyclerView.setAdapter(mAnsewerAdapter);
        }
        /**
         * Public, so callers may request the replies again. Each call starts another request, and
         * every successful response pushes its question list to the adapter.
         */
        public void getSubComments() {
            AppNetApi.evaluateReview(evaluateId,user_id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    String message = e.getMessage();
                    Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(String response) {
                    // The whole response string is converted with GsonUtils before the question
                    // list is taken from it.
                    evaluateReviewBean bean = GsonUtils.jsonToBean(response, evaluateReviewBean.class);
                    mAnsewerAdapter.setNewData(bean.getQuestion());
                }
            });
        }
    }
}
