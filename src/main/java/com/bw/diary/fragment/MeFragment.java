/*
 * Builds a profile screen: it inflates the layout, binds the header views, and wires the guide
 * overlay, the share and chat buttons, a two-page ViewPager2 with a hand-built tab header, and a
 * scroll-driven cross-fade between two top bars. onCreateView binds views and then calls initData,
 * which runs addTopView and initViewpager, so the fields those methods read must be bound first.
 * On every onResume a logged-in user's record is fetched by getUserInfo and written into avatars,
 * name, masked phone, points, background, head-widget frame and result labels. Tab taps and page
 * swipes restyle the headers and send a getMaiDian report carrying a kid value, while setPlayMusic
 * ties the music controls to AppBgPlayer and to per-user stored flags.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.SharePhotoFragment;
import com.bw.diary.event.RefreshHeaderView.ProductBean;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.IntegralHomeActivity;
import com.bw.diary.ui.activity.MyCenterActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.SettingActivity;
import com.bw.diary.ui.fragment.MyMedalFragment;
import com.bw.diary.ui.fragment.VipCoreFragment;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Implements View.OnClickListener only for the two tab header layouts, which initViewpager
 * registers with this; all other buttons use their own anonymous listeners.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    private SlidingTabLayout mTabView;
    private ViewPager mViewPager;
    private TextView mTvSign;
    private CircleImageView mIvMineImage;
    private TextView mNickName;
    private ImageView red_msg;
    private RelativeLayout top_title;
    private CircleImageView img_head;
    private ImageView hand_bg1;
    private TextView tv_result1;
    private ImageView img_bg;
    private CircleImageView mIvMineImage1;
    private RelativeLayout mFloatSearchRl;
    private TextView tv_count_item;//总共多少会员
    private ImageView image_muban;
    private TextView mTvSign1;
    private TextView mNickName1;
    private ImageView red_msg1;
    private RelativeLayout layout_muban_me;
    private ImageView img_share;
    private ImageView img_kefu;
    private ImageView img_online_kefu;
    /**
     * Drives the page count in initViewpager: index 0 becomes a VipCoreFragment and index 1 a
     * MyMedalFragment, each given its title string.
     */
    private String[] titles = {"会员中心", "我的勋章"};
    private ViewPager2 viewpager;
    /**
     * Reused across calls to initViewpager; it is cleared rather than replaced, so a second call
     * does not append duplicate pages.
     */
    private List<Fragment> fragmentList;
    private ItemFragmentAdapter itemFragmentAdapter;
    private RelativeLayout layout_huiyuan;
    private RelativeLayout layout_xunzhang;
    private TextView tv_huiyuan;
    private TextView tv_xunzhang;
    private View img_wode_huiyuan;
    private View img_wode_xunzhang;
    private ArrayList<ProductBean> list = new ArrayList<>();
    private ImageView hand_bg;
    private TextView points_tv;
    private TextView phone_tv;
    private TextView tv_result;
    private ImageView img_share2;
    private ImageView img_kefu2;
    private ImageView view2;
    private TextView play_name_tv;
    private ImageView play_next_iv;
    private com.airbnb.lottie.LottieAnimationView music_play_view;
    private ImageView music_play_iv;
    private LinearLayout music_play_llyt;
    private String userSelAvatar;
    private NestedScrollView nestedScrollView;
    private SmartRefreshLayout refreshView;
    private View view;
    private Toolbar toolbar;
    private AppBarLayout mAppBarLayout;

    /**
     * Refreshed from the AppBarLayout on every offset callback; a value of 0 means there is
     * nothing to collapse, and the collapse check treats it as not collapsed.
     */
    private int totalScrollRange;

    /**
     * Starts at -1 so the first offset callback is never skipped, because AppBarLayout offsets run
     * from 0 downward and the starting offset 0 differs from -1.
     */
    private int oldVerticalOffset = -1;

    private ViewGroup.LayoutParams params;

    private int height_left = 0, height_right = 0;


    /**
     * Takes no arguments and puts nothing in a Bundle, so the fragment starts with no saved
     * arguments.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Kept in a field because initData, addTopView, initViewpager and setPlayMusic all look up
        // their views from this root after inflation.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        top_title = view.findViewById(R.id.top_title);
        img_head = view.findViewById(R.id.img_head);
        hand_bg1 = view.findViewById(R.id.hand_bg1);
        tv_result1 = view.findViewById(R.id.tv_result1);
        img_bg = view.findViewById(R.id.img_bg);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        mFloatSearchRl = view.findViewById(R.id.rl_float_search);
        mTabView = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        toolbar = view.findViewById(R.id.toolbar);
        red_msg = view.findViewById(R.id.red_msg);

        // Views bound before this point, together with those bound before initData below, must
        // exist before initData runs, because its methods read top_title, mFloatSearchRl,
        // nestedScrollView and the view field.
        addListener();
        img_share = view.findViewById(R.id.img_share);
        // The dialog is shown through the child fragment manager, so it belongs to this fragment
        // rather than to the activity; both share icons open the same dialog with tag "share".
        img_share.setOnClickListener(view -> SharePhotoFragment.newInstance().show(getChildFragmentManager(), "share"));
        img_share2 = view.findViewById(R.id.img_share2);
        img_share2.setOnClickListener(view -> SharePhotoFragment.newInstance().show(getChildFragmentManager(), "share"));


        img_kefu = view.findViewById(R.id.img_kefu);
        img_kefu2 = view.findViewById(R.id.img_kefu2);
        // All three chat buttons do the same thing: they report kid "12" and open ChatActivity
        // with a fixed id and type 1. The getActivity check skips both when the fragment is no
        // longer attached.
        img_kefu.setOnClickListener(view -> {
            if (getActivity() != null) {
                HashMap map = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map.put("kid", "12");
                AppNetApi.getMaiDian(map, null);

                ChatActivity.actionStart(getActivity(), "1" + "0112341111", 1, "", "", null, null);
            }
        });
        img_kefu2.setOnClickListener(view -> {
            if (getActivity() != null) {
                HashMap map = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map.put("kid", "12");
                AppNetApi.getMaiDian(map, null);

                ChatActivity.actionStart(getActivity(), "1" + "0112341111", 1, "", "", null, null);
            }
        });
        tv_count_item = view.findViewById(R.id.tv_count_item);
        // 首次进入时显示引导遮罩
        layout_muban_me = view.findViewById(R.id.layout_muban_me);
        // The overlay is shown only while the stored first-run value is 0; any other value hides
        // it at once.
        if (PreferenceManager.getInstance().getFirst() == 0) {
            layout_muban_me.setVisibility(View.VISIBLE);
        } else {
            layout_muban_me.setVisibility(View.GONE);
        }
        // Tapping the overlay stores 1, so it is not shown again on later visits, restores the
        // window alpha to fully opaque and hides the overlay.
        layout_muban_me.setOnClickListener(view -> {
            PreferenceManager.getInstance().setFirst(1);
            AppUtils.backgroundAlpha(getActivity(), 1.0f);
            layout_muban_me.setVisibility(View.GONE);
        });
        mIvMineImage1 = view.findViewById(R.id.iv_mine_image1);


        // Called only after top_title, mFloatSearchRl, nestedScrollView and mIvMineImage1 are
        // bound, because initData reads the first three and getUserInfo later writes into
        // mIvMineImage1.
        initData();
        view.findViewById(R.id.set_info1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(view.getContext());
            }
        });
        // The second settings icon opens the same SettingActivity as set_info1.
        view.findViewById(R.id.set_info2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(view.getContext());
            }
        });
        img_online_kefu = view.findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(view -> {
            if (getActivity() != null) {
                HashMap map = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map.put("kid", "12");
                AppNetApi.getMaiDian(map, null);

                ChatActivity.actionStart(getActivity(), "1" + "0112341111", 1, "", "", null, null);
            }
        });
        return view;
    }

    private void addListener() {
    }

    /**
     * Sets the starting state of the two top bars: the title bar is invisible and the floating bar
     * is opaque, matching scroll position 0.
     */
    public void initData() {
        top_title.setAlpha(0f);
        mFloatSearchRl.setAlpha(1f);

        // addTopView must run before any user data arrives, because it binds mIvMineImage,
        // mNickName, phone_tv, points_tv, hand_bg and tv_result, which getUserInfo writes into.
        addTopView();
        initViewpager();

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("222222222222222", "" + 450);
                float alpha = 0f;
                // Maps scroll distance linearly onto opacity over the first 450 px. For example,
                // scrollY 225 gives alpha 0.5, so both bars sit at half opacity. At 450 or beyond
                // the title bar is fully shown and the floating bar is fully hidden.
                if (scrollY >= 450) {
                    alpha = 1f;
                } else {
                    alpha = scrollY / (450 * 1f);
                }
                top_title.setAlpha(alpha);
                // The two alphas always add up to 1, so one bar fades in exactly as the other
                // fades out.
                mFloatSearchRl.setAlpha(1f - alpha);
            }
        });
    }

    /**
     * Null until the first successful response in getUserInfo. The avatar click handler checks it
     * before opening MyCenterActivity.
     */
    UserBean userBean;

    /**
     * Fetches the user record by the stored mobile number. The failure callback does nothing, so
     * the views keep whatever they showed before.
     */
    private void getUserInfo() {
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // The views are updated only when the body is non-empty, contains the text
                // "result", parses into a UserBean, has result set to true and carries a non-null
                // user.
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);

                        if (userBean != null) {
                            if (userBean.result) {
                                if (userBean.user != null) {


                                    // The raw response is passed to UserHelper.loginSuccessMe
                                    // before any view is updated.
                                    UserHelper.loginSuccessMe(getActivity(), response);

                                    // Each Glide load is guarded by getActivity and isAdded,
                                    // because the response can arrive after the fragment has been
                                    // detached.
                                    if (getActivity() != null && isAdded()) {
                                        // The same avatar URL is loaded into three circles
                                        // (mIvMineImage, mIvMineImage1 and img_head), each with a
                                        // center crop followed by a circle crop. An empty avatar
                                        // string is passed to Glide as "".
                                        GlideApp.with(getActivity())
                                                .load(TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar)
                                                .transform(new MultiTransformation(
                                                        new CenterCrop(),
                                                        new CircleCrop()))
                                                .into(mIvMineImage);
                                    }

                                    // An empty or missing name is shown as the placeholder 【未知】.
                                    mNickName.setText(
                                            TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);

                                    // Shows the first three characters, four asterisks, and then
                                    // characters 7 to 10. An eleven-character value "abcdefghijk"
                                    // becomes "abc****hijk"; this relies on the mobile string
                                    // having at least 11 characters.
                                    phone_tv.setText(
                                            userBean.user.mobile.substring(0, 3) + "****" + userBean.user.mobile.substring(
                                                    7, 11));
                                    points_tv.setText(userBean.user.points);

                                    if (getActivity() != null && isAdded()) {
                                        GlideApp.with(getActivity())
                                                .load(TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar)
                                                .transform(new MultiTransformation(
                                                        new CenterCrop(),
                                                        new CircleCrop()))
                                                .into(mIvMineImage1);

                                    }


                                    if (getActivity() != null && isAdded()) {
                                        GlideApp.with(getActivity())
                                                .load(TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar)
                                                .transform(new MultiTransformation(
                                                        new CenterCrop(),
                                                        new CircleCrop()))
                                                .into(img_head);
                                    }
                                    // The background image is loaded into img_bg through
                                    // GlideUtil.setImageMeBig.
                                    if (!TextUtils.isEmpty("" + userBean.user.big_background)) {
                                        GlideUtil.setImageMeBig(getActivity(), img_bg, userBean.user.big_background);
                                    }
                                    // Both branches show or hide the two head-widget frames in the
                                    // same way. Only the non-"0" branch also adjusts their margins
                                    // by widget_id. The widget data is read from
                                    // UserHelper.getUserBean rather than from the freshly parsed
                                    // userBean.
                                    if (userBean.user.userType.equals("0")) {

                                        // When the widget value is empty, both frames are hidden;
                                        // otherwise both are shown and loaded with the same image.
                                        if (TextUtils.isEmpty("" + UserHelper.getUserBean(getActivity()).user.head_widget.widget)) {
                                            hand_bg.setVisibility(View.GONE);
                                            hand_bg1.setVisibility(View.GONE);
                                        } else {
                                            hand_bg.setVisibility(View.VISIBLE);
                                            hand_bg1.setVisibility(View.VISIBLE);
                                            GlideUtil.setImage(getActivity(), hand_bg, "" + UserHelper.getUserBean(getActivity()).user.head_widget.widget);
                                            GlideUtil.setImage(getActivity(), hand_bg1, "" + UserHelper.getUserBean(getActivity()).user.head_widget.widget);
                                        }

                                    } else {
                                        if (TextUtils.isEmpty("" + UserHelper.getUserBean(getActivity()).user.head_widget.widget)) {
                                            hand_bg.setVisibility(View.GONE);
                                            hand_bg1.setVisibility(View.GONE);
                                        } else {
                                            hand_bg.setVisibility(View.VISIBLE);
                                            hand_bg1.setVisibility(View.VISIBLE);
                                            GlideUtil.setImage(getActivity(), hand_bg, "" + UserHelper.getUserBean(getActivity()).user.head_widget.widget);
                                            GlideUtil.setImage(getActivity(), hand_bg1, "" + UserHelper.getUserBean(getActivity()).user.head_widget.widget);

                                            // The offset is chosen by widget_id. Ids "2", "12" and
                                            // "10" get a 5 dp bottom margin, "1" gets 0.3 dp
                                            // bottom, "3" gets 1 dp top, "4" gets 1 dp right and 4
                                            // dp bottom, and "7" gets 3 dp bottom. Any other id
                                            // resets all margins to 0, so an offset left over from
                                            // an earlier widget does not remain.
                                            if (UserHelper.getUserBean(getActivity()).user.head_widget.widget_id.equals("2")) {

                                                // ScreenUtils.dip2px converts dp into pixels for the
                                                // current screen density before setMargins applies
                                                // the value.
                                                setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));
                                                setMargins(hand_bg1, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));

                                            } else if (UserHelper.getUserBean(getActivity()).user.head_widget.widget_id.equals(

                                                    "1")) {

                                                setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 0.3f));
                                                setMargins(hand_bg1, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 0.3f));

                                            } else if (UserHelper.getUserBean(getActivity()).user.head_widget.widget_id.equals(

                                                    "3")) {

                                                setMargins(hand_bg, 0, ScreenUtils.dip2px(getActivity(), 1f), 0, 0);
                                                setMargins(hand_bg1, 0, ScreenUtils.dip2px(getActivity(), 1f), 0, 0);


                                            } else if (UserHelper.getUserBean(getActivity()).user.head_widget.widget_id.equals(

                                                    "4")) {


                                                setMargins(hand_bg, 0, 0, ScreenUtils.dip2px(getActivity(), 1f), ScreenUtils.dip2px(getActivity(), 4f));
                                                setMargins(hand_bg1, 0, 0, ScreenUtils.dip2px(getActivity(), 1f), ScreenUtils.dip2px(getActivity(), 4f));

                                            } else  if (UserHelper.getUserBean(
                                                    getActivity()).user.head_widget.widget_id.equals(

                                                    "12")) {

                                                setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));
                                                setMargins(hand_bg1, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));

                                            }  else  if (UserHelper.getUserBean(
                                                    getActivity()).user.head_widget.widget_id.equals(

                                                    "7")) {

                                                setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 3f));
                                                setMargins(hand_bg1, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 3f));

                                            } else  if (UserHelper.getUserBean(
                                                    getActivity()).user.head_widget.widget_id.equals(

                                                    "10")) {

                                                setMargins(hand_bg, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));
                                                setMargins(hand_bg1, 0, 0, 0, ScreenUtils.dip2px(getActivity(), 5f));

                                            }   else {
                                                setMargins(hand_bg, 0, 0, 0, 0);
                                                setMargins(hand_bg1, 0, 0, 0, 0);

                                            }
                                        }


                                    }

                                    // The result label and its twin are updated only when que_mbti
                                    // is non-empty. Otherwise both keep their previous visibility
                                    // and text.
                                    if (!TextUtils.isEmpty(userBean.user.que_mbti)) {
                                        if (userBean.user.que_mbti.equals("")) {
                                            tv_result.setVisibility(View.GONE);
                                            tv_result1.setVisibility(View.GONE);
                                        } else {
                                            tv_result.setVisibility(View.VISIBLE);
                                            tv_result1.setVisibility(View.VISIBLE);
                                            tv_result.setText("" + userBean.user.que_mbti);
                                            tv_result1.setText("" + userBean.user.que_mbti);
                                        }

                                    }


                                }
                            }
                        }


                    }
                }

            }
        });
    }

    /**
     * Creates the pages, binds the custom tab header and attaches the adapter, and then sends the
     * kid "3" report for the first page.
     */
    private void initViewpager() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else {
            fragmentList.clear();
        }
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                fragmentList.add(VipCoreFragment.newInstance(titles[i]));
            }


            if (i == 1) {
                fragmentList.add(MyMedalFragment.newInstance(titles[i]));
            }


        }

        layout_huiyuan = view.findViewById(R.id.layout_huiyuan);
        layout_huiyuan.setOnClickListener(this);

        layout_xunzhang = view.findViewById(R.id.layout_xunzhang);
        layout_xunzhang.setOnClickListener(this);

        tv_huiyuan = view.findViewById(R.id.tv_huiyuan);
        tv_xunzhang = view.findViewById(R.id.tv_wode_xunzhang);

        img_wode_huiyuan = view.findViewById(R.id.img_wode_huiyuan);
        img_wode_xunzhang = view.findViewById(R.id.img_wode_xunzhang);

        viewpager = view.findViewById(R.id.viewpager);

        itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragmentList);
        // The offscreen limit equals the page count (2), so neither page is destroyed when the
        // user swipes between them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        viewpager.setUserInputEnabled(true);
        viewpager.setAdapter(itemFragmentAdapter);
        viewpager.setCurrentItem(0, true);
        // Swipes reach this callback, and so do setCurrentItem calls that change the page. It
        // keeps the tab header styling in step with the visible page.
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 highlights the 会员 tab: its underline is visible and its text is dark and
                // bold. Any other position highlights the 勋章 tab instead. Both texts keep the same
                // sp_15 size, and the report uses kid "3" for page 0 and "4" otherwise.
                if (position == 0) {
                    // Selects the page that is already current, so no further page change is
                    // triggered.
                    viewpager.setCurrentItem(position, true);

                    img_wode_huiyuan.setVisibility(View.VISIBLE);
                    img_wode_xunzhang.setVisibility(View.GONE);
                    tv_huiyuan.setTextColor(0xff333333);
                    tv_huiyuan.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                    tv_xunzhang.setTextColor(0xff666666);
                    tv_xunzhang.setTypeface(Typeface.DEFAULT);
                    tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));


                    HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                    map0.put("kid", "3");
                    AppNetApi.getMaiDian(map0, null);


                } else {
                    viewpager.setCurrentItem(position, true);

                    img_wode_huiyuan.setVisibility(View.GONE);
                    img_wode_xunzhang.setVisibility(View.VISIBLE);
                    tv_huiyuan.setTextColor(0xff666666);
                    tv_huiyuan.setTypeface(Typeface.DEFAULT);
                    tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                    tv_xunzhang.setTextColor(0xff333333);
                    tv_xunzhang.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));


                    HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                    map0.put("kid", "4");
                    AppNetApi.getMaiDian(map0, null);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Reports kid "3" once at setup, because the pager starts on page 0.
        HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
        map0.put("kid", "3");
        AppNetApi.getMaiDian(map0, null);


    }

    /**
     * Binds the header views that getUserInfo fills and wires the header buttons. It reads the
     * view field, so it must run after onCreateView has inflated the layout.
     */
    private void addTopView() {
        mIvMineImage = view.findViewById(R.id.iv_mine_image);

        mTvSign = view.findViewById(R.id.tv_sign);
        mNickName = view.findViewById(R.id.tv_set_nickName);
        hand_bg = view.findViewById(R.id.hand_bg);

        red_msg1 = view.findViewById(R.id.red_msg1);

        points_tv = view.findViewById(R.id.points_tv);
        phone_tv = view.findViewById(R.id.phone_tv);
        tv_result = view.findViewById(R.id.tv_result);

        RelativeLayout my_integral = view.findViewById(R.id.my_integral);
        my_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeated taps are dropped, so they cannot open the points screen more than
                // once.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }


                IntegralHomeActivity.start(v.getContext());
            }
        });
        view.findViewById(R.id.my_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network, a toast is shown and nothing opens or is reported. Otherwise
                // the personal home opens for the stored mobile number and kid "1" is reported.
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("请检查网络环境");
                    return;
                }


                Personal2HomeActivity.start(getContext(), UserHelper.getUserMobile(getActivity()));
                HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map0.put("kid", "1");
                AppNetApi.getMaiDian(map0, null);
            }
        });


        mIvMineImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }

                // The center screen opens only after getUserInfo has filled userBean. The kid "2"
                // report is sent either way, unless the tap was dropped as a fast double click.
                if (userBean != null && userBean.user != null) {
                    MyCenterActivity.start(getActivity(), userBean.user.que_mbti);

                }
                HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map0.put("kid", "2");
                AppNetApi.getMaiDian(map0, null);

            }
        });


        //设置
        view.findViewById(R.id.set_info1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SettingActivity.start(view.getContext());
            }
        });
        // The empty listener makes the view consume taps, so they do not reach the views
        // underneath.
        view.findViewById(R.id.xx_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 成长小助手
        view.findViewById(R.id.btn_czxzs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the in-app browser with a fixed page address, fromType 5 and the title
                // 成长小助手, passed as extras.
                Intent intentMe = new Intent(v.getContext(), BrowserActivity.class);
                intentMe.putExtra("url", "https://helper.example/#/pages/home/qa");
                intentMe.putExtra("fromType", 5);
                intentMe.putExtra("title", "成长小助手");
                startActivity(intentMe);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user record is refreshed on every resume, but only while the stored login flag is
        // set, so edits made on other screens appear when the user returns.
        if (PreferenceManager.getInstance().getLogin()) {
            getUserInfo();
        }
        // Tied to this fragment's lifecycle. When an id is posted, the pager jumps to the medal
        // page without animation and the id is handed back to the shared view model through
        // setXuanzhang_item_id.
        AppActivity.customViewModel.xunzhang_id.observe(this, new Observer() {
            @Override
            public void onChanged(Object item_id) {
                String id = (String) item_id;
                viewpager.setCurrentItem(1, false);

                AppActivity.customViewModel.setXuanzhang_item_id(id);

            }
        });


    }

    /**
     * Binds and wires the music controls. It reads the view field, so it needs the layout to be
     * inflated first.
     */
    public void setPlayMusic() {
        music_play_view = view.findViewById(R.id.music_play_view);
        music_play_view.setAnimation(R.raw.music_play);

        // The Lottie animation follows the player state: it plays while AppBgPlayer is open and is
        // paused otherwise.
        boolean is_open = AppBgPlayer.getInstance().isOpen();
        if (is_open) {
            //开始播放
            music_play_view.playAnimation();
        } else {
            music_play_view.pauseAnimation();
        }

        music_play_iv = view.findViewById(R.id.music_play_iv);
        play_name_tv = view.findViewById(R.id.play_name_tv);
        music_play_llyt = view.findViewById(R.id.music_play_llyt);

        // The stored name is kept per account, because the key is "AppPlayName" plus the user's
        // mobile number. When it is empty, the player's own current name is shown.
        String app_play_name = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
        play_name_tv.setText(TextUtils.isEmpty(app_play_name) ? AppBgPlayer.getInstance().getNamePlayer() : app_play_name);
        music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ?
                R.drawable.music_play2_icon :
                R.drawable.music_play1_icon);
        music_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the player state and then reads it back, so the icon and the animation
                // follow the state the player actually reports after the switch.
                AppBgPlayer.getInstance().switchOpen(!AppBgPlayer.getInstance().isOpen());
                music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ?
                        R.drawable.music_play2_icon :
                        R.drawable.music_play1_icon);
                boolean is_open = AppBgPlayer.getInstance().isOpen();
                if (is_open) {
                    //开始播放
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        play_next_iv = view.findViewById(R.id.play_next_iv);
        play_next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advancing to the next track stores IsAppPlay as true for this user and shows the
                // playing icon. It then reads the stored name again, this time without the
                // player-name fallback used above.
                AppBgPlayer.getInstance().nextPlayer();
                SPUtils.saveData(getContext(), "IsAppPlay" + UserHelper.getUserMobile(App.context), true);
                music_play_iv.setImageResource(R.drawable.music_play2_icon);
                String app_play_name2 = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");

                play_name_tv.setText(app_play_name2);
                boolean is_open = AppBgPlayer.getInstance().isOpen();
                if (is_open) {
                    //开始播放
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });

        // Visibility of the play and next buttons comes from a per-user flag that defaults to
        // false, so both stay hidden until the user opens them.
        boolean is_show_play = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
        play_next_iv.setVisibility(is_show_play ? View.VISIBLE : View.GONE);
        music_play_iv.setVisibility(is_show_play ? View.VISIBLE : View.GONE);

        music_play_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and applies the new value to both buttons. For example, a
                // stored false becomes true and both buttons become visible.
                boolean is_show_play = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
                SPUtils.saveData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), !is_show_play);
                play_next_iv.setVisibility(!is_show_play ? View.VISIBLE : View.GONE);
                music_play_iv.setVisibility(is_show_play ? View.GONE : View.VISIBLE);

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each branch sets the same look and sends the same report as onPageSelected for that
        // page. Changing the page also fires that callback, which reapplies the styling.
        switch (view.getId()) {
            case R.id.layout_huiyuan:
                viewpager.setCurrentItem(0, true);

                img_wode_huiyuan.setVisibility(View.VISIBLE);
                img_wode_xunzhang.setVisibility(View.GONE);
                tv_huiyuan.setTextColor(0xff333333);
                tv_huiyuan.setTypeface(Typeface.DEFAULT_BOLD);
                tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                tv_xunzhang.setTextColor(0xff666666);
                tv_xunzhang.setTypeface(Typeface.DEFAULT);
                tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));

                HashMap map0 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map0.put("kid", "3");
                AppNetApi.getMaiDian(map0, null);


                break;
            case R.id.layout_xunzhang:
                viewpager.setCurrentItem(1, true);

                img_wode_huiyuan.setVisibility(View.GONE);
                img_wode_xunzhang.setVisibility(View.VISIBLE);
                tv_huiyuan.setTextColor(0xff666666);
                tv_huiyuan.setTypeface(Typeface.DEFAULT);
                tv_huiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                tv_xunzhang.setTextColor(0xff333333);
                tv_xunzhang.setTypeface(Typeface.DEFAULT_BOLD);
                tv_xunzhang.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));

                HashMap map1 = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                map1.put("kid", "4");
                AppNetApi.getMaiDian(map1, null);
                break;
            default:
                break;
        }

    }

    /**
     * The tab strip gets a white background whether or not the bar is fully collapsed. Repeated
     * offsets equal to the last one return early.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            //we get the total range of Appbar layout here
            totalScrollRange = appBarLayout.getTotalScrollRange();


            if (oldVerticalOffset == i) {
                return;
            }
            //now we check if its collapsed
            if (Math.abs(i) >= totalScrollRange && totalScrollRange != 0) {
                mTabView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {

                mTabView.setBackgroundColor(getResources().getColor(R.color.white));

            }
            //we update the vertical offset
            oldVerticalOffset = i;
        }
    };

    /**
     * Changes margins only when the view's layout params support them; otherwise nothing happens.
     * requestLayout is needed so the new margins are applied on the next layout pass.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

}
