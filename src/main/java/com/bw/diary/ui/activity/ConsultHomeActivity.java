/*
 * Shows the consultation tab: the user's name, a card for either the matched consultant or the
 * care assistant, help links, a bottom tab bar that moves between sibling home screens, and a
 * background-music bar. Each onResume calls initData, which fetches the index data into
 * getIndexCounsultantBean and sets the app-wide App.isConsult flag. The switch button, the avatar
 * and the "go consult" button all read that bean and flag, so their behaviour depends on the last
 * response. setPlayMusic rebuilds the music controls on each resume from AppBgPlayer state and
 * per-user preferences keyed by the user's mobile.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.CheckAssistantBean;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetIndexCounsultantBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Tab screen reached through start; back does not destroy it, so the same instance is reordered to
 * the front later.
 */
public class ConsultHomeActivity extends AppActivity {

    private CircleImageView head_tv;
    private TextView name;
    private TextView user_name;
    private TextView signature;
    private LinearLayout bg_llyt;
    private TextView type_name;
    private LottieAnimationView animation;
    private LottieAnimationView animation_view2;
    private ImageView view2;
    /**
     * Last parsed index response; null until the first getIndexCounsultant reply, then replaced on
     * every refresh whatever its code.
     */
    private GetIndexCounsultantBean getIndexCounsultantBean;

