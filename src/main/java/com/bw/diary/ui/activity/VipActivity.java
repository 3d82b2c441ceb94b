/*
 * Shows a membership screen with a header and two pages. The header holds the user's name, avatar,
 * VIP badge and coin and diamond balances, all read from UserHelper's user bean. A track indicator
 * switches between a benefits page and a token purchase page. initView wires the views, builds the
 * pager, jumps to the requested page and fills the header. initData fetches the goods list and
 * gives member items to the first page and charge items to the second. refreshUserInfo fetches the
 * profile again, stores it and redraws the header.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.ui.adapter.IndicatorAdapter;
import com.bw.diary.ui.fragment.VipOneFragment;
import com.bw.diary.ui.fragment.VipTwoFragment;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.widget.indicator.TrackIndicatorView;

import okhttp3.Call;

public class VipActivity extends AppActivity {
    private AppCompatTextView tvMoney1, tvMoney2;
    private View vipIconView;

    /**
     * 跳转方法
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The page index is stored under the "position" key, which initView reads back: 0 opens the
     * benefits page and 1 opens the purchase page.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private int position = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.vip_activity;
    }

    @Override
    protected void initView() {
        // When the extra is missing, the index is 0, so the first page is shown.
        position = getIntent().getIntExtra("position", 0);
        AppCompatTextView tvName = (AppCompatTextView) findViewById(R.id.tv_name);
        tvMoney1 = (AppCompatTextView) findViewById(R.id.tv_money1);
        tvMoney2 = (AppCompatTextView) findViewById(R.id.tv_money2);
        CircleImageView ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        vipIconView = findViewById(R.id.iv_vip);
        trackIndicator = (TrackIndicatorView) findViewById(R.id.track_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvName.setText(CommonUtils.getStr(UserHelper.getUserBean(this).user.name, "用户昵称"));
        GlideUtil.setImage(this, ivAvatar,
                CommonUtils.getStr(UserHelper.getUserBean(this).user.avatar), R.drawable.mine_detaful_head);

        // loadTag must run before setCurrentItem, because ViewPager ignores setCurrentItem while
        // it has no adapter.
        loadTag();
        viewpager.setCurrentItem(position);
        PointEvent.newInstance().Vip_yearopen();
        refreshVip();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 刷新会员标识和余额显示
     */
    private void refreshVip() {
        // The icon's selected state follows UserHelper.isVip.
        vipIconView.setSelected(UserHelper.isVip(this));
        // getStr is given "0" as its second argument, so a missing count is not shown as an empty
        // balance.
        tvMoney1.setText("金币:" + CommonUtils.getStr(UserHelper.getUserBean(this).user.heartNums, "0"));
        tvMoney2.setText("钻石:" + CommonUtils.getStr(UserHelper.getUserBean(this).user.featherNums, "0"));
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo() {
        // On failure only the dialog is hidden, and the header keeps its old values.
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                // The order matters: the response JSON is saved under "USERBEAN", then the helper
                // reloads its bean, then refreshVip reads the updated values.
                SPUtils.saveData(getApplication(), "USERBEAN", response);
                UserHelper.refreshUserBean(getApplication());
                refreshVip();
            }
        });
    }


    private TrackIndicatorView trackIndicator;
    private ViewPager viewpager;
    private String[] titles = new String[]{"会员权益", "购买代币"};
    /**
     * The fragments are created once, when the activity is constructed. Their order must match
     * titles, with index 0 for benefits and index 1 for purchase, because getGoodsList sends data
     * by index.
     */
    private AppFragment[] fragments = new AppFragment[]{
            VipOneFragment.newInstance(),
            VipTwoFragment.newInstance(),
    };

    protected void loadTag() {
        trackIndicator.setBottomTrackWidth(34);
        initViewPager(fragments);
        // The indicator is attached after initViewPager has given the pager its adapter.
        trackIndicator.setAdapter(viewpager, new IndicatorAdapter(getActivity(), R.drawable.shape_bg_themecolor_2, titles));
    }

    private void initViewPager(AppFragment[] fragments) {
        // getItem returns the same instances held in the array, so loadData calls in getGoodsList
        // reach the fragments the pager shows.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        viewpager.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getGoodsList();
    }

    /**
     * 获取购买列表
     */
    private void getGoodsList() {
        AppNetApi.getGoodsList(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                // The member goods go to page 0 and the charge goods go to page 1.
                VipBean vipBean = GsonUtils.jsonToBean(response, VipBean.class);

                if (fragments[0] instanceof VipOneFragment) {
                    ((VipOneFragment) fragments[0]).loadData(vipBean.goods.member);
                }
                if (fragments[1] instanceof VipTwoFragment) {
                    ((VipTwoFragment) fragments[1]).loadData(vipBean.goods.charge);
                }
            }

            // Failures are ignored, so both pages stay without goods data.
            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
