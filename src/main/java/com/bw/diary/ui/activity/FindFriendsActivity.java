/*
 * Shows a list of friends fetched from the server and lets the user follow one from the list. The
 * "type" intent extra picks the title and is handed to the adapter with each new list. A follow
 * request shows the server's message and then calls initData to reload the list, so the adapter
 * stays in step with the server after each follow.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.FindFriendsBean;
import com.bw.diary.ui.adapter.FindFriendsAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class FindFriendsActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private String mQuery = "";
    private FindFriendsAdapter mFindFriendsAdapter;
    private AppCompatTextView tv_title;
    /**
     * Overwritten in initView by the intent extra; getStringExtra returns null when the extra is
     * missing, which then picks the second title.
     */
    private String type = "0";
    
    public static void start(Context context,String type) {
        Intent intent = new Intent(context, FindFriendsActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        tv_title = findViewById(R.id.tv_title);
        // Only the exact string "0" selects the first title; any other value, including null,
        // selects the second.
        tv_title.setText("0".equals(type) ? "发现好友" : "推荐好友");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mFindFriendsAdapter = new FindFriendsAdapter();
        recyclerView.setAdapter(mFindFriendsAdapter);
        // The adapter hands back the mobile number of the tapped row, which identifies the user to
        // follow.
        mFindFriendsAdapter.setPOSClickListener(new FindFriendsAdapter.POSClickListener() {
            @Override
            public void Pos(String mobile) {
                AppNetApi.followUsers(mobile, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        toast(successBean.getErrormsg());
                        // Reloads the whole list after a successful response so the shown data
                        // reflects the new follow.
                        initData();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        Timber.e(e);
                        toast("关注失败");
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        findFriends();
    }


    public void findFriends() {
        AppNetApi.findFriends(new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());
                FindFriendsBean findFriendsBean = GsonUtils.jsonToBean(response, FindFriendsBean.class);
                // The list is replaced only when the response code is 200; any other code leaves
                // the current rows.
                if (findFriendsBean.getCode() == 200){
                    // The type goes along with the data so the adapter can render rows for the
                    // chosen list kind.
                    mFindFriendsAdapter.setNewData(findFriendsBean.getData(),type);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Timber.e(e);
                toast("获取好友列表失败");
            }


        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_friends_activity;
    }

}
