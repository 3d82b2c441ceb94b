/*
 * Shows the users followed by the user given in the "user_id" extra, with a search box that
 * filters them. Every text change stores the trimmed text in mQuery and refetches; each request
 * remembers the query it was made with and drops its result if mQuery has changed since, so only
 * the latest search updates the list. Following a user from a row calls followUser, shows the
 * server's message and reloads the list.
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

public class PeopleConcernedActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private EditText etSearch;
    /**
     * The current search text; each response is checked against it to discard stale results.
     */
    private String mQuery="";
    private ConcernedListAdapter mConcernedListAdapter;
    private String user_id="";
    public static void start(Context context,String user_id){
        Intent starter = new Intent(context, PeopleConcernedActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The id is read back in initView and sent with every follow-list request.
        starter.putExtra("user_id",user_id);
        context.startActivity(starter);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The back button closes the screen; other ids are ignored.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.people_concerned_activity;
    }

    @Override
    protected void initView() {
        mRlBack=findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        user_id=getIntent().getStringExtra("user_id");
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(mSearchWatch);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mConcernedListLayoutManager = new LinearLayoutManager(getContext());
        mConcernedListLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mConcernedListLayoutManager);
        mConcernedListAdapter = new ConcernedListAdapter();
        recyclerView.setAdapter(mConcernedListAdapter);
        // After followUser succeeds the server's message is shown and the list is fetched again
        // with the current query.
        mConcernedListAdapter.setPOSClickListener(new ConcernedListAdapter.POSClickListener() {
            @Override
            public void Pos(String userId) {
                AppNetApi.followUser(userId, new CallBackUtil.CallBackString() {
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
                        getMyFollow();
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        // Starts with an empty query, then loads the full list.
        mQuery="";
        getMyFollow();
    }

    public void getMyFollow(){
        // Captured so a late reply can be recognised: typing "a" then "ab" sends two requests, and
        // if the one for "a" returns after mQuery became "ab" it is dropped.
        final String query=mQuery;
        AppNetApi.getMyFollow(query,user_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // A failure is reported only when it belongs to the current query.
                if (query.equals(mQuery)) {
                    toast("加载失败，请检查网络");
                }
            }
            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2"+response.toString());
                if (!query.equals(mQuery)){
                    return;
                }
                MyFollowBean myFollowBean=GsonUtils.jsonToBean(response,MyFollowBean.class);
                // Only a parsed code of 200 replaces the list; other codes leave the previous
                // rows.
                if (myFollowBean.getCode()==200){
                    mConcernedListAdapter.setNewData(myFollowBean.getUsers());
                }
            }
        });
    }

    /**
     * Assigned in initView before the adapter is attached.
     */
    private RecyclerView recyclerView;

    private TextWatcher mSearchWatch=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes "  ab " and "ab" the same query; each edit sends a new request.
            mQuery=s.toString().trim();
            getMyFollow();
        }
    };
}
