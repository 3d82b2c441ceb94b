/*
 * Displays a paged list of the user's coupons, loaded from AppNetApi.getUserCouponListNew with "1"
 * as the first argument and rendered by CouponAdapter in mode 1. onCreateView inflates the coupon
 * layout, and initViews sets up a vertical RecyclerView inside a SmartRefreshLayout with refresh
 * and load-more listeners. Resume, refresh and load-more all go through getCouponList. The page
 * field is the shared state: refresh resets it to 1, load-more increments it, and the failure
 * callback may decrement it. A successful answer shows either the list or an empty-state image.
 */
package com.bw.diary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CouponBean;
import com.bw.diary.ui.adapter.CouponAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class CouponUsedFragment extends Fragment {

    View view;

    private RelativeLayout layout_coupon_type;

    private GifImageView gifImageView;

    private ImageView img_no_data;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Page most recently requested, starting at 1, shared by resume, refresh, load-more and the
     * failure callback.
     */
    private int page = 1;

    /**
     * Null until a response brings data; its presence decides whether a list creates the adapter
     * or goes to setNotify.
     */
    private CouponAdapter couponAdapter;

    public static CouponUsedFragment newInstance() {
        CouponUsedFragment fragment = new CouponUsedFragment();
        return fragment;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon, container, false);

        initViews();

        return view;
    }

    private void initViews(){
        layout_coupon_type = view.findViewById(R.id.layout_coupon_type);
        // This list does not use the coupon-type row, so it is hidden.
        layout_coupon_type.setVisibility(View.GONE);
        gifImageView = (GifImageView) view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);
        img_no_data = view.findViewById(R.id.img_no_data);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Closes the refresh animation after a fixed 2000 ms, independent of the request.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);

                // Refresh restarts at page 1 and re-enables load-more just above.
                page = 1;

                getCouponList(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);

                // Incremented first so the request fetches the following page; for example page 1
                // becomes 2 and page 2 is requested.
                page++;

                getCouponList(page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches the page stored in the field each time the fragment resumes.
        getCouponList(page);
    }

    private void getCouponList(int page){
        AppNetApi.getUserCouponListNew("1",page+"","10",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more gives its page back so the next load-more asks for it again.
                if (page > 1 && CouponUsedFragment.this.page == page){
                    // Applies only while the field still equals the failed page, so a refresh that
                    // has reset it to 1 in the meantime is not undone. Example: the field is 2 and
                    // page 2 fails, so the field returns to 1.
                    CouponUsedFragment.this.page--;
                }
                // Skips the toast when the fragment is no longer attached and getActivity() is
                // null.
                if (getActivity() != null){
                    Toast.makeText(getActivity(),"加载失败，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {

                CouponBean couponBean = GsonUtils.jsonToBean(response, CouponBean.class);
                // Nothing on screen changes unless the code is 200.
                if (couponBean.getCode() == 200){
                    if (couponBean.getData() != null && couponBean.getData().size() > 0){
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);
                        // The first list with data builds the adapter; any later list is passed to
                        // setNotify along with the page it belongs to.
                        if (couponAdapter == null){
                            couponAdapter = new CouponAdapter(getActivity(),1,couponBean.getData());
                            recyclerView.setAdapter(couponAdapter);
                        }else {
                            couponAdapter.setNotify(couponBean.getData(),page);
                        }
                    }else {
                        // An empty answer for a later page keeps the current list and only shows a
                        // no-more-items toast; an empty first page replaces the list with the
                        // empty-state image.
                        if (page > 1){
                            if (getActivity() != null){
                                Toast.makeText(getActivity(),"没有更多啦~",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            img_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
