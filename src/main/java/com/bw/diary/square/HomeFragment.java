package com.bw.diary.square;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.MyCalendarActivity;
import com.bw.diary.ui.activity.MyCircleActivity;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Home screen with the My, Recommend and Following pages in a ViewPager. The tab bar, top buttons
 * and message red dot sit above the pager.
 */
public class HomeFragment extends AppFragment implements View.OnClickListener {

    private RelativeLayout circle_top, czjh_top, msg;
    private RelativeLayout btn_czxzs;
    private RelativeLayout tabbar_ygz_ll;
    private TextView tabbar_my_tv, tabbar_tj_tv, tabbar_ygz_tv;
    private ImageView tabbar_my_img, tabbar_tj_img, tabbar_ygz_img, add, msg_red;
    private LinearLayout tabbar_my_ll, tabbar_tj_ll, rootview;
    private ViewPager viewpager;
    private ViewPagerAdapter adapter;
    private TextView bubble_right;
    private RelativeLayout mMsg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        // mMsg and msg are both bound to R.id.msg, so they refer to the same view.
        mMsg= findViewById(R.id.msg);

        circle_top = findViewById(R.id.circle_top);
        czjh_top = findViewById(R.id.czjh_top);
        btn_czxzs = findViewById(R.id.btn_czxzs);
        tabbar_my_tv = findViewById(R.id.tabbar_my_tv);
        tabbar_my_img = findViewById(R.id.tabbar_my_img);
        tabbar_my_ll = findViewById(R.id.tabbar_my_ll);
        tabbar_tj_tv = findViewById(R.id.tabbar_tj_tv);
        tabbar_tj_img = findViewById(R.id.tabbar_tj_img);
        tabbar_tj_ll = findViewById(R.id.tabbar_tj_ll);
        tabbar_ygz_tv = findViewById(R.id.tabbar_ygz_tv);
        tabbar_ygz_img = findViewById(R.id.tabbar_ygz_img);
        tabbar_ygz_ll = findViewById(R.id.tabbar_ygz_ll);
        msg_red = findViewById(R.id.msg_red);
        msg = findViewById(R.id.msg);
        rootview = findViewById(R.id.rootview);
        tabbar_my_ll.setOnClickListener(this);
        tabbar_tj_ll.setOnClickListener(this);
        tabbar_ygz_ll.setOnClickListener(this);
        msg.setOnClickListener(this);

        viewpager = findViewById(R.id.viewpager);
        List<Fragment> list = new ArrayList<>();
        HomeMyFragment myFragment = new HomeMyFragment();
        list.add(myFragment);

        HomeTJFragment tjFragment = new HomeTJFragment();
        list.add(tjFragment);

        HomeYGZFragment ygzFragment = new HomeYGZFragment();
        list.add(ygzFragment);

