/*
 * Hosts the home screen: a ViewPager2 with one SelfLeftNewFragment page, a login prompt bar, a
 * write button and an extra entry image. onCreateView builds the pager and routes clicks on the
 * login and write views to onClick. On every resume, onResume reads the login state from
 * PreferenceManager to show or hide the login bar. It also shows img_god, which opens
 * SelfRightActivity, only when the user's role is "2". Writing a diary needs getLogin() to be
 * true; otherwise AppUtils.getLogin is opened.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.fragment.SelfLeftNewFragment;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeMainFragment extends Fragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout layout_banner;
    private RelativeLayout layout_group_banner;
    private Banner banner;
    private Banner group_banner_simi;
    private MyViewPagerIndicator indicator;
    private MyViewPagerIndicator indicator_line_simi;
    private GifImageView gifImageView;
    private TextView tv_self_content;
    private ImageView img_heart;
    private ImageView img_guzhang;

    private HashMap<String, String> hashMap_banner;

    /**
     * Held by the fragment across view rebuilds, so onCreateView clears it before adding pages;
     * otherwise a recreated view would add a second page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ItemFragmentAdapter itemFragmentAdapter;
    private ViewPager2 viewpager;
    private RelativeLayout layout_riqian;
    private ImageView img_home_bg;

    private int page = 1;
    private int frequency = 1;
    private RelativeLayout layout_home_top;
    private TextView tv_login;
    private ImageView img_login_close;
    private RelativeLayout layout_login_close;
    private ImageView img_to_write;
    private ImageView img_god;

    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main_new, container, false);
        viewpager = view.findViewById(R.id.viewpager);
        fragments.clear();
        fragments.add(SelfLeftNewFragment.newInstance());
        itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments);
        // The offscreen limit equals the page count (currently 1), so every page stays alive.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setUserInputEnabled(true);
        viewpager.setAdapter(itemFragmentAdapter);

        img_login_close = view.findViewById(R.id.img_login_close);
        img_login_close.setOnClickListener(this);
        tv_login = view.findViewById(R.id.tv_login);
        layout_login_close = view.findViewById(R.id.layout_login_close);
        layout_login_close.setOnClickListener(this);

        tv_login.setOnClickListener(this);

        img_to_write = view.findViewById(R.id.img_to_write);
        img_to_write.setOnClickListener(this);

        img_god = view.findViewById(R.id.img_god);
        // Starts hidden. onResume decides whether to show it.
        img_god.setVisibility(View.GONE);

        return view;
    }

    /**
     * Uses viewpager, so this must run after onCreateView. It moves to page 0 and registers a
     * page-change callback on each call.
     */
    public void initData() {
        viewpager.setCurrentItem(0, true);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    viewpager.setCurrentItem(position, true);
                } else {
                    viewpager.setCurrentItem(position, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume, so coming back logged in hides the bar without rebuilding the
        // view.
        if (PreferenceManager.getInstance().getLoginState()) {
            layout_login_close.setVisibility(View.GONE);
        } else {
            layout_login_close.setVisibility(View.VISIBLE);
        }

        if (PreferenceManager.getInstance().getLoginState()) {
            // Only role "2" sees img_god. Its click listener is set again on every resume that
            // passes this check.
            if (UserHelper.getUserBean(getActivity()).user.role.equals("2")) {
                img_god.setVisibility(View.VISIBLE);
                img_god.setOnClickListener(view -> {
                    startActivity(new Intent(getActivity(), SelfRightActivity.class));
                });
            } else {
                img_god.setVisibility(View.GONE);
            }
        } else {
            img_god.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // tv_login and the whole login bar share one path into login().
        switch (view.getId()) {
            case R.id.tv_login:
            case R.id.layout_login_close:
                login();
                break;
            case R.id.img_login_close:
                // Hides the bar only until the next onResume, which shows it again while still
                // logged out.
                layout_login_close.setVisibility(View.GONE);
                break;
            case R.id.img_to_write:
                // getLogin() gates writing. When it is false, the login flow opens instead.
                if (PreferenceManager.getInstance().getLogin()) {
                    DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "0", "", null);
                    // After the write screen starts, builds the default map from
                    // AppNetApi.getMaiDianDefault, adds kid "5" and posts it via getMaiDian with
                    // no callback.
                    HashMap map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "5");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(getActivity());
                }
                break;
        }
    }

    private void login() {
        // Opens the login flow only when getLogin() is false. When already logged in, the tap does
        // nothing.
        if (!PreferenceManager.getInstance().getLogin()) {
            AppUtils.getLogin(getActivity());
        }
    }
}
