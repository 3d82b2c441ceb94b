/*
 * Shows a paged, vertically scrolling list of tickets fetched over the network for one of two
 * modes, with pull-to-refresh and pull-to-load-more. Every fetch goes through getCouponList, which
 * asks for one page in the current mode. On success it either creates the adapter from the first
 * non-empty result or hands later results, with their page number and mode, to the existing
 * adapter. The page and mode fields are shared state: refresh and the mode toggles reset page to
 * 1, load-more advances it, a failed load-more steps it back, and onResume re-requests whatever
 * page is current. Views must be bound in initViews before any fetch, because the callbacks touch
 * them directly.
 */
package com.bw.diary.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TicketBean;
import com.bw.diary.ui.adapter.TicketAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class TicketUsedFragment extends Fragment implements View.OnClickListener {
    View view;
    private GifImageView gifImageView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TicketAdapter ticketAdapter;
    private ImageView img_no_data;
    /**
     * One-based number of the page most recently requested; refresh, load-more, the mode toggles
     * and the failure rollback all read or write it.
     */
    private int page = 1;
    private String mode = "1";//0为公开，1为私密
    private RelativeLayout layout_coupon_type;
    private TextView tv_gongkai, tv_simi;
    private RelativeLayout layout_gongkai, layout_simi;

    public TicketUsedFragment() {
        // Required empty public constructor
    }

    public static TicketUsedFragment newInstance() {
        TicketUsedFragment fragment = new TicketUsedFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initViews looks up every child view from it, so inflation must
        // come first.
        view = inflater.inflate(R.layout.fragment_coupon, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        gifImageView = view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = view.findViewById(R.id.img_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {          //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed 2000 ms delay, whether or not the request has
                // finished by then.
                refreshlayout.finishRefresh(2000);
                // Turns load-more back on in case the layout switched it off, then starts again
                // from the first page.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getCouponList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {    //加载
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page advances before the request and is never rolled back on an empty
                // result, so each further pull asks for the next number.
                page++;
                getCouponList(page);
            }
        });
        layout_coupon_type = view.findViewById(R.id.layout_coupon_type);
        tv_gongkai = view.findViewById(R.id.tv_gongkai);
        tv_simi = view.findViewById(R.id.tv_simi);
        layout_gongkai = view.findViewById(R.id.layout_gongkai);
        layout_simi = view.findViewById(R.id.layout_simi);
        layout_gongkai.setOnClickListener(this);
        layout_simi.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, and asks again for the
        // current page: after scrolling to page 3, it re-requests page 3, not page 1.
        getCouponList(page);

    }

    /**
     * 获取票券列表
     */
    private void getCouponList(int page) {
        // Here page is the parameter captured by the callback, so each response is handled by the
        // page it asked for, even if the field has changed since.
        AppNetApi.getUserGroupAdmissionList("1", page + "", "10", mode, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more undoes its page++ so the next pull retries the same number.
                // The check against the field stops an older request, such as page 2 failing after
                // a refresh set the field to 1, from overwriting newer state. Page 1 is never
                // stepped back.
                if (page > 1 && TicketUsedFragment.this.page == page) {
                    TicketUsedFragment.this.page = page - 1;
                }
                // The fragment may already be detached when the callback runs, leaving no context
                // for the toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                TicketBean ticketBean = GsonUtils.jsonToBean(response, TicketBean.class);
                // Any code other than 200 leaves the list and the no-data image as they are.
                if (ticketBean.getCode() == 200) {
                    if (ticketBean.getData() != null && ticketBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        // The adapter is built only once, from the first non-empty result; every
                        // later page, including a new first page after refresh or a mode switch,
                        // goes through setNotify with its page and mode.
                        if (ticketAdapter == null) {
                            ticketAdapter = new TicketAdapter(getActivity(), 1, ticketBean.getData(), getActivity(), mode);
                            recyclerView.setAdapter(ticketAdapter);
                        } else {
                            ticketAdapter.setNotify(ticketBean.getData(), page,mode);
                        }
                    } else {
                        // An empty later page only tells the user there is nothing more. An empty
                        // first page hides the list and shows the no-data image instead.
                        if (page > 1) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "没有更多啦~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            img_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gongkai:
                //公开
                layout_gongkai.setBackground(getResources().getDrawable(R.drawable.bg_coupon_type));
                layout_simi.setBackground(getResources().getDrawable(R.drawable.bg_radius_2_ffffff));
                // Switching mode resets paging and fetches the first page; the callback then
                // passes the new mode on to the adapter.
                mode = "0";
                tv_gongkai.setTextColor(Color.parseColor("#31C5CA"));
                tv_simi.setTextColor(Color.parseColor("#333333"));
                page = 1;
                getCouponList(1);
                break;
            case R.id.layout_simi:
                //私密
                layout_gongkai.setBackground(getResources().getDrawable(R.drawable.bg_radius_2_ffffff));
                layout_simi.setBackground(getResources().getDrawable(R.drawable.bg_coupon_type));
                // Same reset as the other toggle, but with the highlight styles swapped.
                mode = "1";
                tv_gongkai.setTextColor(Color.parseColor("#333333"));
                tv_simi.setTextColor(Color.parseColor("#31C5CA"));
                page = 1;
                getCouponList(1);
                break;
        }
    }
}
