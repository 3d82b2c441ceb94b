/*
 * Shows the user's circles in two lists, pinned ones on top and the rest below, and lets each row
 * pin, unpin or leave a circle through the network API. initData loads both lists. Each action's
 * success callback shows the server's message and then reloads whichever list or lists the action
 * changed. The lower list is paged: pull-to-refresh and load-more set the shared page field,
 * getUntopCircles reads it, and a failed page request steps it back. The pinned list is fetched
 * whole, with no paging.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CirclesBean;
import com.bw.diary.ui.adapter.MyCircleDownAdapter;
import com.bw.diary.ui.adapter.MyCircleTopAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import timber.log.Timber;

public class MyCircleFragment extends AppFragment {


    private RelativeLayout mRlBack;
    private RecyclerView topRecyclerView, downRecyclerView;
    private TextView topTv;
    private MyCircleDownAdapter mMyCircleDownAdapter;
    private MyCircleTopAdapter mMyCircleTopAdapter;
    /**
     * Current page of the unpinned list, starting at 1. It is raised before a load-more request
     * and lowered again if that request fails, so it stays at the last page actually loaded.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;


    public static MyCircleFragment newInstance(String param1) {
        MyCircleFragment fragment = new MyCircleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initView() {
        topTv = (TextView) findViewById(R.id.top_tv);
        topRecyclerView = (RecyclerView) findViewById(R.id.top_recyclerView);
        mMyCircleTopAdapter = new MyCircleTopAdapter();
        topRecyclerView.setAdapter(mMyCircleTopAdapter);
        // Rows of the pinned list report a type and a circle id: type "1" unpins the circle, and
        // any other type leaves it.
        mMyCircleTopAdapter.setPOSClickListener(new MyCircleTopAdapter.POSClickListener() {
            @Override
            public void Pos(String type, String id) {
                if ("1".equals(type)) {
                    AppNetApi.untopCircle(id, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            toast("取消置顶失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            // Unpinning moves a circle from the pinned list into the other one, so
                            // both lists are reloaded.
                            initData();
                        }
                    });
                } else {

                    AppNetApi.quitCircle(id, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            toast("退出失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            // Leaving from the pinned list only removes a pinned row, so only that
                            // list is reloaded.
                            getTopCircles();
                        }
                    });
                }
            }
        });



        downRecyclerView = (RecyclerView) findViewById(R.id.down_recyclerView);
        mMyCircleDownAdapter = new MyCircleDownAdapter();
        downRecyclerView.setAdapter(mMyCircleDownAdapter);
        // Rows of the unpinned list use the same codes, except that "1" pins the circle instead of
        // unpinning it.
        mMyCircleDownAdapter.setPOSClickListener(new MyCircleDownAdapter.POSClickListener() {
            @Override
            public void Pos(String type, String id) {
                if ("1".equals(type)) {
                    AppNetApi.topCircle(id, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            toast("置顶失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            // Pinning changes both lists, so initData reloads them together.
                            initData();
                        }
                    });
                } else {
                    AppNetApi.quitCircle(id, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            toast("退出失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            toast(successBean.getErrormsg());
                            // Reloads the unpinned list at the current page, which may be above 1
                            // after load-more.
                            getUntopCircles();
                        }
                    });
                }

            }
        });


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {

                // The page is raised before the request; getUntopCircles lowers it again if the
                // request fails, so 3 would go back to 2.
                page++;
                getUntopCircles();
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {

                // Refresh goes back to the first page; the pinned list is not reloaded here.
                page = 1;
                getUntopCircles();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

        getTopCircles();
        getUntopCircles();

    }


    public void getTopCircles() {
        // Requests the pinned circles. A failure only hides the dialog and leaves the list as it
        // was.
        AppNetApi.getTopCircles("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                CirclesBean circlesBean = GsonUtils.jsonToBean(response, CirclesBean.class);
                if (circlesBean.getCode() == 200) {
                    // The header shows the pinned count over the fixed figure 6, so three pinned
                    // circles give 置顶（3/6）.
                    topTv.setText("置顶（"+circlesBean.getData().size()+"/6）");
                    mMyCircleTopAdapter.setNewData(circlesBean.getData());
                }
            }
        });
    }


    public void getUntopCircles() {
        // Both the failure path and the success path end the refresh and load-more indicators, so
        // the pull gesture never stays spinning.
        AppNetApi.getUntopCircles("", page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page never drops below 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                CirclesBean circlesBean = GsonUtils.jsonToBean(response, CirclesBean.class);
                // Only code 200 changes the list. Any other code leaves the current items shown
                // and steps a raised page back.
                if (circlesBean.getCode() == 200) {
                    mMyCircleDownAdapter.setNewData(circlesBean.getData(), page);
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.my_circle_fragemt;
    }
}
