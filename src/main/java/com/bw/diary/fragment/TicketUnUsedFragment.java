/*
 * Lists coupons from AppNetApi.getUserGroupAdmissionList in a paged RecyclerView with
 * pull-to-refresh and load-more. page and mode are shared state: refresh and tab clicks reset page
 * to 1, load-more advances it, and mode picks between the two tabs. A response with data builds
 * the TicketAdapter the first time and later passes the data to setNotify. An empty first page
 * shows a no-data image, and an empty later page shows a toast. onResume reloads the current page
 * each time the fragment returns.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class TicketUnUsedFragment extends Fragment implements View.OnClickListener {

    View view;
    private GifImageView gifImageView;
    private ImageView img_no_data;
    private RecyclerView recyclerView;
    private TicketAdapter ticketAdapter;
    /**
     * 1-based page of the latest request; onFailure lowers it again when a load-more fails.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts as "1", the same value the layout_simi tab sets; onClick sets "0" for layout_gongkai
     * and "1" for layout_simi.
     */
    private String mode = "1";
    private RelativeLayout layout_coupon_type;
    private TextView tv_gongkai;
    private TextView tv_simi;
    private RelativeLayout layout_gongkai;
    private RelativeLayout layout_simi;

    public static TicketUnUsedFragment newInstance() {
        return new TicketUnUsedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // view is kept in a field because initViews finds every child through it.
        view = inflater.inflate(R.layout.fragment_coupon, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        gifImageView = view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = view.findViewById(R.id.img_no_data);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        //下拉刷新和上拉加载

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull  RefreshLayout refreshlayout) {
                // The indicator closes after 2000 ms whatever the request's result, so it does not
                // wait on the network.
                refreshlayout.finishRefresh(2000);
                // Load-more is switched back on before the list restarts from page 1.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getCouponList(page);
            } });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull  RefreshLayout refreshlayout) {
                // page is advanced before the request and is rolled back if the request fails.
                refreshlayout.finishLoadMore(2000);
                page++;
                getCouponList(page);
            } });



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
        // Passes the current page, so after loading pages 1 to 3 a resume requests page 3 again
        // rather than page 1.
        getCouponList(page);
    }

    private void getCouponList(int page) {
        // Every value is sent as a string, so the int page is turned into text by concatenation.
        AppNetApi.getUserGroupAdmissionList("0", page + "", "10",mode, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back only a failed load-more whose page is still current. If page 3 fails
                // while the field is 3, the field becomes 2. If a refresh has meanwhile reset the
                // field to 1, it is left alone. A failed page 1 is never lowered.
                if (page > 1 && TicketUnUsedFragment.this.page == page) {
                    TicketUnUsedFragment.this.page = page - 1;
                }
                // The callback can arrive after the fragment has left its activity; getActivity()
                // is then null and no toast can be shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                // Only code 200 is handled, so a response with any other code changes nothing on
                // screen.
                TicketBean bean = GsonUtils.jsonToBean(response, TicketBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        if (ticketAdapter == null) {
                            // The adapter is created on the first non-empty response and receives
                            // the current mode along with the data.
                            ticketAdapter = new TicketAdapter(getActivity(), 0, bean.getData(), getActivity(),mode);
                            recyclerView.setAdapter(ticketAdapter);
                        } else {
                            // Passes the page this request asked for, not the field, together with
                            // the current mode.
                            ticketAdapter.setNotify(bean.getData(), page,mode);
                        }
                        ticketAdapter.setTickOnClickListener(new TicketAdapter.TickOnClickListener() {
                            @Override
                            public void ticket() {
                            }
                        });

                    } else if (page > 1) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "没有更多啦~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty first page replaces the list with the no-data image.
                        img_no_data.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_gongkai://大众券
                layout_gongkai.setBackground(getResources().getDrawable(R.drawable.bg_coupon_type));
                layout_simi.setBackground(getResources().getDrawable(R.drawable.bg_radius_2_ffffff));
                // Switching tabs changes mode and restarts at page 1, so the next response comes
                // from the first page of the new mode.
                mode="0";
                tv_gongkai.setTextColor(Color.parseColor("#31C5CA"));
                tv_simi.setTextColor(Color.parseColor("#333333"));
                page = 1;
                // Passes 1 directly, matching the field that was just reset.
                getCouponList(1);
                break;
            case R.id.layout_simi://私密券

                layout_gongkai.setBackground(getResources().getDrawable(R.drawable.bg_radius_2_ffffff));
                layout_simi.setBackground(getResources().getDrawable(R.drawable.bg_coupon_type));
                // Same steps as the other tab, with the highlight colours swapped and mode set to
                // "1".
                mode="1";
                tv_gongkai.setTextColor(Color.parseColor("#333333"));
                tv_simi.setTextColor(Color.parseColor("#31C5CA"));

                page = 1;
                getCouponList(1);
                break;
        }
    }
}
