/*
 * Shows a dialog listing a group's online members, fetched page by page from the server for one
 * group id and appended as the user scrolls. The constructor inflates the layout, binds the views
 * and adapter, then requests page 1. Each load-more raises the page and requests again, and the
 * response callback merges rows into the accumulated list, updates the count label and re-hands a
 * copy to the adapter. Callers receive row taps, the fixed footer choice and dismissal through
 * listener interfaces set on the builder.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.GroupDetailBean;
import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.OnLineAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public final class OnLineNumDialog {

    /**
     * All dialog state lives on this builder, so one instance tracks one group's paging from
     * construction until dismissal.
     */
    public static final class Builder extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private POSClickListener mPOSClickListener;
        private OnLineAdapter mOnLineAdapter;
        private RecyclerView recyclerView;
        private LinearLayout no_data;
        private Activity activity;
        private TextView theme;
        /**
         * Rows from every page fetched so far; page 1 clears it, later pages append.
         */
        private List<GroupOnlineListBean.DataDTO> dataDTOList;
        public OnlineOnClickListener onlineOnClickListener;
        public RemoveOnClickListener removeOnClickListener;
        public DismissOnClickListener dismissOnClickListener;
        private String cid = "0";
        /**
         * One-based page for the next request; load-more raises it and a failed later page lowers
         * it again.
         */
        private int page = 1;
        /**
         * Holds only the most recent parsed response, not the merged pages.
         */
        private GroupOnlineListBean mGroupOnlineListBean;
        private int onlineNum;
        private List<GroupDetailBean.MembersBean> members;
        private GroupDetailBean.GroupBean groupBean;
        private boolean isLeader;
        private SmartRefreshLayout refreshLayout;


        /**
         * Layout, animation and cancelability are set before the first request, so the dialog
         * content exists once data arrives.
         */
        public Builder(Context context, String cid, Activity activity, int onlineNum, List<GroupDetailBean.MembersBean> members, GroupDetailBean.GroupBean groupBean, boolean isLeader) {
            super(context);
            mContext = context;
            this.cid = cid;
            this.activity = activity;
            this.onlineNum = onlineNum;
            this.members = members;
            this.groupBean = groupBean;
            this.isLeader = isLeader;
            dataDTOList = new ArrayList<>();
            setContentView(R.layout.on_line_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // Views and adapter must be bound before the request starts, because both the success
            // and failure callbacks write to refreshLayout, no_data, theme and the adapter.
            loadView();
            loadData();
            loadListener();

            // The dismiss listener is read at dismissal time, so it may be set after construction.
            addOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss(BaseDialog dialog) {
                    if (dismissOnClickListener != null) {
                        dismissOnClickListener.dis();

                    }
                }
            });
        }

        public void setPOSClickListener(POSClickListener positiveClickListener) {
            mPOSClickListener = positiveClickListener;
        }

        public void setDismissOnClickListener(DismissOnClickListener dismissOnClickListener) {
            this.dismissOnClickListener = dismissOnClickListener;
        }

        private void loadData() {

            getMyGroupCoupons(cid);

        }

        public void setOnlineOnClickListener(OnlineOnClickListener onlineOnClickListener) {
            this.onlineOnClickListener = onlineOnClickListener;

        }

        /**
         * Returns the last response's rows only, so after pages 1 and 2 this gives page 2's rows,
         * not the merged list; null until a response has been parsed.
         */
        public List<GroupOnlineListBean.DataDTO> getAllData() {
            return mGroupOnlineListBean != null ? mGroupOnlineListBean.getData() : null;
        }


        public void setRemoveOnClickListener(RemoveOnClickListener removeOnClickListener) {
            this.removeOnClickListener = removeOnClickListener;
        }
        /**
         * Replaces the adapter's rows directly without touching dataDTOList, so the next page
         * loaded rebuilds the view from the accumulated list and drops these rows.
         */
        public void setData(List<GroupOnlineListBean.DataDTO> data){
            mOnLineAdapter.setNewData(data);
        }

        public void setMe(String de){
            LogUtils.e("----------------------------------------------status13123-------");
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mOnLineAdapter = new OnLineAdapter(getContext(), isLeader);
            recyclerView.setAdapter(mOnLineAdapter);
            no_data = findViewById(R.id.no_data);
            theme = findViewById(R.id.theme);
            // The footer control reports a fixed choice with an empty first value and 1, then
            // closes the dialog whether or not a listener is set.
            findViewById(R.id.no_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("", "无", 1);
                    }
                    dismiss();
                }
            });
            refreshLayout = findViewById(R.id.refreshLayout);
            // Pull-to-refresh is off, so page 1 is requested only once, by the constructor; only
            // load-more paging remains.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Asks the layout to end the loading indicator after 2000 ms even if the
                    // response is slower.
                    refreshlayout.finishLoadMore(2000);
                    // page is incremented before the request and is rolled back if the request
                    // fails.
                    page++;
                    getMyGroupCoupons(cid);
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener() {

        }

        /**
         * Requests the current value of page, not a page passed in, so callers must adjust page
         * first.
         */
        public void getMyGroupCoupons(String cid) {
            AppNetApi.getGroupOnlineList(cid, page, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A failed first page stays at 1; a failed page 3 returns page to 2, so the
                    // next load-more retries page 3.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishLoadMore(false);
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mGroupOnlineListBean =
                            GsonUtils.jsonToBean(response, GroupOnlineListBean.class);
                    // Any code other than 200 shows the empty view and leaves the list and paging
                    // unchanged.
                    if (mGroupOnlineListBean.getCode() == 200) {
                        no_data.setVisibility(View.GONE);
                        if (mGroupOnlineListBean.getData() != null && mGroupOnlineListBean.getData().size() > 0) {
                            // An empty or missing total shows a count of 0 instead of an empty
                            // label.
                            if (TextUtils.isEmpty(mGroupOnlineListBean.getTotal())) {
                                theme.setText("在线人数 " + 0);
                            } else
                                theme.setText("在线人数 " + mGroupOnlineListBean.getTotal());
                            // Each non-empty page is added to the list shown.
                            if (page == 1) {
                                dataDTOList.clear();
                            }
                            dataDTOList.addAll(mGroupOnlineListBean.getData());
                            // Gives the adapter a copy so later appends to dataDTOList do not
                            // change its rows directly; for example, 10 rows on page 1 and 8 on
                            // page 2 show 18.
                            mOnLineAdapter.setNewData(new ArrayList<>(dataDTOList));
                            // Only the current page's rows are pushed to the shared view model,
                            // not the merged list.
                            AppActivity.customViewModel.setOnline(mGroupOnlineListBean.getData());
                            // Reinstalled on every successful page; a row tap passes that row to
                            // the remove listener, then closes the dialog.
                            mOnLineAdapter.setOnLineOnClickListener(new OnLineAdapter.OnLineOnClickListener() {
                                @Override
                                public void Pos(GroupOnlineListBean.DataDTO data) {

                                    if (removeOnClickListener != null) {
                                        removeOnClickListener.reomveDialog(data);
                                    }
                                    dismiss();
                                }
                            });
                        } else {
                            // An empty page ends paging for this dialog: load-more stays off and
                            // the count label keeps its previous value.
                            refreshLayout.setEnableLoadMore(false);
                            ToastUtils.showToast("已经到底了~");
                        }
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    // A 304 also fell into the non-200 branch above, so the empty view is shown
                    // before the login screen opens.
                    if (mGroupOnlineListBean.getCode() == 304) {
                        LoginOneClckActivity.start(getActivity());
                    }
                }
            });
        }

        /**
         * Receives the footer choice: an empty first value, a fixed label and 1.
         */
        public interface POSClickListener {
            void Pos(String d1, String d2, int d3);
        }

        public interface OnlineOnClickListener {
            void online(List<GroupOnlineListBean.DataDTO> online_list);
        }


        /**
         * Receives the online row the user tapped; the dialog then dismisses itself.
         */
        public interface RemoveOnClickListener {
            void reomveDialog(GroupOnlineListBean.DataDTO remove);
        }

        /**
         * Called on every dismissal, whether from a row tap, the footer or cancelling.
         */
        public interface DismissOnClickListener {
            void dis();
        }



    }

}
