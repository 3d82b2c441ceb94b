/*
 * Shows the user's list of common phrases and lets them add, edit and delete entries.
 * UsefulExpressions fetches the list and, on a 200 reply, builds a fresh ConsultantCommonAdapter
 * with delete and edit listeners. The add button and the edit callback open
 * ConsultantAddCommonActivity with type "1" or "3", and an edit also carries the entry. After a
 * successful save, that screen sets common_refresh and the observer here fetches the list again. A
 * delete removes the row locally once the server confirms it.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.ChatCommonBean;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.CommonDeleteFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.ConsultantCommonAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class ConsultantCommonActivity extends AppActivity implements View.OnClickListener {

    private TextView add_common;
    private RecyclerView rcy_common;
    private ConsultantCommonAdapter consultantCommonAdapter;
    private ChatCommonBean chatCommonBean;
    /**
     * Untyped Observer, so each value is cast to String before the comparison. Besides the reload,
     * it also clears common_delete.
     */
    private final Observer commonRefreshObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            if (((String) o).equals("1")) {
                UsefulExpressions();
                customViewModel.setCommon_refresh("2");
                customViewModel.setCommon_delete("");
            }

        }
    };

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back_title).setOnClickListener(v -> finish());

        add_common = findViewById(R.id.add_common);
        add_common.setOnClickListener(this);

        rcy_common = findViewById(R.id.rcy_common);
        // RecyclerView lays out no items until it has a layout manager. This one gives a vertical
        // list.
        rcy_common.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        // Observed once here, not on each resume: SingleLiveEvent wraps every observe call in a
        // new observer. Only "1" triggers a reload. Resetting to "2" right after stops a later
        // delivery of the stored value from reloading the list again.
        customViewModel.common_refresh.observe(this, commonRefreshObserver);
    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
//        获取常用语
        UsefulExpressions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_common:
                // "type" "1" marks a new phrase. The add screen passes it straight through as the
                // refresh value.
                startActivity(new Intent(ConsultantCommonActivity.this, ConsultantAddCommonActivity.class).putExtra("type", "1"));
                break;

        }
    }

    /**
     * 获取常用语
     */
    public void UsefulExpressions() {

        // Failures do nothing, so whatever list is already shown stays as it is.
        AppNetApi.getUsefulExpressions(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Each successful fetch replaces both the adapter and its listeners. Nothing from
                // the previous adapter is reused.
                chatCommonBean = GsonUtils.jsonToBean(response, ChatCommonBean.class);
                if (chatCommonBean.code == 200) {
                    consultantCommonAdapter = new ConsultantCommonAdapter(ConsultantCommonActivity.this, chatCommonBean.data);
                    rcy_common.setAdapter(consultantCommonAdapter);

                    consultantCommonAdapter.setDeleteOnClickListener(new ConsultantCommonAdapter.DeleteOnClickListener() {
                        @Override
                        public void delete(ChatCommonBean.Data data, int pos) {
                            // The dialog only asks for confirmation. The delete request goes out
                            // when its PhotoListener fires, and the request uses the data and pos
                            // captured from this adapter callback, not the listener's position
                            // argument.
                            CommonDeleteFragment commonDeleteFragment = CommonDeleteFragment.newInstance();
                            commonDeleteFragment.show(getSupportFragmentManager(), "common_delete");
                            commonDeleteFragment.setPhotoListener(new CommonDeleteFragment.PhotoListener() {
                                @Override
                                public void photo(int position) {
                                    // "del" is sent with empty content, and the entry id alone
                                    // identifies what to remove.
                                    AppNetApi.setUsefulExpressions("del", data.id + "", "", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            if (GsonUtils.jsonToBean(response, SuccessBean.class).getCode() == 200) {
                                                ToastUtils.showToast("删除成功");
                                                customViewModel.setCommon_delete("");
                                                // Removes the row at the pos captured when delete
                                                // was tapped, without fetching the list again.
                                                consultantCommonAdapter.deleteItem(pos);

                                            }

                                        }
                                    });


                                }
                            });

                        }
                    });

                    consultantCommonAdapter.setEditOnClickListener(new ConsultantCommonAdapter.EditOnClickListener() {
                        @Override
                        public void edit(ChatCommonBean.Data data) {
                            // "type" "3" tells the add screen this is an edit. The entry passed as
                            // "data" supplies its id and starting text.
                            startActivity(new Intent(ConsultantCommonActivity.this, ConsultantAddCommonActivity.class).putExtra("data", data).putExtra("type", "3"));

                        }
                    });

                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_consultant_common;
    }
}
