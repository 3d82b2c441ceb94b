/*
 * Builds the group home screen. initView binds the views and wires each button to the screen it
 * opens. It shows either a first-run guide panel or the main content, depending on a per-user
 * preference flag, and it plays two Lottie animations loaded from URLs. initData runs from the
 * interaction button and on every UpdateGroupEvent. It fetches a coupon list and shows a welfare
 * dialog when that list is non-empty, then fetches the help groups and rebuilds the ViewPager with
 * one ShowIndustryListFragment per group. EventBus registration in initView is paired with
 * unregistration in onDestroy, and PushEvent types 4 and 5 open calendar or task dialogs.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.FragmentPagerAdapter;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.CreatGroupActivity;
import com.bw.diary.event.PushEvent;
import com.bw.diary.event.UpdateGroupEvent;
import com.bw.diary.im.chat.entity.HelpGroupBean;
import com.bw.diary.im.chat.widget.LoopTransformer;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.InactiveCouponListBean;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.dialog.CalenderShowDialog;
import com.bw.diary.ui.dialog.NewcomerWelfareDialog;
import com.bw.diary.ui.dialog.TsakShowDialog;
import com.bw.diary.ui.fragment.ShowIndustryListFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.scwang.smart.refresh.header.material.CircleImageView;
import com.youth.banner.Banner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Passed as the View.OnClickListener for three image buttons in initView, so the onClick at the
 * end of the class dispatches those clicks by view id.
 */
public class ConsultActivity extends AppActivity {


    /**
     * 心情小助手
     */
    private ImageView heart;

    /**
     * 搜索心理咨询师
     */
    private ImageView findConsultant;

    /**
     * 写信咨询
     */
    private ImageView letterConsultation;




    /**
     * lottie动画
     */
    private LottieAnimationView animation_view;
    /**
     * lottie动画2
     */
    private LottieAnimationView animation_view2;
    /**
     * Static image that stays hidden while animation_view2 plays and becomes visible once that
     * animation ends.
     */
    private ImageView view2;
    FragmentManager fragmentManager;



    private ViewPager viewPager;

    /**
     * 心理头像
     */
    private CircleImageView mCircleImageView;

    /**
     * Shows today's day of the month, formatted by sdf.
     */
    private TextView my_calendar;

    /**
     * The first-run guide panel; when it is visible, title_rlyt and vp_clyt are hidden, and the
     * reverse once the guide has been opened.
     */
    private FrameLayout guide_flyt;

    private RelativeLayout title_rlyt;

    private ConstraintLayout vp_clyt;


