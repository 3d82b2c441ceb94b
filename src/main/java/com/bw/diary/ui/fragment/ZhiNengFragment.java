/*
 * Shows a promotional image to non-VIP users; tapping it opens the membership purchase screen and
 * sends a tracking event. newInstance stores the data bean and the VIP flag in the arguments.
 * onCreateView reads them back before calling initViews, which depends on both. For VIP users the
 * image is GONE, so only non-VIP users can reach the tap handler.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;

public class ZhiNengFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Stays null if the arguments lack it; initViews reads data.pic for non-VIP users, so non-VIP
     * instances need it set.
     */
    private ZhiNengKeBiaoBean.DataDTO data;
    private RecyclerView rcy_zhineng_renwu;
    private ImageView img_no_vip;
    private boolean isVip;
    private Bundle bundle;
    private int stageId;


    public static ZhiNengFragment newInstance(ZhiNengKeBiaoBean.DataDTO data, boolean isVip) {
        ZhiNengFragment zhiNengFragment = new ZhiNengFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putBoolean("isVip", isVip);
        zhiNengFragment.setArguments(args);
        return zhiNengFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets keyboard resizing on the host activity's window, which affects the whole screen,
        // not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_zhineng, container, false);
        bundle = getArguments();
        if (bundle != null) {
            data = (ZhiNengKeBiaoBean.DataDTO) bundle.getSerializable("data");
            // Without arguments isVip keeps its default of false, so the image is shown.
            isVip = bundle.getBoolean("isVip", false);
        }
        initViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void initViews() {
        img_no_vip = view.findViewById(R.id.img_no_vip);
        if (isVip) {
            img_no_vip.setVisibility(View.GONE);
        } else {
            img_no_vip.setVisibility(View.VISIBLE);
            // The image is only loaded when it will be visible.
            GlideUtil.setImage(getActivity(), img_no_vip, data.pic);
        }
        img_no_vip.setOnClickListener(v -> {
            // Opens the purchase screen with vip and vip_source both passed as the string "2".
            startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
            // Tracking map for this tap; user fields are added only when a user is stored.
            HashMap map = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
            if (UserHelper.getUserBean(getActivity()) != null) {
                // user_status is "1" when userType is not "0". Otherwise it is "2" if
                // is_scheduel_vip is true and "3" if not; for example, userType "0" without
                // is_scheduel_vip gives "3".
                String status = "3";
                if (UserHelper.getUserBean(getActivity()).user.userType.equals("0")) {
                    status = UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3";
                } else {
                    status = "1";
                }
                map.put("user_status", status);
                map.put("kid", "8");
            }
            // The event is sent even when no user is stored, just without user_status and kid.
            AppNetApi.getMaiDian(map, null);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
