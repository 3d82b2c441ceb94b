/*
 * Shows the recommended tab of the study screen. onCreateView inflates the layout, and initData
 * binds the views, installs an app-bar scroll listener, then starts two independent network
 * requests. init_课程banner fills a looping Banner whose item clicks route by the item's mode string
 * and send tracking events. init_课程列表 builds a horizontal title list plus one
 * StudyRecommendFragment per series inside a ViewPager2 that changes page only when a title is
 * tapped. onResume resizes that pager from a height value observed on AppActivity.customViewModel.
 * When there is no network, a placeholder layout replaces the scroll view, and tapping
 * tv_no_network reruns both requests once the connection is back.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupBannerBean;
import com.bw.diary.net.okhttputil.bean.SeriesListBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.ConsultantDetailsNewActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.ImageViewShowActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.ui.adapter.ImageUrlGroupAdapter;
import com.bw.diary.ui.adapter.StudyRecommendAdapter;
import com.bw.diary.ui.fragment.StudyRecommendFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class StudyLeftFragment extends Fragment implements View.OnClickListener {

    public static StudyLeftFragment newInstance() {
        return new StudyLeftFragment();
    }
    private View view;

    private RelativeLayout layout_banner;
    private Banner banner;
    private MyViewPagerIndicator indicator;
    /**
     * One page per series, filled only when the title adapter is first built. Its order matches
     * the title positions, so title position n selects page n.
     */
    private List<Fragment> fragments_recommend=new ArrayList<>();
    private ItemFragmentAdapter itemFragmentAdapter;
    private NestedScrollView nestedScrollView;
    private LinearLayout layout_recommend;
    private RecyclerView rcy_recommend_title;
    private ViewPager2 viewpager_recommend;
    private StudyRecommendAdapter studyRecommendAdapter;
    /**
     * Reused holder for the pager's layout params, rewritten each time the height changes.
     */
    private ViewGroup.LayoutParams params_recommend;

    private RelativeLayout layout_network ;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout app_bar;

    private TextView tv_no_network;
    /**
     * Holds the tracking parameters built for the most recent banner click and is replaced on
     * every click.
     */
    private HashMap<String, String> hashMap;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field must be set before initData runs, because every lookup there goes through
        // it.
        view = inflater.inflate(R.layout.fragment_study_left, container, false);
        initData();
        return view;
    }

    private void initData() {
        layout_banner=view.findViewById(R.id.layout_banner);
        banner=view.findViewById(R.id.product_banner);
        indicator=view.findViewById(R.id.indicator_line);
        layout_network=view.findViewById(R.id.layout_network);
        // Setting a listener makes the placeholder clickable, so taps on it are consumed instead
        // of reaching views behind it.
        layout_network.setOnClickListener(v -> {
        });
        tv_no_network=view.findViewById(R.id.tv_no_network);
        tv_no_network.setOnClickListener(this::onClick);

        layout_recommend=view.findViewById(R.id.layout_recommend);
        nestedScrollView=view.findViewById(R.id.nestedScrollView);

        viewpager_recommend=view.findViewById(R.id.viewpager_recommend);

        rcy_recommend_title=view.findViewById(R.id.rcy_recommend_title);
        rcy_recommend_title.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
        coordinatorLayout=view.findViewById(R.id.coordinatorLayout);
        app_bar=view.findViewById(R.id.app_bar);

        // Give the recommend tab bar a white background once it is pinned near the top
        app_bar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Compares screen y positions of the tab bar and the coordinator layout. For
                // example, with the coordinator top at 200 px and 16 dp equal to 48 px, a tab bar
                // at y 240 turns white, while one at y 260 keeps color_F7F8FA.
                int[]location=new int[2];
                layout_recommend.getLocationOnScreen(location);
                int layout_recommend_x=location[0];
                int layout_recommend_y=location[1];

                int[]location2=new int[2];
                coordinatorLayout.getLocationOnScreen(location2);
                int app_bar_x=location2[0];
                int app_bar_y=location2[1];

                if (layout_recommend_y<=app_bar_y+ ScreenUtils.dip2px(getActivity(),16))
                layout_recommend.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                else layout_recommend.setBackgroundColor(getActivity().getResources().getColor(R.color.color_F7F8FA));

            }
        });


        // Both requests are asynchronous, so the banner and list callbacks may arrive in either
        // order.
        init_课程banner();



        init_课程列表();

    }

    /**
     * Requests the marketing banner list. The banner area is shown only for a 200 code with at
     * least one item; otherwise it is hidden.
     */
    private void init_课程banner() {
        AppNetApi.getMarketingChart(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                GroupBannerBean bean= GsonUtils.jsonToBean(response,GroupBannerBean.class);
                if (bean.getCode()==200){
                    if (bean.getData().size()>0){
                        layout_banner.setVisibility(View.VISIBLE);

                        ImageUrlGroupAdapter adapter_banner = new ImageUrlGroupAdapter(bean.getData());

                        // The indicator is shown only when there are two or more items. With a
                        // single banner it is hidden, although it is still configured below.
                        if (bean.getData()!=null&& bean.getData().size()>1){
                            indicator.setVisibility(View.VISIBLE);
                        }else {
                            indicator.setVisibility(View.GONE);
                        }

                        indicator.setColor();
                        // Binds the indicator to the banner's inner ViewPager2, using the item
                        // count as the number of dots.
                        indicator.setViewPager(banner.getViewPager2(), bean.getData().size());
                        indicator.setType(0);

                        // Auto-advances every 4000 ms, and ties the banner's playback to the
                        // hosting activity's lifecycle through addBannerLifecycleObserver.
                        banner.setAdapter(adapter_banner)
                                .addBannerLifecycleObserver(getActivity())
                                .setLoopTime(4000)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(Object data, int position) {
                                        // The clicked item's mode selects the target: "0" opens
                                        // group details, "1" the consultant list, "2" consultant
                                        // details with type "2", "3" the image viewer for value,
                                        // and "5" a course chosen by course_type. Any other mode
                                        // does nothing. Each handled mode sends a tracking event
                                        // with kid 1, 2, 3, 4 or 11.
                                        GroupBannerBean.DataBean bean_data=(GroupBannerBean.DataBean)data;
                                        if (bean_data.mode.equals("0")){
                                            GroupDetailsInActivity.start(getActivity(),""+bean_data.value,1);
                                            // Builds the default tracking map for the event name,
                                            // adds the kid, and passes it to getMaiDian with a
                                            // null callback.
                                            hashMap=AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid","1");
                                            AppNetApi.getMaiDian(hashMap,null);
                                        }else if (bean_data.mode.equals("1")){
                                            startActivity(new Intent(getActivity(), ConsultantListActivity.class));
                                            hashMap=AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid","2");
                                            AppNetApi.getMaiDian(hashMap,null);

                                        }else if (bean_data.mode.equals("2")){
                                            Intent intent=new Intent(getActivity(), ConsultantDetailsNewActivity.class);
                                            intent.putExtra("cid",""+bean_data.value);
                                            intent.putExtra("type","2");
                                            startActivity(intent);
                                            hashMap=AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid","3");
                                            AppNetApi.getMaiDian(hashMap,null);
                                        }else if (bean_data.mode.equals("3")){
                                            startActivity(new Intent(getActivity(), ImageViewShowActivity.class).putExtra("url",bean_data.value));

                                            hashMap=AppNetApi.getMaiDianDefault("bettercare_banner_cl");
                                            hashMap.put("kid","4");
                                            AppNetApi.getMaiDian(hashMap,null);

                                        }else if (bean_data.mode.equals("5")){

                                            // For mode "5" the tracking event, carrying
                                            // course_name, is sent before course_type is examined,
                                            // so it fires even when no course_type branch matches.
                                            hashMap=AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                                            hashMap.put("kid","11");
                                            hashMap.put("name",""+bean_data.course_name);
                                            AppNetApi.getMaiDian(hashMap,null);

                                            // Course types "1" and "3" both open
                                            // AudioStudyDetailsActivity, each after its own
                                            // PointEvent page call.
                                            if (bean_data.course_type.equals("0")){
                                                PointEvent.page_直播课();
                                                OpenStudyDetailsActivity.start(getActivity(),""+bean_data.value,"",1);
                                            }else if (bean_data.course_type.equals("1")){
                                                PointEvent.page_音频课();
                                                AudioStudyDetailsActivity.start(getActivity(),""+bean_data.value,"");
                                            }else if (bean_data.course_type.equals("2")){
                                                PointEvent.page_视频课();
                                                StudyDetailsActivity.start(getActivity(),""+bean_data.value,"",1);
                                            }else if (bean_data.course_type.equals("3")){
                                                PointEvent.page_讲书();
                                                AudioStudyDetailsActivity.start(getActivity(),""+bean_data.value,"");
                                            }

                                        }
                                    }
                                });
                        banner.start();
                    }else {
                        layout_banner.setVisibility(View.GONE);
                    }
                }else {
                    layout_banner.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies each posted height as the pager's pixel height. For example, a value of 1200
        // makes the pager 1200 px tall. The value is cast to Integer.
        AppActivity.customViewModel.viewpager_recommend_height.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                int height=(Integer) o;
                params_recommend=viewpager_recommend.getLayoutParams();
                params_recommend.height=height;
                viewpager_recommend.setLayoutParams(params_recommend);
            }
        });
    }

    /**
     * Checks connectivity before any request. When offline it shows layout_network, hides the
     * scroll view, shows a toast and returns without calling getSeriesList.
     */
    public void init_课程列表() {
        if (!NetworkUtils.getNetworkStatus(getActivity())) {
            layout_network.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            ToastUtils.showToast("当前网络状态不加，请检查网络");
            return;
        }

        AppNetApi.getSeriesList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request hides only the recommend section and leaves the offline
                // placeholder as it was.
                layout_recommend.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // Any response clears the offline placeholder, even one whose code is not 200.
                layout_network.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
                SeriesListBean bean = GsonUtils.jsonToBean(response, SeriesListBean.class);
                if (bean.code == 200) {
                    if (bean.data != null && bean.data.size() > 0) {
                        nestedScrollView.setVisibility(View.VISIBLE);
                        layout_recommend.setVisibility(View.VISIBLE);
                        // The titles and pages are built only once. A later successful response,
                        // such as a retry, leaves the existing adapter and pages unchanged.
                        if (studyRecommendAdapter==null){
                            studyRecommendAdapter=new StudyRecommendAdapter(getActivity(),getActivity(), bean.data);
                            rcy_recommend_title.setAdapter(studyRecommendAdapter);
                            // Preselects title 0 to match the pager's initial item 0.
                            studyRecommendAdapter.setCheck(0);
                            studyRecommendAdapter.setStudyOnCLickListener(new StudyRecommendAdapter.StudyOnCLickListener() {
                                @Override
                                public void study(int pos) {
                                    studyRecommendAdapter.setCheck(pos);

                                    // Resets the height to WRAP_CONTENT before jumping to the
                                    // page, instead of keeping a fixed height set by the observer.
                                    params_recommend=viewpager_recommend.getLayoutParams();
                                    params_recommend.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                                    viewpager_recommend.setLayoutParams(params_recommend);
                                    viewpager_recommend.setCurrentItem(pos,false);
                                }
                            });

                            for (int i=0;i<bean.data.size();i++){
                                LogUtils.e("id------"+ bean.data.get(i).id);
                                // Each page receives its series id as a string.
                                StudyRecommendFragment fragment=StudyRecommendFragment.newInstance(""+bean.data.get(i).id);
                                fragments_recommend.add(fragment);
                            }
                            if (viewpager_recommend!=null) {
                                params_recommend=viewpager_recommend.getLayoutParams();
                                params_recommend.height=LinearLayout.LayoutParams.WRAP_CONTENT;
                                viewpager_recommend.setLayoutParams(params_recommend);
                            }

                            itemFragmentAdapter=new ItemFragmentAdapter(getActivity(),fragments_recommend);
                            // The limit equals the page count, so every page stays created. For
                            // example, 5 series give a limit of 5. Because the list is non-empty
                            // here, the limit is at least 1.
                            viewpager_recommend.setOffscreenPageLimit(fragments_recommend.size());
                            // With swiping disabled, pages change only through title taps.
                            viewpager_recommend.setUserInputEnabled(false);
                            viewpager_recommend.setAdapter(itemFragmentAdapter);
                            viewpager_recommend.setCurrentItem(0,false);
                        }
                    }  else {
                        layout_recommend.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_no_network:
                // Rechecks connectivity on retry. If still offline it shows the toast again and
                // stops; otherwise it reruns both the banner and list requests.
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("当前网络状态不加，请检查网络");
                    return;
                }
                init_课程banner();
                init_课程列表();
                break;
        }
    }



}
