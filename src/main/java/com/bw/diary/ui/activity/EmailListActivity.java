/*
 * Shows the user's letters from the "consultant" side in a list with slide-out row menus, building
 * on a shared list base class that calls these overrides to get the endpoint, the request
 * parameters, the row list and the adapter. Tapping a row opens the detail screen. If the tapped
 * letter has state 2, a flag is set so the list reloads page 1 on the next resume. The slide-menu
 * delete button sends the row's friend id to the delete API, and on success removes the row that
 * still carries that id.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppEmailListActivity;
import com.bw.diary.app.AppListActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailListBean;
import com.bw.diary.ui.adapter.EmailListAdapter;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.widget.SlideRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class EmailListActivity extends AppEmailListActivity<EmailListBean, EmailListBean.LettersBean, EmailListAdapter> {

    /**
     * Set only in itemClick and cleared in onResume before the reload, so each flagged visit
     * triggers exactly one reload of page 1.
     */
    private boolean needRefresh = false;

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmailListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    private String cocosData = "";

    @Override
    public void finish() {
        cocosData = "{\"target\":\"sign\",\"today_signed\":\"true\"\",\"sign_days\":\"7\"}";
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadData(1);
        }
    }

    @Override
    protected int setRecyclerViewType() {
        return AppListActivity.TYPE_SLIDE_RECYCLER_VIEW;
    }

    @Override
    protected HashMap<String, String> addParams(HashMap<String, String> paramsMap) {
        paramsMap.put("letterFrom", "consultant");
        return paramsMap;
    }

    @Override
    protected void showEmptyView() {

    }

    @Override
    protected List<EmailListBean.LettersBean> getDataList(EmailListBean dataBean) {
        // A null response bean yields a null list, not an empty one, and the base class gets that
        // null.
        return dataBean == null ? null : dataBean.letters;
    }

    @Override
    protected void itemClick(EmailListAdapter adapter, View view, int position) {
        EmailMeAndDetailActivity.start(this, adapter.getItem(position));

        // The item is read again after the detail screen has been launched, so the flag below is
        // set while that screen is opening.
        EmailListBean.LettersBean item = adapter.getItem(position);
        // Only items with state 2 mark the list as stale; other states leave it as it is.
        if (item != null && item.state == 2) {
            needRefresh = true;
        }
        PointEvent.newInstance().mail_HistoryLetter();
    }

    @Override
    protected void onChildItemClickListener(EmailListAdapter mAdapter) {
        super.onChildItemClickListener(mAdapter);
        // The friend id is captured at click time and used to find the row when the delete response arrives.
        mAdapter.setOnChildClickListener(R.id.tv_delete, (view, childView, position) ->
                delete(position, mAdapter.getItem(position).friend));
    }

    private void delete(int position, String friendId) {
        // On success or failure, the open slide menu is closed so the row does not stay swiped
        // open.
        AppNetApi.deleteUserLetters(friendId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(EmailListActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                ((SlideRecyclerView) recyclerView).closeMenu();
            }

            @Override
            public void onResponse(String response) {
                // Removes the row that currently holds that friend id, then closes the open slide menu.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    EmailListBean.LettersBean item = mAdapter.getItem(i);
                    if (item != null && TextUtils.equals(friendId, item.friend)) {
                        mAdapter.removeItem(i);
                        break;
                    }
                }
                ((SlideRecyclerView) recyclerView).closeMenu();
            }
        });
    }

    @Override
    protected String getUrl() {
        // Relative endpoint path that the base class uses to load each page.
        return "getAllLetterList/";
    }

    @Override
    protected EmailListAdapter initAdapter() {
        return new EmailListAdapter(this);
    }
}