    private ShowIndustryListFragment showIndustryListFragment,fragment1,fragment2,fragment3,fragment4;
    /**
     * initData fills this with one ShowIndustryListFragment per help group, and the same list
     * object is handed to every new MyAdapter.
     */
    private List list;
    /**
     * The "dd" pattern gives a two-digit day, so the 7th of a month formats as "07".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd");

    private Banner banner;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added;
     * without it, startActivity from such a context throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_activity;
    }

    @Override
    protected void initView() {

        // Lets the layout extend under the status bar and asks for dark status-bar icons on a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        PointEvent.newInstance().setClick("PG_GROUP_MAIN");
        viewPager = findViewById(R.id.vp_loop);
        list = new ArrayList<>();
        App.pageType=1;
        // Zero animation resources suppress the enter transition; finish does the same for the
        // exit transition.
        overridePendingTransition(0, 0);


        guide_flyt = findViewById(R.id.guide_flyt);
        title_rlyt = findViewById(R.id.title_rlyt);
        vp_clyt = findViewById(R.id.vp_clyt);
        // The key joins "group_guide_" with the user's mobile, so the flag is kept per account;
        // the default "" means the guide was never opened, so the guide panel is shown.
        String res= (String) SPUtils.getData(App.diaryApp,"group_guide_"+ UserHelper.getUserMobile(getContext()),"");
        if(TextUtils.isEmpty(res)){
            guide_flyt.setVisibility(View.VISIBLE);
            title_rlyt.setVisibility(View.GONE);
            vp_clyt.setVisibility(View.GONE);
        }else{
            guide_flyt.setVisibility(View.GONE);
            title_rlyt.setVisibility(View.VISIBLE);
            vp_clyt.setVisibility(View.VISIBLE);
        }

        animation_view2 = findViewById(R.id.animation_view2);
        findConsultant = findViewById(R.id.find_consultant);
        findConsultant.setOnClickListener(this);
        heart = findViewById(R.id.heart);
        heart.setOnClickListener(this);
        letterConsultation = findViewById(R.id.letter_consultation);
        letterConsultation.setOnClickListener(this);

        view2 = findViewById(R.id.view2);
        animation_view = findViewById(R.id.animation_view);
        // Both animations are fetched from a zip at a URL and started right away.
        animation_view.setAnimationFromUrl("https://media.example/media/ae/xjc.zip");
        animation_view.playAnimation();

        animation_view2.setAnimationFromUrl("https://media.example/media/ae/hz_yes.zip");
        animation_view2.playAnimation();
        // Swaps the finished animation for the static view2: view2 is hidden at start, and at the
        // end view2 shows while the animation view is removed from the layout.
        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view2.setVisibility(View.INVISIBLE);//当动画开始播放时触发的
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //当动画结束时触发的
                view2.setVisibility(View.VISIBLE);
                animation_view2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //当自己主动取消了时触发的
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //当动画重复播放时触发的
            }
        });




        // Reloads the coupon and group data in place rather than opening a new screen.
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initData();
            }
        });

        findViewById(R.id.rb_theatre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(v.getContext(), AddCircleDTActivity.class));
            }
        });

        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If ActivityManager already tracks a MainActivity, FLAG_ACTIVITY_REORDER_TO_FRONT
                // brings that instance forward instead of stacking a second one; otherwise a new
                // one is started.
                MainActivity activity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (activity != null) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(v.getContext(), MainActivity.class));

                }
            }
        });

        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reuse pattern as the square button; a fresh PersonalHomeActivity is opened
                // for the current user's mobile.
                PersonalHomeActivity activity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (activity != null) {
                    Intent intent = new Intent(v.getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                }
            }
        });

        findViewById(R.id.my_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroupNotesActivity.start(v.getContext());
            }
        });

        // Only role "1" sees the create button; INVISIBLE keeps its layout space, and "1".equals
        // does not throw when the role is null.
        findViewById(R.id.create_group).setVisibility("1".equals(UserHelper.getUserBean(getContext()).user.role)?View.VISIBLE:View.INVISIBLE);
        findViewById(R.id.create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), CreatGroupActivity.class));
            }
        });

        findViewById(R.id.animation_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap for an account opens the theatre guide and stores "true" under a
                // per-user key, so later taps go straight to NewTheatreActivity.
                String res= (String) SPUtils.getData(App.diaryApp,"new_theatre_"+ UserHelper.getUserMobile(getContext()),"");
                if(TextUtils.isEmpty(res)){
                    NewTheatreGuideActivity1.start(v.getContext());
                    SPUtils.saveData(App.context,"new_theatre_"+UserHelper.getUserMobile(getContext()),"true");
                }else{
                    NewTheatreActivity.start(v.getContext());
                }


            }
        });


        findViewById(R.id.open_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the main content, opens the guide screen, and stores the flag so the
                // next initView skips the guide panel.
                PointEvent.newInstance().setClick("CK_GROUP_NOVICE_START");
                guide_flyt.setVisibility(View.GONE);
                title_rlyt.setVisibility(View.VISIBLE);
                vp_clyt.setVisibility(View.VISIBLE);
                GroupGuideActivity1.start(v.getContext());
                SPUtils.saveData(App.context,"group_guide_"+UserHelper.getUserMobile(getContext()),"true");
            }
        });

        findViewById(R.id.group_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupNotesActivity.start(v.getContext());
            }
        });

        findViewById(R.id.hz_mx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeditationActivity.start(v.getContext());
            }
        });

        findViewById(R.id.my_sx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SxHomeActivity.start(v.getContext());
            }
        });

        findViewById(R.id.my_yhq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyYHQListActivity.start(v.getContext());
            }
        });

        my_calendar = findViewById(R.id.my_calendar);

        // LocalDate.now().toDate() is today at midnight; only its day field survives the "dd"
        // format.
        my_calendar.setText(sdf.format(LocalDate.now().toDate()));
        my_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCalendarActivity.start(v.getContext());
            }
        });

        // Paired with unregister in onDestroy; both subscriber methods below are delivered on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateGroupEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {
        // Type 4 opens a calendar dialog that carries the remind value, type 5 opens a task dialog
        // that carries the template id, and any other type is ignored.
        if(4==event.type){
            new CalenderShowDialog.Builder(getContext(), event.name, event.groupId,event.remind)
                    .show();
        }

        if(5==event.type){
            new TsakShowDialog.Builder(getContext(), event.name, event.templateId, event.groupId)
                    .show();
        }
    }

    /**
     * 屏蔽返回键
     *
     * @param keyCode 按键
     * @param event   按键事件
     * @return true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // alive; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //监控/拦截/屏蔽返回键
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the zero animations replace the exit transition.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void initData() {
        // The coupon request is sent first, but both requests are asynchronous, so their responses
        // can arrive in either order.
        getInactiveCouponList();
        AppNetApi.getHelpGroups(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the pager keeps whatever adapter it already had.
                Timber.e(e, "getHelpGroups failed");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                HelpGroupBean m = GsonUtils.jsonToBean(response, HelpGroupBean.class);
                // Only code 200 rebuilds the pages; any other code leaves the pager unchanged.
                if (m.getCode() == 200) {
                    // Clearing first keeps repeated calls from duplicating pages; each group id
                    // becomes a string by concatenation with "".
                    list.clear();
                    for(HelpGroupBean.GroupsBean bean:m.getGroups()){
                        list.add(new ShowIndustryListFragment(bean.getId()+""));
                    }

                    // A new adapter is built on every successful response, over the same list
                    // object.
                    MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), list);
                    viewPager.setAdapter(myAdapter);
                //设置当前加载的页面数
                    viewPager.setOffscreenPageLimit(0);
                    //设置不同页面轮廓变换
                    viewPager.setPageTransformer(false, new LoopTransformer());
                }
            }
        });
    }

    //优惠券弹窗
    public void getInactiveCouponList() {
        // Both callbacks call hideDialog, so a progress dialog, if one is showing, is dismissed on
        // success and on failure.
        AppNetApi.getInactiveCouponList("0",UserHelper.getUserMobile(getContext()), "0",
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Timber.i("onResponse2" + response.toString());
                        InactiveCouponListBean m = GsonUtils.jsonToBean(response, InactiveCouponListBean.class);
                        // The && short-circuits, so getData is only read when the code is 200; the
                        // dialog appears only when there is at least one coupon.
                        if (m.getCode() == 200&&m.getData().size()>0) {
                            new NewcomerWelfareDialog.Builder(getContext(), m)
                                    .show();
                        }

                    }
                });
    }


    /**
     * Pager adapter over a raw list whose elements getItem casts to Fragment, so the list must
     * hold only Fragments.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private FragmentManager fm;

        private List fragments;

        public MyAdapter(FragmentManager fm, List fragmentList) {
            super(fm);
            this.fragments = fragmentList;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int i) {
            // i ranges from 0 to getCount() minus 1, as the pager requests it.
            return (Fragment) fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View view) {
        // The ids are tested one after another; a view's id matches at most one branch, so each
        // click opens one screen.
        int id = view.getId();
        if (id == R.id.letter_consultation) {
            //写信咨询
            EvaluationListActivity.start(getContext(), "20", "心理体检", "0");
        }

        if(id==R.id.find_consultant){
            //1.搜索心理咨询师
            FindConsultantActivity.start(getContext());
        }

        if(id==R.id.heart){
            //情绪小助手
            HomeActivity.start(view.getContext());
        }

    }
}
