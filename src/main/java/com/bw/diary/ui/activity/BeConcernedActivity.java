/*
 * Shows a searchable list of users returned by getFollowMe for the user id passed in the start
 * intent, and lets a tap on a row send a follow request. Each edit of the search box stores the
 * trimmed text in mQuery and reloads. Every request captures the query it was sent with, and
 * replies for a query that is no longer current are dropped, so only the latest search fills the
 * list. When a follow request answers, its message is toasted and the list reloads with the
 * current query.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.MyFollowBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.ConcernedListAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class BeConcernedActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private EditText etSearch;
    private RecyclerView recyclerView;
    private ConcernedListAdapter mConcernedListAdapter;
    /**
     * Current search text. Each request's captured query is compared with it to spot stale
     * replies.
     */
    private String mQuery = "";
    private String user_id = "";

    /**
     * 启动被关注列表界面
     */
    public static void start(Context context, String user_id) {
        Intent intent = new Intent(context, BeConcernedActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.be_concerned_activity;
    }

    @Override
    protected void initView() {

        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(mSearchWatch);
        user_id = getIntent().getStringExtra("user_id");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);   // 设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(mLayoutManager);
        mConcernedListAdapter = new ConcernedListAdapter();
        recyclerView.setAdapter(mConcernedListAdapter);
        mConcernedListAdapter.setPOSClickListener(new ConcernedListAdapter.POSClickListener() {
            @Override
            public void Pos(String position) {
                // The string handed to Pos is sent to followUser as is. Whatever the server
                // answers, its errormsg is toasted and the list is fetched again.
                AppNetApi.followUser(position,new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                        toast("操作失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        toast(successBean.getErrormsg());
                        getFollowMe();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        mQuery = "";
        getFollowMe();
    }

    public void getFollowMe() {
        // Captured so the callbacks can tell whether the search changed while the request was in
        // flight. Typing "ab" then "abc" sends two requests; if the "ab" reply arrives last,
        // mQuery is already "abc" and that reply is ignored.
        final String query = mQuery;
        AppNetApi.getFollowMe(query,user_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                Timber.e(e, "getFollowMe failed");
                if (query.equals(mQuery)) {
                    toast("加载失败，请检查网络");
                }
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                if (!query.equals(mQuery)) {
                    return;
                }
                MyFollowBean myFollowBean = GsonUtils.jsonToBean(response,MyFollowBean.class);
                // Only code 200 replaces the adapter data. Any other code leaves the previous list
                // on screen.
                if(myFollowBean.getCode()== 200){
                    mConcernedListAdapter.setNewData(myFollowBean.getUsers());
                }
            }
        });
    }
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so "  ab " and "ab" send the same query. Every edit, including
            // deleting text, sends its own request.
            mQuery = s.toString().trim();
            getFollowMe();
        }
    };

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
