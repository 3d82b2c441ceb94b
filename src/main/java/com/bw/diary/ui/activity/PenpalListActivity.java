/*
 * Lists letters from friends on top of AppEmailListActivity, which does the loading: this class
 * supplies the endpoint "getAllLetterList/" with letterFrom=friends, takes the letters from each
 * response and uses a slide RecyclerView whose rows reveal a delete button. Opening a letter whose
 * state is 2 sets needRefresh, so onResume reloads page 1 once when the user comes back. Deletion
 * calls the server and removes the row when the server answers.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppEmailListActivity;
import com.bw.diary.app.AppListActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.PenpalListBean;
import com.bw.diary.ui.adapter.PenpalListAdapter;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.widget.SlideRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PenpalListActivity extends AppEmailListActivity<PenpalListBean,PenpalListBean.LettersBean, PenpalListAdapter> {

    private String cocosData="";
    private boolean needRefresh;

    /**
     * NEW_TASK is added for non-Activity contexts, which Android requires to start an activity
     * from them.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, PenpalListActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public void finish() {
        // Sets cocosData to a fixed JSON payload as the screen closes.
        cocosData="{\"target\":\"penpal\",\"new_mail\":\"true\"}";
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before reloading so each opened letter causes at most one reload of
        // page 1.
        if(needRefresh){
            needRefresh = false;
            loadData(1);
        }
    }

    @Override
    protected int setRecyclerViewType() {
        return AppListActivity.TYPE_SLIDE_RECYCLER_VIEW;
    }

    @Override
    protected String getUrl() {
        return "getAllLetterList/";
    }

    @Override
    protected HashMap<String, String> addParams(HashMap<String, String> paramsMap) {
        paramsMap.put("letterFrom","friends");
        return paramsMap;
    }

    @Override
    protected List<PenpalListBean.LettersBean> getDataList(PenpalListBean bean) {
        // A null response bean yields a null list rather than an empty one.
        return bean==null?null:bean.letters;
    }

    /**
     * An empty list shows no placeholder from this class.
     */
    @Override
    protected void showEmptyView() {

    }

    @Override
    protected void itemClick(PenpalListAdapter adapter, View view, int position) {

        PenpalListBean.LettersBean lettersBean=adapter.getItem(position);
        // The letter's friend is passed as the key, with 1 when its state is 2 and 0 otherwise.
        EmailDetailActivity.start(this, adapter.getItem(position).friend, lettersBean.state == 2 ? 1 : 0);

        if(lettersBean!=null && lettersBean.state==2){
            needRefresh = true;
        }
        PointEvent.newInstance().mail_HistoryLetter();

    }

    @Override
    protected void onChildItemClickListener(PenpalListAdapter mAdapter) {
        super.onChildItemClickListener(mAdapter);
        // The delete button hands over the row index and that row's friend value, which
        // deleteUserLetters uses as the id.
        mAdapter.setOnChildClickListener(R.id.tv_delete,
                (view, view1, i) -> delete(i,mAdapter.getItem(i).friend));
    }

    /**
     * On any server response, the row tapped is removed from wherever it now sits and the open
     * slide menu is closed. On failure the row stays and the user is told.
     */
    private void delete(int position,String id){
        // The row object is captured before the request, because rows may shift before the
        // response arrives.
        final PenpalListBean.LettersBean item = mAdapter.getItem(position);
        AppNetApi.deleteUserLetters(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(PenpalListActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                ((SlideRecyclerView)recyclerView).closeMenu();
            }

            @Override
            public void onResponse(String response) {
                // The row is found by identity, not by the old index; if it is no longer in the
                // adapter nothing is removed.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    if (mAdapter.getItem(i) == item) {
                        mAdapter.removeItem(i);
                        break;
                    }
                }
                ((SlideRecyclerView)recyclerView).closeMenu();
            }
        });
    }

    @Override
    protected PenpalListAdapter initAdapter() {
        // Sets the list background while the adapter is created.
        setBackgroundResource(R.color.cbt_new_bg3);
        return new PenpalListAdapter(this);
    }
}
