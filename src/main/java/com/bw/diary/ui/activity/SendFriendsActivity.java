/*
 * Composes one text message and sends it to several friends at once. Recipients arrive in one of
 * two ways. A serialized "list" extra is joined in initView into comma-separated names for display
 * and comma-separated ids for the request. With no list but a non-empty "id" extra, initData
 * fetches the recipients from the server as ready-made strings. stringBuilder_id is the state the
 * send button reads: until one of the two paths fills it, send does nothing. On code 200 the user
 * gets a toast and AllSendFriendsActivity opens.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendFriendsAgainBean;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.dialog.SendFriendsShowFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.im.chat.widget.AutoFitKeyBoardUtil;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public class SendFriendsActivity extends AppActivity implements View.OnClickListener {

    private EditText et_send;
    private RelativeLayout layout_show_name;
    private TextView tv_name, tv_num, tv_send;
    private List<SendFriendsBean.Data> nameList;
    private StringBuilder stringBuilder_name, stringBuilder_id;
    private SendFriendsAgainBean sendFriendsAgainBean;
    /**
     * Defaults to empty. getStringExtra can replace it with null, and TextUtils.isEmpty treats
     * null as empty as well.
     */
    private String id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_friends;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        AutoFitKeyBoardUtil.getInstance().assistActivity(this);
        if (getIntent() != null) {
            // This is an unchecked cast. The extra must be a List of SendFriendsBean.Data.
            nameList = (List<SendFriendsBean.Data>) getIntent().getSerializableExtra("list");
            id = getIntent().getStringExtra("id");

        }
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        layout_show_name = findViewById(R.id.layout_show_name);
        et_send = findViewById(R.id.et_send);
        layout_show_name.setOnClickListener(this);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_num = findViewById(R.id.tv_num);
        if (nameList != null) {
            tv_num.setText("你将发送消息给" + nameList.size() + "位朋友");
            stringBuilder_name = new StringBuilder();
            stringBuilder_id = new StringBuilder();
            // Adds a comma after every entry except the last. For example, names A, B and C give
            // "A,B,C". An empty list leaves both builders empty but non-null, so send still goes
            // ahead with an empty id string.
            for (int i = 0; i < nameList.size(); i++) {
                if (nameList.size() - 1 == i) {
                    stringBuilder_name.append("" + nameList.get(i).user_name);
                } else {
                    stringBuilder_name.append(nameList.get(i).user_name + ",");
                }

            }
            for (int i = 0; i < nameList.size(); i++) {
                if (nameList.size() - 1 == i) {
                    stringBuilder_id.append("" + nameList.get(i).user_id);
                } else {
                    stringBuilder_id.append(nameList.get(i).user_id + ",");
                }

            }
            tv_name.setText("" + stringBuilder_name.toString());
        }

    }

    @Override
    protected void initData() {
        // A list extra takes precedence. The fetch runs only when no list was passed and an id is
        // present.
        if (nameList == null && !TextUtils.isEmpty(id)) {
            AppNetApi.getGroupMessageUsers("" + id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    sendFriendsAgainBean = GsonUtils.jsonToBean(response, SendFriendsAgainBean.class);
                    if (sendFriendsAgainBean.code == 200) {
                        stringBuilder_id = new StringBuilder();
                        // Here the recipient string is the server's mobileStr, not user_id values
                        // joined locally. sendGroupMessage gets whichever string was built.
                        stringBuilder_id.append("" + sendFriendsAgainBean.data.mobileStr);
                        tv_name.setText("" + sendFriendsAgainBean.data.nameStr);
                        tv_num.setText("你将发送消息给" + sendFriendsAgainBean.data.count + "位朋友");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_show_name:
                if (nameList != null) {
                    // The dialog gets the local list with "1" or the fetched users with "2".
                    // Before a fetch returns, neither is set and the tap does nothing.
                    SendFriendsShowFragment.newInstance(nameList, "1").show(getSupportFragmentManager(), "send_friends_show");

                } else if (sendFriendsAgainBean != null) {
                    SendFriendsShowFragment.newInstance(sendFriendsAgainBean.data.users, "2").show(getSupportFragmentManager(), "send_friends_show");
                }
                break;
            case R.id.tv_send:
                if (TextUtils.isEmpty(et_send.getText().toString().trim())) {
                    ToastUtils.showToast("请输入内容");
                } else if (stringBuilder_id != null) {
                    // Whitespace-only text was rejected above, so the trimmed text sent here is
                    // never empty.
                    AppNetApi.sendGroupMessage(et_send.getText().toString().trim(), stringBuilder_id.toString(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("发送失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                ToastUtils.showToast("发送成功");
                                // This screen stays open behind AllSendFriendsActivity. Non-200
                                // codes show no message.
                                startActivity(new Intent(SendFriendsActivity.this, AllSendFriendsActivity.class));
                            }
                        }
                    });
                }

                break;
        }
    }
}
