/*
 * Shows the user's quick phrases in a dialog list loaded from getQuickTextList. Tapping an item
 * with the delete flag deletes it on the server and reloads the list. Any other tap passes the
 * item's string to POSClickListener and closes the dialog. The add button opens
 * SetQuickPhrasesActivity. Any UpdateQuickEvent triggers a reload, so the builder registers with
 * EventBus in loadView and unregisters when the dialog is dismissed.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.event.UpdateQuickEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuickTextListBean;
import com.bw.diary.ui.activity.SetQuickPhrasesActivity;
import com.bw.diary.ui.adapter.QuickPhrasesListAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public final class QuickPhrasesDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private POSClickListener mPOSClickListener;
        public interface POSClickListener {
            void Pos(String t);
        }
        public void setPOSClickListener(POSClickListener l) {
            mPOSClickListener = l;
        }
        private RecyclerView recyclerView;
        private QuickPhrasesListAdapter mQuickPhrasesListAdapter;
        private Context mContext;
        /**
         * loadView must run before loadData, because the list response is written into the adapter
         * that loadView creates.
         */
        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.quick_phrases_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {

            findViewById(R.id.add_quick_phrases).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetQuickPhrasesActivity.start(v.getContext());
                }
            });
        }

        private void loadData() {
            AppNetApi.getQuickTextList(new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2"+response.toString());
                    QuickTextListBean bean = GsonUtils.jsonToBean(response,QuickTextListBean.class);
                    // Only code 200 replaces the adapter's data. A failure or any other code keeps
                    // the list as it is.
                    if(bean.getCode() == 200) {
                        mQuickPhrasesListAdapter.setNewData(bean.getData());
                    }
                }
            });
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mQuickPhrasesListAdapter = new QuickPhrasesListAdapter();
            recyclerView.setAdapter(mQuickPhrasesListAdapter);
            mQuickPhrasesListAdapter.setPOSClickListener(new QuickPhrasesListAdapter.POSClickListener() {
                @Override
                public void Pos(boolean flag, String cid) {
                    // A true flag deletes the item with this cid. On code 200 the whole list is
                    // fetched again rather than the row being removed locally.
                    if(flag) {//删除
                        AppNetApi.deleteQuickText(cid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (bean.getCode() == 200) {
                                    loadData();
                                }
                            }
                        });
                    } else {
                        // Any other tap forwards the cid string to the host, even when no listener
                        // is set, and then closes the dialog.
                        if (mPOSClickListener!=null){
                            mPOSClickListener.Pos(cid);
                        }
                        dismiss();
                    }
                }
            });

            // Registration is what lets onMessageEvent receive events. It is undone in dismiss()
            // and in the dismiss listener added in create.
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(UpdateQuickEvent event) {
            loadData();
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            dialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog d) {
                    // The isRegistered check means the unregister call runs only while this
                    // builder is still registered.
                    if (EventBus.getDefault().isRegistered(Builder.this)) {
                        EventBus.getDefault().unregister(Builder.this);
                    }
                }
            });
            return dialog;
        }

        @Override
        public void dismiss() {
            super.dismiss();
            EventBus.getDefault().unregister(this);
        }

    }
}