    private ImageView music_play_iv;
    private ImageView play_next_iv;
    private LinearLayout music_play_llyt;
    private LottieAnimationView music_play_view;
    private TextView play_name_tv;
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android refuses to
     * start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_home_activity;
    }

    @Override
    protected void initView() {
        // A zero transition makes switching between tabs look instant. finish repeats it for
        // the exit.
        overridePendingTransition(0, 0);
        View decorView = getWindow().getDecorView();
        // Dark status-bar icons, with the content laid out under the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        animation = findViewById(R.id.animation);
        // The Lottie animation is loaded from a remote zip and starts playing once it is
        // available.
        animation.setAnimationFromUrl("https://cdn.example/media/ae/gw_ty.zip");
        animation.playAnimation();


        user_name = findViewById(R.id.user_name);
        // The name is first taken from the locally stored user; getUserInfo on each resume
        // overwrites it with the server's name.
        user_name.setText(UserHelper.getUserBean(getContext()).user.name);

        name = findViewById(R.id.name);
        signature = findViewById(R.id.signature);
        type_name = findViewById(R.id.type_name);
        head_tv = findViewById(R.id.head_tv);
        bg_llyt = findViewById(R.id.bg_llyt);
        //切换心理咨询和关怀助理展示  false是关怀助理 true是心理咨询
       findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The flag is flipped first, and the branch then renders the side it now points to.
              // If that side is absent, the flag is flipped back and the switch button is hidden.
              App.isConsult = !App.isConsult;
              if (App.isConsult) {
                  // Only a null check here, while getIndexCounsultant also needs a non-empty name
                  // before it picks the consultant side.
                  if (getIndexCounsultantBean.getConsultant() != null) {
                      App.isConsult = true;
                      name.setText(getIndexCounsultantBean.getConsultant().getName());
                      signature.setText(getIndexCounsultantBean.getConsultant().getSignature());
                      // The image URL is passed only when non-empty, otherwise an empty string,
                      // with the default head drawable given to GlideUtil as well.
                      GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getImage())?getIndexCounsultantBean.getConsultant().getImage():"", R.drawable.mine_detaful_head);
                      type_name.setText("咨询师");
                  }else {
                      App.isConsult = false;
                      findViewById(R.id.change).setVisibility(View.GONE);
                  }
              }else {
                  if (getIndexCounsultantBean.getAssistant() != null) {
                      App.isConsult = false;
                      name.setText(getIndexCounsultantBean.getAssistant().getName());
                      signature.setText(getIndexCounsultantBean.getAssistant().getSign());
                      type_name.setText("关怀助理");
                      GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getAssistant().getAvatar())?getIndexCounsultantBean.getAssistant().getAvatar():"", R.drawable.mine_detaful_head);
                  }else {
                      App.isConsult = true;
                      findViewById(R.id.change).setVisibility(View.GONE);
                  }
              }

          }
       });
        //更多帮助
        findViewById(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://web.example/#/pages/help/index");
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "咨询首页");
                startActivity(intent);
            }
        });
        //我需要心理咨询吗？
        findViewById(R.id.whyWeNeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://web.example/#/pages/help/help?key=whyWeNeed");
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "我需要心理咨询吗？");
                startActivity(intent);

            }
        });
        //心理咨询如何起作用?
        findViewById(R.id.howItWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://web.example/#/pages/help/help?key=howItWork");
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "心理咨询如何起作用？");
                startActivity(intent);

            }
        });
        //这里的心理咨询是什么样的？
        findViewById(R.id.whatItLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra("url", "https://web.example/#/pages/help/help?key=whatItLike");
                intent.putExtra("fromType", 5);
                intent.putExtra("title", "示例心理的心理咨询是什么样的");
                startActivity(intent);

            }
        });
        //咨询评测
        findViewById(R.id.test_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a code-200 reply acts: a consultant with a non-empty image opens
                // ConsultDivisionActivity with "" and "0", any other case starts the matching
                // flow; failures and other codes do nothing.
                AppNetApi.getUserConsultantAndPlan(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String message = e.getMessage();

                    }

                    @Override
                    public void onResponse(String response) {
                        CheckAssistantBean checkAssistantBean = GsonUtils.jsonToBean(response, CheckAssistantBean.class);
                        if (checkAssistantBean.getCode() == 200) {
                            if (checkAssistantBean.getConsultant() != null && !TextUtils.isEmpty(checkAssistantBean.getConsultant().getImage())) {
                                ConsultDivisionActivity.start(view.getContext(), "", "0");
                            } else {
                                ConsultMatchingActivity.start(view.getContext());
                            }
                        }

                    }
                });

            }
        });
        //打开自助
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If ActivityManager still tracks a SelfHelpHomeActivity, REORDER_TO_FRONT brings
                // that instance forward instead of stacking a second one; otherwise a new one is
                // started.
                Activity self = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (self != null) {
                    Intent intent = new Intent(view.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(view.getContext());
                }

            }
        });

        //刷新
        findViewById(R.id.rb_xzgc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh refetches the card and replays the tab animation; the listener set below
                // hides the static icon while it plays.
                initData();
                animation_view2.setVisibility(View.VISIBLE);
                animation_view2.playAnimation();

            }
        });
        //消息首页
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reuse-or-start pattern as the self-help tab, for HomeActivity.
                Activity self = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (self != null) {
                    Intent intent = new Intent(view.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeActivity.start(view.getContext());
                }
            }
        });
        //学习首页
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The study-tab click is logged before navigating.
                PointEvent.newInstance().ck_tab_xx();
                Activity self = ActivityManager.getInstance().getActivity(StudyHomeActivity.class);
                if (self != null) {
                    Intent intent = new Intent(view.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(view.getContext(), StudyHomeActivity.class));
                }

            }
        });
        //个人主页
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity self = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (self != null) {
                    Intent intent = new Intent(getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // A new personal page is opened for the current user's mobile.
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                }
            }
        });

        //去咨询
        findViewById(R.id.go_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored until the bean has loaded, or when the side chosen by
                // App.isConsult is missing, so the getters below are never called on null.
                if (getIndexCounsultantBean == null || (App.isConsult ? getIndexCounsultantBean.getConsultant() == null : getIndexCounsultantBean.getAssistant() == null)) {
                    return;
                }
                if (App.isConsult) {
                     Intent intent = new Intent(view.getContext(), ChatActivity.class);
                     // The consultant's conversation id comes from getUser(), the assistant's from
                     // getMobile(); both open chat type 1.
                     intent.putExtra("conversationId", getIndexCounsultantBean.getConsultant().getUser());
                     intent.putExtra("chatType", 1);
                     startActivity(intent);
                }else{
                    Intent intent = new Intent(view.getContext(), ChatActivity.class);
                    intent.putExtra("conversationId", getIndexCounsultantBean.getAssistant().getMobile());
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                }

            }
        });
        head_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getIndexCounsultantBean == null || (App.isConsult ? getIndexCounsultantBean.getConsultant() == null : getIndexCounsultantBean.getAssistant() == null)) {
                    return;
                }
                if (App.isConsult) {
                     // Consultant profile is loaded by id (cid, type "1"); the assistant screen
                     // instead gets avatar, name and sign directly as extras.
                     Intent intent = new Intent(view.getContext(), ConsultDivisionActivity.class);
                     intent.putExtra("cid",getIndexCounsultantBean.getConsultant().getUser());
                     intent.putExtra("type","1");
                     startActivity(intent);
                }else{
                    Intent intent = new Intent(view.getContext(), ConsultAssistantActivity.class);
                    intent.putExtra("image",getIndexCounsultantBean.getAssistant().getAvatar());
                    intent.putExtra("name",getIndexCounsultantBean.getAssistant().getName());
                    intent.putExtra("intro",getIndexCounsultantBean.getAssistant().getSign());
                    startActivity(intent);
                }
            }
        });
        // view6 is the static tab icon that takes turns with animation_view2.
        view2 = findViewById(R.id.view6);
        animation_view2 = findViewById(R.id.animation_view2);
        animation_view2.setAnimationFromUrl("https://cdn.example/media/ae/tab_gw.zip");
        animation_view2.playAnimation();
        // Start hides the static icon and end shows it again while hiding the animation; e.g.
        // onResume makes animation_view2 VISIBLE and plays it, and when it finishes it is
        // INVISIBLE and view6 VISIBLE.
        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view2.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view2.setVisibility(View.VISIBLE);
                animation_view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so this tab stays
            // alive; true consumes the key.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
           getIndexCounsultant();
    }

    /**
     * Latest server user, set only when the reply parses with result true and a user present.
     */
    UserBean userBean;
    private void getUserInfo() {
        // Requests the user by the stored mobile; the name is updated only if the reply is
        // non-empty, contains "result", and parses with result true and a non-null user.
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean != null && userBean.result && userBean.user != null) {
                        //更新用户昵称
                        user_name.setText(userBean.user.name);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }
    /**
     * Runs after initView, so animation_view2 is already set; each resume refreshes the card,
     * replays the tab animation, rebuilds the music bar and refreshes the name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        animation_view2.setVisibility(View.VISIBLE);
        animation_view2.playAnimation();
        setPlayMusic();
        getUserInfo();
    }

    @Override
    public void finish() {
        super.finish();
        // The zero transition is repeated on exit so leaving the tab is also instant.
        overridePendingTransition(0, 0);
    }

    /**
     * No view is routed here; every listener is set inline in initView and setPlayMusic.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Only a code-200 reply updates views. The switch button shows only when the consultant has a
     * non-empty user, which is its chat id. A consultant with a non-empty name wins and sets
     * App.isConsult true; otherwise a present assistant sets it false. With neither, the card and
     * flag are left as they were.
     */
    public void getIndexCounsultant() {
        AppNetApi.getIndexCounsultant(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                // The field is replaced before the code check, so click handlers see this reply
                // even when it is not 200.
                getIndexCounsultantBean = GsonUtils.jsonToBean(response, GetIndexCounsultantBean.class);
                if (getIndexCounsultantBean.getCode() == 200) {
                    if (getIndexCounsultantBean.getConsultant() != null&& !TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getUser())) {
                        findViewById(R.id.change).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.change).setVisibility(View.GONE);
                    }
                    if (getIndexCounsultantBean.getConsultant() != null&&!TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getName())) {
                        App.isConsult = true;
                        name.setText(getIndexCounsultantBean.getConsultant().getName());
                        signature.setText(getIndexCounsultantBean.getConsultant().getSignature());
                        GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getConsultant().getImage())?getIndexCounsultantBean.getConsultant().getImage():"", R.drawable.mine_detaful_head);
                        type_name.setText("咨询师");
                    }else if (getIndexCounsultantBean.getAssistant() != null){
                        App.isConsult = false;
                        name.setText(getIndexCounsultantBean.getAssistant().getName());
                        signature.setText(getIndexCounsultantBean.getAssistant().getSign());
                        type_name.setText("关怀助理");
                        GlideUtil.setImage(head_tv, !TextUtils.isEmpty(getIndexCounsultantBean.getAssistant().getAvatar())?getIndexCounsultantBean.getAssistant().getAvatar():"", R.drawable.mine_detaful_head);
                    }

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
    }

    /**
     * Called from each onResume, so views are looked up and listeners set again every time; the
     * music animation plays exactly when the player is open.
     */
    public void setPlayMusic(){
        music_play_view = findViewById(R.id.music_play_view);
        music_play_view.setAnimation(R.raw.music_play);
        if (AppBgPlayer.getInstance().isOpen()) {
            music_play_view.playAnimation();
        } else {
            music_play_view.pauseAnimation();
        }
        music_play_iv = findViewById(R.id.music_play_iv);
        play_name_tv = findViewById(R.id.play_name_tv);
        music_play_llyt = findViewById(R.id.music_play_llyt);
        // Per-user stored track name; when it is empty, the player's own name is shown instead.
        String playerName = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");

        // The flag is saved before showing, so the guide appears once per stored preferences;
        // alwaysShow(true) leaves that once-only rule to this flag.
        boolean isShow = (boolean) SPUtils.getData(getContext(), "ConsultGuide", false);
        if (!isShow) {
            SPUtils.saveData(getContext(), "ConsultGuide", true);
            NewbieGuide.with(getActivity())
                    .setLabel("guide1")
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.view_guide_gw))
                    .show();

        }

        play_name_tv.setText(TextUtils.isEmpty(playerName) ? AppBgPlayer.getInstance().getNamePlayer() : playerName);
        // music_play2_icon marks the open state, music_play1_icon the closed one.
        music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
        music_play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is toggled first and the icon and animation then follow its new
                // state.
                AppBgPlayer.getInstance().switchOpen(!AppBgPlayer.getInstance().isOpen());
                music_play_iv.setImageResource(AppBgPlayer.getInstance().isOpen() ? R.drawable.music_play2_icon : R.drawable.music_play1_icon);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        play_next_iv = findViewById(R.id.play_next_iv);
        play_next_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next track also marks IsAppPlay true for this user and shows the playing icon,
                // then reads the name back from the same per-user key read above.
                AppBgPlayer.getInstance().nextPlayer();
                SPUtils.saveData(getContext(), "IsAppPlay" + UserHelper.getUserMobile(App.context), true);
                music_play_iv.setImageResource(R.drawable.music_play2_icon);
                String playerName = (String) SPUtils.getData(App.diaryApp, "AppPlayName" + UserHelper.getUserMobile(App.context), "");
                play_name_tv.setText(playerName);
                if (AppBgPlayer.getInstance().isOpen()) {
                    music_play_view.playAnimation();
                } else {
                    music_play_view.pauseAnimation();
                }
            }
        });
        // Per-user flag, default false, that shows or hides both player buttons.
        boolean isShowPlay = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
        play_next_iv.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);
        music_play_iv.setVisibility(isShowPlay ? View.VISIBLE : View.GONE);
        music_play_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read, its inverse saved and applied; e.g. stored false saves
                // true and both buttons become VISIBLE.
                boolean isShowPlay = (boolean) SPUtils.getData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), false);
                SPUtils.saveData(getContext(), "IsShowPlay" + UserHelper.getUserMobile(App.context), !isShowPlay);
                play_next_iv.setVisibility(isShowPlay ? View.GONE : View.VISIBLE);
                music_play_iv.setVisibility(isShowPlay ? View.GONE : View.VISIBLE);
            }
        });

        // The back button in this layout calls finish, which also skips the exit transition.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
