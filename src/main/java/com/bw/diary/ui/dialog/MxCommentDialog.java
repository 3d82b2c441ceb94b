/*
 * Shows the comment list for the item whose id is passed in, with an input box for posting a new
 * comment. The constructor binds the views and the adapter, fetches the list from the server, and
 * then wires the close and send buttons. A successful post clears the input and calls loadData
 * again, so the whole list is fetched again and replaced rather than the new comment being
 * appended. A failed request is logged with Timber and shown as a toast.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetMedCommentListBean;
import com.bw.diary.ui.adapter.MxCommentAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.KeyboardUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 评论列表Dialog
 */
public final class MxCommentDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private RecyclerView recyclerView;
        private MxCommentAdapter mMxCommentAdapter;
        private EditText edit_ll; //输入框的填充
        /**
         * The same id is used for fetching and for posting, so one dialog serves one item.
         */
        private String mId;
        public Builder(Context context,String id) {
            super(context);
            this.mContext = context;
            this.mId = id;
            setContentView(R.layout.mx_comment_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // Must come first: loadData's callback writes into mMxCommentAdapter, which loadView
            // creates.
            loadView();
            //数据
            loadData();
            //事件
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard before validating, so it closes even when the input is
                    // rejected.
                    KeyboardUtils.hideSoftInput(v);
                    // Text is trimmed first, so input made only of spaces counts as empty and is
                    // never sent.
                    if (TextUtils.isEmpty(edit_ll.getText().toString().trim())) {
                        ToastUtils.showToast("请输入评论信息");
                    } else {
                        AppNetApi.addMedComment(mId, edit_ll.getText().toString().trim(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                Timber.e(e, "addMedComment failed");
                                ToastUtils.showToast("评论发送失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean success=GsonUtils.jsonToBean(response, SuccessBean.class);
                                // On any other code the typed text stays in the box and the list
                                // is not reloaded.
                                if (success.getCode()==200) {
                                    edit_ll.setText("");
                                    loadData();
                                }
                            }
                        });
                    }
                }
            });
        }

        private void loadData() {
            AppNetApi.getMedCommentList(mId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Timber.e(e, "getMedCommentList failed");
                    ToastUtils.showToast("评论加载失败");
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    GetMedCommentListBean getMedCommentListBean = GsonUtils.jsonToBean(response, GetMedCommentListBean.class);
                    if (getMedCommentListBean.getCode() == 200) {
                        // setNewData replaces the adapter's contents with the fetched list; on a
                        // non-200 code the old list stays.
                        mMxCommentAdapter.setNewData(getMedCommentListBean.getData());
                    }
                }
            });
        }


        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager0 = new LinearLayoutManager(getContext());
            // Vertical list, one comment per row in scroll order.
            layoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager0);
            mMxCommentAdapter = new MxCommentAdapter(getContext());
            recyclerView.setAdapter(mMxCommentAdapter);
            edit_ll = findViewById(R.id.edit_ll);
        }

        /**
         * 创建Dialog
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

}