        adapter = new ViewPagerAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // With the limit equal to the page count, every page stays alive when the user swipes away
        // from it.
        viewpager.setOffscreenPageLimit(list.size());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected tab gets text size 18 and a visible indicator, and the others get
                // 15 with the indicator hidden. Every branch posts UpdateBubbleEvent(0) and hides
                // the message view and top shortcuts. The add button is hidden only on page 0.
                if (i == 0) {
                    mMsg.setVisibility(View.GONE);
                    circle_top.setVisibility(View.GONE);
                    czjh_top.setVisibility(View.GONE);
                    btn_czxzs.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    add.setVisibility(View.GONE);
                    tabbar_my_tv.setTextSize(18);
                    tabbar_my_tv.setTextColor(0xffffffff);
                    tabbar_my_img.setVisibility(View.VISIBLE);

                    tabbar_tj_tv.setTextSize(15);
                    tabbar_tj_tv.setTextColor(0xffffffff);
                    tabbar_tj_img.setVisibility(View.INVISIBLE);

                    tabbar_ygz_tv.setTextSize(15);
                    tabbar_ygz_tv.setTextColor(0xffffffff);
                    tabbar_ygz_img.setVisibility(View.INVISIBLE);
                }
                if (i == 1) {

                    mMsg.setVisibility(View.GONE);
                    circle_top.setVisibility(View.GONE);
                    czjh_top.setVisibility(View.GONE);
                    btn_czxzs.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));

                    tabbar_my_tv.setTextSize(15);
                    tabbar_my_tv.setTextColor(0xffffffff);
                    tabbar_my_img.setVisibility(View.INVISIBLE);

                    tabbar_tj_tv.setTextSize(18);
                    tabbar_tj_tv.setTextColor(0xffffffff);
                    tabbar_tj_img.setVisibility(View.VISIBLE);

                    tabbar_ygz_tv.setTextSize(15);
                    tabbar_ygz_tv.setTextColor(0xffffffff);
                    tabbar_ygz_img.setVisibility(View.INVISIBLE);
                }

                if (i == 2) {
                    mMsg.setVisibility(View.GONE);
                    circle_top.setVisibility(View.GONE);
                    czjh_top.setVisibility(View.GONE);
                    btn_czxzs.setVisibility(View.VISIBLE);
                    add.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));

                    tabbar_my_tv.setTextSize(15);
                    tabbar_my_tv.setTextColor(0xffffffff);
                    tabbar_my_img.setVisibility(View.INVISIBLE);

                    tabbar_tj_tv.setTextSize(15);
                    tabbar_tj_tv.setTextColor(0xffffffff);
                    tabbar_tj_img.setVisibility(View.INVISIBLE);

                    tabbar_ygz_tv.setTextSize(18);
                    tabbar_ygz_tv.setTextColor(0xffffffff);
                    tabbar_ygz_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        findViewById(R.id.circle_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCircleActivity.actionStart(view.getContext());
                //根据切换图标小气泡
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
            }
        });
        czjh_top.setOnClickListener(this);
        btn_czxzs.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // add is bound here rather than in initView, and onPageSelected and onClick both use it.
        bubble_right = findViewById(R.id.bubble_right);
        bubble_right.setOnClickListener(this);

        add = findViewById(R.id.add);
        add.setOnClickListener(this);

        AppNetApi.getSquareNews(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    if(response.contains("result")){

                        MsgBean msgBean = GsonUtils.jsonToBean(response, MsgBean.class);
                        if (msgBean != null) {
                            if (msgBean.isResult()) {

                                // The red dot is hidden only when all three counts are below 1.
                                // For example, followed 0, interaction 0 and notice 2 shows it. A
                                // failed request or a false result leaves the dot as it was.
                                if (msgBean.getNum_followed() < 1 && msgBean.getNum_interaction() < 1 && msgBean.getNum_notice() < 1) {
                                    //隐藏 小红点
                                    msg_red.setVisibility(View.GONE);
                                }else {
                                    //显示 小红点
                                    msg_red.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabbar_my_ll://我的
                // setCurrentItem also fires onPageSelected when the page really changes, which
                // repeats the tab styling and posts the bubble event a second time.
                viewpager.setCurrentItem(0);
                add.setVisibility(View.GONE);
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                break;
            case R.id.tabbar_tj_ll://推荐

                viewpager.setCurrentItem(1);
                add.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UpdateBubbleEvent(0));

                break;
            case R.id.tabbar_ygz_ll://关注
                viewpager.setCurrentItem(2);
                add.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                break;

            // There is no break here, so add falls through to bubble_right and both open the
            // publish screen.
            case R.id.add:

            case R.id.bubble_right:
                //跳转发布
                Intent intent = new Intent(view.getContext(), AddCircleDTActivity.class);
                startActivity(intent);
                break;

            case R.id.czjh_top:
                MyCalendarActivity.start(view.getContext());
                //根据切换图标小气泡
                EventBus.getDefault().post(new UpdateBubbleEvent(0));

                break;

            case R.id.msg:
                Intent intentMsg = new Intent(getActivity(), MSGActivity.class);
                startActivity(intentMsg);

                //根据切换图标小气泡
                EventBus.getDefault().post(new UpdateBubbleEvent(0));

                break;

            default:
                break;
        }
    }

    private void popupshow(View view) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.popup_item_gc_menu, null);
        // Being focusable and outside-touchable lets a tap outside close the popup.
        PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        TextView tv1 = content.findViewById(R.id.tv1);
        TextView tv2 = content.findViewById(R.id.tv2);
        // The popup is offset 200 px to the left and 400 px up from the anchor's drop-down
        // position.
        pop.showAsDropDown(view, -200, -400, Gravity.TOP);
        tv1.setOnClickListener(view1 -> {
            //跳转心情检测
            MoodCheckActivity.start(getContext(),"1");
            // Each menu item closes the popup after starting its screen, so it is not left open
            // behind the new activity.
            pop.dismiss();
        });

        tv2.setOnClickListener(view12 -> {
            //跳转发布
            Intent intent = new Intent(view.getContext(), AddCircleDTActivity.class);
            startActivity(intent);
            pop.dismiss();
        });


    }

}
