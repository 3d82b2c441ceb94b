/*
 * Shows the user's coupons in a bottom-anchored dialog and reports the coupon the user taps. Pages
 * are fetched through AppNetApi ten at a time, parsed with GsonUtils and shown in a RecyclerView.
 * Pull-to-refresh and load-more share one page counter: refresh resets it to 1, load-more advances
 * it, and a failed or non-200 response rolls it back. The first non-empty page creates the
 * adapter, and later pages go to its setNotify with their page number. After every non-empty page
 * the dialog re-applies the preselected couponId and routes taps to the registered CouponListener.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CouponBean;
import com.bw.diary.ui.adapter.CouponChoiceAdapter;
import com.bw.diary.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

public class CouponChoiceFragment extends DialogFragment {
    private Bundle bundle;
    private View view;
    private Window window;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_coupon_choice;
    private ImageView img_no_data;

    private CouponChoiceAdapter couponChoiceAdapter;

    /**
     * Page counter shared by the refresh, load-more and rollback paths; it starts at 1.
     */
    private int page = 1;
    /**
     * Preselected coupon id, taken from the arguments and passed to setSelect after each non-empty
     * page; it stays null when there are no arguments.
     */
    private String couponId;

    public CouponListener couponListener;

    /**
     * The id goes into the arguments bundle, not a field, so onCreateView can read it back when
     * the framework recreates the fragment.
     */
    public static CouponChoiceFragment newInstance(String couponId) {
        CouponChoiceFragment fragment = new CouponChoiceFragment();
        Bundle args = new Bundle();
        args.putString("couponId", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested here, before the content view is returned, so the dialog
        // shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        view = inflater.inflate(R.layout.fragment_coupon_choice, null);
        bundle = getArguments();
        if (bundle != null) {
            couponId = bundle.getString("couponId");
        }

        rcy_coupon_choice = view.findViewById(R.id.rcy_coupon_choice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_coupon_choice.setLayoutManager(linearLayoutManager);

        img_no_data = view.findViewById(R.id.img_no_data);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull to refresh reloads from the first page
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh animation is closed after 2000 ms whether or not the request
                // succeeds. Load-more is re-enabled so paging can resume from page 1.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getCouponList(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The counter is advanced before the request, and rollbackPage undoes it on
                // failure. For example, page 3 fails, page returns to 2, and the next load-more
                // asks for 3 again.
                page++;
                getCouponList(page);
            }
        });

        initData();

        return view;
    }

    private void initData() {
        getCouponList(page);
    }

    /**
     * Loads one page of the user's coupons, ten per page.
     *
     * @param page page number, starting at 1
     */
    private void getCouponList(int page) {
        // The page and the page size of ten are sent as strings. The callbacks capture the page
        // parameter, not the field, so each response knows which page it answers.
        AppNetApi.getUserCouponListNew("0",page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                CouponBean couponBean = GsonUtils.jsonToBean(response, CouponBean.class);

                // Any code other than 200 is handled like a network failure and only rolls back
                // the page counter.
                if (couponBean.getCode() == 200) {
                    if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);

                        // The adapter is built once, from the first non-empty page. Later pages
                        // are handed to setNotify with their page number, and the adapter decides
                        // how to merge them.
                        if (couponChoiceAdapter == null) {
                            couponChoiceAdapter = new CouponChoiceAdapter(getActivity(), 3, couponBean.getData());
                            rcy_coupon_choice.setAdapter(couponChoiceAdapter);
                        } else {
                            couponChoiceAdapter.setNotify(couponBean.getData(), page);
                        }

                        // The click listener is set again after every page and forwards the tapped
                        // coupon only when a CouponListener is registered.
                        couponChoiceAdapter.setChickOnClickListener(new CouponChoiceAdapter.ChickOnClickListener() {
                            @Override
                            public void chick(CouponBean.DataDTO dataDTO) {
                                if (couponListener != null) {
                                    couponListener.coupon(dataDTO);
                                }
                            }
                        });

                        // The selection is applied again after each page so the preselected coupon
                        // is still marked after the data changes.
                        couponChoiceAdapter.setSelect(couponId);
                    } else {
                        // An empty page after the first keeps the current list and shows a short
                        // toast. An empty first page hides the list and shows the no-data image.
                        if (page > 1) {
                            Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u5566~", Toast.LENGTH_SHORT).show();
                        } else {
                            img_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    rollbackPage(page);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                rollbackPage(page);
            }
        });
    }

    /**
     * Rolls back only if the counter still equals the failed page, so a late failure cannot undo a
     * newer refresh, and it never goes below 1. Example: page 3 fails while page is 3, so page
     * becomes 2; if a refresh has already set page to 1, it stays 1.
     */
    private void rollbackPage(int failedPage) {
        if (this.page == failedPage && failedPage > 1) {
            this.page = failedPage - 1;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent dialog anchored to the bottom, full screen width
        window = getDialog().getWindow();
        // Styled in onStart because the dialog window is available once super.onStart has run. The
        // window is made transparent, given the bottom-dialog animation, pinned to the bottom and
        // set to the display's full pixel width.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        lp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Callback that receives the coupon the user tapped in the list.
     */
    public interface CouponListener {
        void coupon(CouponBean.DataDTO dataDTO);
    }
}
