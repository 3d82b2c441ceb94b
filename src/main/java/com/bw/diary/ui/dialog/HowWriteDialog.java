/*
 * Shows a dialog that cannot be cancelled, fetches writing guidance from the server, and lists its
 * subjects in a RecyclerView under a heading. It hands back the subject the user last picked. The
 * constructor inflates the layout, binds the views and the adapter, starts the request and wires
 * the confirm button, in that order. The adapter's selection callback writes the chosen text into
 * a shared field, which the confirm button reads when pressed. The caller's listener can therefore
 * be set at any time before the press.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.HowWriteBean;
import com.bw.diary.ui.adapter.HowWriteOneAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * 良好的沟通
 */
public final class HowWriteDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        /**
         * Null until the adapter reports a selection; pressing the button before any pick passes
         * null to the listener.
         */
        private String mOptionContent;//选中的关心或者祝福内容
        private HowWriteOneAdapter mHowWriteOneAdapter;
        private POSClickListener mPOSClickListener;
        private RecyclerView recyclerView;

        public static int onePos = -1;//第一页选中
        public static int twoPos = -1;//第二页选中

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.how_write_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            // Back presses do not close it; the know button holds the only dismiss call in this
            // class.
            setCancelable(false);

            // loadView must run before loadData, because the network callback writes into the
            // adapter and title that loadView creates.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(mOptionContent);
                    }
                    dismiss();
                }
            });
        }

        private void loadData() {

            getSubComments();
        }

        private TextView title;

        private void loadView() {

            recyclerView = findViewById(R.id.recyclerView);
            mHowWriteOneAdapter = new HowWriteOneAdapter(getContext());
            recyclerView.setAdapter(mHowWriteOneAdapter);


            title = findViewById(R.id.title);

            mHowWriteOneAdapter.setPOSClickListener(new HowWriteOneAdapter.POSClickListener() {
                @Override
                public void Pos(String content) {
                    mOptionContent = content;
                }
            });


        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {

            // Requests with the fixed argument "1"; on failure nothing changes, so the list stays
            // empty and the title keeps its layout text.
            AppNetApi.getLetterGuide("1", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();

                }

                @Override
                public void onResponse(String response) {
                    // The response's data object supplies both the subject list for the adapter
                    // and the heading text.
                    HowWriteBean howWriteBean = GsonUtils.jsonToBean(response, HowWriteBean.class);
                    mHowWriteOneAdapter.setNewData(howWriteBean.getData().getSubject());
                    title.setText(howWriteBean.getData().getContent());

                }
            });

        }

        public interface POSClickListener {
            void Pos(String msg);
        }
    }
}
