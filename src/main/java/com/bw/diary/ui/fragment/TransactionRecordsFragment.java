/*
 * Lists letter conversations with friends from "getAllLetterList/", excluding strangers, in a
 * swipe-to-reveal recycler view. initView shows a loading dialog, and the first finishRefresh
 * dismisses it and drops it. The list reloads through initData on every resume and on each
 * UpdateEmailEvent. Tapping a row opens the letters for that friend's mobile number. The swipe
 * menu's delete button asks for confirmation, deletes on the server, and removes the row locally
 * on success.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bw.diary.R;
import com.bw.diary.app.AppListActivity;
import com.bw.diary.app.AppListFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TransactionRecordsBean;
import com.bw.diary.ui.activity.LetterListActivity;
import com.bw.diary.ui.adapter.TransactionRecordsAdapter;
import com.bw.diary.ui.dialog.EmailDeleteDialog;
import com.bw.diary.widget.SlideRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionRecordsFragment extends AppListFragment<TransactionRecordsBean,TransactionRecordsBean.LettersBeanX, TransactionRecordsAdapter> {


    //加载中弹窗
    private LoadingDailog loadDialog;


    /**
     * param1 is not used; the arguments bundle stays empty.
     */
    public static TransactionRecordsFragment newInstance(String param1) {
        TransactionRecordsFragment fragment = new TransactionRecordsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delivered on the main thread; the event's contents are not read, it only triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent userLoginMessageEvent) {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including the first time and after returning
        // from a letter screen.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_records;
    }

    @Override
    protected void initView() {
        super.initView();
        // A dialog is created only when none exists; because finishRefresh nulls it, a later
        // initView would create and show a new one.
        if(loadDialog==null){
            loadDialog = new LoadingDailog.Builder(getActivity())
                    .setMessage("网络请求中...")
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();
        }
        if(loadDialog!=null){
            loadDialog.show();
        }
    }

    @Override
    protected int setRecyclerViewType() {
        // The slide type matters because delete casts recyclerView to SlideRecyclerView.
        return AppListActivity.TYPE_SLIDE_RECYCLER_VIEW;
    }


    @Override
    protected void addParams(HashMap<String, String> params) {
        params.put("letterFrom","friends");
        params.put("excludeStranger","1");
    }


    @Override
    protected String getUrl() {
        return "getAllLetterList/";
    }

    @Override
    protected List<TransactionRecordsBean.LettersBeanX> getDataList(TransactionRecordsBean json) {
        return json == null ? null : json.getLetters();
    }

    @Override
    protected TransactionRecordsAdapter initAdapter() {
        return new TransactionRecordsAdapter(getActivity());
    }


    @Override
    protected void finishRefresh() {
        super.finishRefresh();
        // Dismisses once and clears the reference, so later refreshes leave dialogs alone.
        if(loadDialog!=null){
            loadDialog.dismiss();
            loadDialog=null;
        }
    }

    @Override
    protected void showEmptyView() {
    }


    @Override
    protected void itemClick(TransactionRecordsAdapter adapter, View view, int position) {
        TransactionRecordsBean.LettersBeanX item = adapter.getItem(position);
        // The conversation is keyed by the mobile number in the item's friend detail.
        LetterListActivity.start(getContext(), item.getFriendDetail().getMobile(),0);
    }

    @Override
    protected void onChildClickListener() {
        super.onChildClickListener();
        // The position is captured at tap time and is read again only when the dialog is
        // confirmed.
        mAdapter.setOnChildClickListener(R.id.tv_delete, (d, view1, position) -> {
            EmailDeleteDialog.Builder builder = new EmailDeleteDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(false);
            builder.setPOSClickListener(new EmailDeleteDialog.Builder.POSClickListener() {
                @Override
                public void Pos() {
                    delete(position,mAdapter.getItem(position).getFriend());
                }
            });
            builder.show();

        });
    }
    final void delete(int position,String id) {
        // The item is captured before the request so the success handler can find it by equals,
        // even if rows shifted while the request ran.
        final TransactionRecordsBean.LettersBeanX item = mAdapter.getItem(position);
        AppNetApi.deleteUserLetters(id,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the row stays in place and only its swipe menu is closed.
                toast("删除失败，请检查网络");
                ((SlideRecyclerView) recyclerView).closeMenu();
            }

            @Override
            public void onResponse(String response) {
                // The row tapped is removed from wherever it now sits.
                int at = mAdapter.getData().indexOf(item);
                // indexOf returns -1 when the item is gone, for example after a reload, and then
                // nothing is removed.
                if (at >= 0) {
                    mAdapter.removeItem(at);
                }
                ((SlideRecyclerView) recyclerView).closeMenu();
            }
        });
    }
}
