/*
 * Drives a study page that loads the user's learning stages, the days of the chosen stage, today's
 * targets and per-source progress, and binds them into two horizontal lists, two pagers, four
 * target slots and four progress rings. init_阶段标题 fetches the stages and resolves the current one,
 * then chains into init_课程日期, which builds one page per day and auto-selects a day; that day's
 * date drives getUserProgress, whose rings fill in ten timed steps through four Handler and
 * Runnable pairs. onResume loads today's targets for logged-in users and subscribes to shared
 * view-model signals that refresh progress, resize the pagers or reload stages. Taps on stages,
 * days, the today card and the more link switch pages or open other screens, and send a tracking
 * event told apart by kid. With no connection or a failed stage call, the scroll content is
 * swapped for an overlay whose retry text reruns the loads.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.StudyFinishMedalFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CircleProgressBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoTodayBean;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.SearchKeChengActivity;
import com.bw.diary.ui.activity.StudyCalendarActivity;
import com.bw.diary.ui.activity.ZhiNengKeBiaoActivity;
import com.bw.diary.ui.adapter.ZhiNengTimeAdapter;
import com.bw.diary.ui.adapter.ZhiNengTitleAdapter;
import com.bw.diary.ui.fragment.ZhiNengFragment;
import com.bw.diary.ui.fragment.ZhiNengKeBiaoFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own click listener; onClick dispatches on view id for the today card, the more link
 * and the retry text.
 */
public class StudyRightFragment extends Fragment implements View.OnClickListener {

  private View view;
  private RecyclerView rcy_zhineng;
  /**
   * Last parsed stage reply. init_课程日期 reads its isVip flag, and every call to init_课程日期 in this
   * class happens after this field is assigned.
   */
  private ZhiNengKeBiaoBean zhiNengKeBiaoBean;
  private ZhiNengTitleAdapter zhiNengTitleAdapter;
  /**
   * Holds whichever pager adapter was built last, for the stage pager or the day pager; each pager
   * keeps its own adapter reference once set.
   */
  private ItemFragmentAdapter itemFragmentAdapter;
  /**
   * One ZhiNengKeBiaoFragment per schedule day, cleared and refilled on every schedule reply.
   */
  private List<Fragment> fragments_kecheng = new ArrayList<>();
  /**
   * One ZhiNengFragment per stage, built only for non-VIP users.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private List<Fragment> fragments_recommend = new ArrayList<>();
  private RecyclerView rcy_zhineng_time;
  private ZhiNengTimeAdapter zhiNengTimeAdapter;
  private ZhiNengKeBiaoScheDuelBean zhiNengKeBiaoScheDuelBean;
  /**
   * viewpager holds stage pages and viewpager_kecheng holds day pages; swiping is disabled on
   * both, so pages change only through adapter taps and auto-selection.
   */
  private ViewPager2 viewpager_kecheng, viewpager_recommend, viewpager;
  private ZhiNengKeBiaoTodayBean zhiNengKeBiaoTodayBean;
  private LinearLayout layout_day_mubiao;
  private RelativeLayout layout_to_day;
  private LinearLayout layout_today_one, layout_today_two, layout_today_three, layout_today_four;
  private TextView kecheng_duration, mingxiang_duration, shuxie_duration, ceping_duration;
  private ImageView img_one, img_two, img_three, img_four;
  private TextView tv_kecheng_current_duration, tv_kecheng_duration, tv_mingxiang_current_duration, tv_mingxiang_duration,
      tv_shuxie_current_duration, tv_shuxie_duration, tv_xinli_current_duration, tv_xinli_duration;
  /**
   * Reused layout params of viewpager_kecheng: the height is set to WRAP_CONTENT before a day
   * switch and to an explicit value by the viewpager_height observer.
   */
  private ViewGroup.LayoutParams params;
  private CircleProgressBean circleProgressBean;
  private CircleSeekBar seekbar_one, seekbar_two, seekbar_three, seekbar_four;
  /**
   * Date of the selected day, passed to getUserProgress; stays empty until a day is tapped or
   * auto-selected.
   */
  private String time = "";
  /**
   * Set only when a day is tapped.
   */
  private int planId;
  /**
   * Current stage id: starts at 0, and keeps its last value when a stage reply flags no stage as
   * current.
   */
  private int stageId;
  private ViewGroup.LayoutParams params_recommend;
  /**
   * Per-step increment for each ring, a tenth of the reported percent, so ten steps reach the full
   * value.
   */
  private float one = 0, two = 0, three = 0, four = 0;
  /**
   * Step counters for runnable_one to runnable_four: each runs from 1 to 10 and is reset to 1 when
   * its animation ends.
   */
  private int i = 1, j = 1, k = 1, l = 1;
  private LinearLayout layout_zhineng_more;
  private NestedScrollView nestedScrollView;
  private TextView tv_no_network;
  private RelativeLayout layout_network;

  public StudyRightFragment() {
  }

  /**
   * Takes no arguments; the fragment loads all of its data itself once its view exists.
   */
  public static StudyRightFragment newInstance() {
    return new StudyRightFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view must be inflated before initData, which looks up every widget from it and starts
    // the first stage request.
    view = inflater.inflate(R.layout.fragment_study_right, container, false);
    initData();
    return view;
  }

  /**
   * Binds all widgets once per created view and sets their listeners. It ends with init_阶段标题, so
   * the first stage load starts as soon as the view exists, before onResume.
   */
  private void initData() {
    nestedScrollView = view.findViewById(R.id.nestedScrollView);
    tv_no_network = view.findViewById(R.id.tv_no_network);
    tv_no_network.setOnClickListener(this);
    layout_network = view.findViewById(R.id.layout_network);
    // 拦截点击，避免穿透到下层视图
    layout_network.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    viewpager = view.findViewById(R.id.viewpager);
    viewpager_kecheng = view.findViewById(R.id.viewpager_kecheng);
    viewpager_recommend = view.findViewById(R.id.viewpager_recommend);
    layout_day_mubiao = view.findViewById(R.id.layout_day_mubiao);
    layout_to_day = view.findViewById(R.id.layout_to_day);
    layout_to_day.setOnClickListener(this);

    rcy_zhineng = view.findViewById(R.id.rcy_zhineng);
    // Both the stage title row and the day row scroll horizontally.
    rcy_zhineng.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));
    rcy_zhineng_time = view.findViewById(R.id.rcy_zhineng_time);
    rcy_zhineng_time.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(getActivity()));

    layout_today_one = view.findViewById(R.id.layout_today_one);
    layout_today_two = view.findViewById(R.id.layout_today_two);
    layout_today_three = view.findViewById(R.id.layout_today_three);
    layout_today_four = view.findViewById(R.id.layout_today_four);
    kecheng_duration = view.findViewById(R.id.kecheng_duration);
    mingxiang_duration = view.findViewById(R.id.mingxiang_duration);
    shuxie_duration = view.findViewById(R.id.shuxie_duration);
    ceping_duration = view.findViewById(R.id.ceping_duration);
    img_one = view.findViewById(R.id.img_one);
    img_two = view.findViewById(R.id.img_two);
    img_three = view.findViewById(R.id.img_three);
    img_four = view.findViewById(R.id.img_four);
    tv_kecheng_current_duration = view.findViewById(R.id.tv_kecheng_current_duration);
    tv_kecheng_duration = view.findViewById(R.id.tv_kecheng_duration);
    tv_mingxiang_current_duration = view.findViewById(R.id.tv_mingxiang_current_duration);
    tv_mingxiang_duration = view.findViewById(R.id.tv_mingxiang_duration);
    tv_shuxie_current_duration = view.findViewById(R.id.tv_shuxie_current_duration);
    tv_shuxie_duration = view.findViewById(R.id.tv_shuxie_duration);
    tv_xinli_current_duration = view.findViewById(R.id.tv_xinli_current_duration);
    tv_xinli_duration = view.findViewById(R.id.tv_xinli_duration);

    seekbar_one = view.findViewById(R.id.seekbar_one);
    seekbar_two = view.findViewById(R.id.seekbar_two);
    seekbar_three = view.findViewById(R.id.seekbar_three);
    seekbar_four = view.findViewById(R.id.seekbar_four);
    // 进度环只做展示，屏蔽触摸拖动
    seekbar_one.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    seekbar_two.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    seekbar_three.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    seekbar_four.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    layout_zhineng_more = view.findViewById(R.id.layout_zhineng_more);
    layout_zhineng_more.setOnClickListener(this);
    init_阶段标题();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Today's targets are requested here for any logged-in user, but their card is shown only when
    // the course VIP flag is set; for logged-out users the card is hidden and no request is made.
    if (PreferenceManager.getInstance().getLogin()) {
      if (PreferenceManager.getInstance().getKeChengVIP()) {
        layout_day_mubiao.setVisibility(View.VISIBLE);
      } else {
        layout_day_mubiao.setVisibility(View.GONE);
      }
      init_今日目标();
    } else {
      layout_day_mubiao.setVisibility(View.GONE);
    }
    // 绑定生命周期
    AppActivity.customViewModel.circle.observe(this, new Observer() {
      @Override
      public void onChanged(Object o) {
        getUserProgress(time);
      }
    });
    AppActivity.customViewModel.viewpager_height.observe(this, new Observer() {
      @Override
      public void onChanged(Object o) {
        // The posted value must be an Integer, or the cast throws; it replaces the WRAP_CONTENT
        // height that init_课程日期 sets before a page change.
        int height = (int) o;
        params = viewpager_kecheng.getLayoutParams();
        params.height = height;
        viewpager_kecheng.setLayoutParams(params);
      }
    });
    AppActivity.customViewModel.viewpager_recommend_height.observe(this, new Observer() {
      @Override
      public void onChanged(Object o) {
        // Same resizing for the recommend pager, driven by its own signal.
        int height = (int) o;
        params_recommend = viewpager_recommend.getLayoutParams();
        params_recommend.height = height;
        viewpager_recommend.setLayoutParams(params_recommend);
      }
    });
    AppActivity.customViewModel.zhineng_kebiao.observe(this, new Observer() {
      @Override
      public void onChanged(Object o) {
        int type = (int) o;
        // Only value 2 reloads the stage titles and, through them, the day list; other values are
        // ignored.
        if (type == 2) {
          init_阶段标题();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_search_kecheng:
        startActivity(new Intent(getActivity(), SearchKeChengActivity.class));
        break;
      case R.id.layout_to_day:
        // Nothing happens, and no event is sent, until a targets reply has been parsed.
        if (zhiNengKeBiaoTodayBean != null) {
          // 跳转时是vip的话查看日历
          if (zhiNengKeBiaoTodayBean.isVip) {
            // The day value from the targets reply is passed on so the calendar can open on that
            // day.
            startActivity(new Intent(getActivity(), StudyCalendarActivity.class).putExtra("day", zhiNengKeBiaoTodayBean.day));
          } else {
            // 跳转时是非vip的话
            startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
          }
          // Tracking event: user_status is 1 when userType is not "0", otherwise 2 for a schedule
          // VIP and 3 for the rest; kid 5 marks this card. No event is sent when no user is
          // stored.
          HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
          if (UserHelper.getUserBean(getActivity()) != null) {
            String user_type = "3";
            if (UserHelper.getUserBean(getActivity()).user.userType.equals("0")) {
              user_type = UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3";
            } else {
              user_type = "1";
            }
            hashMap.put("user_status", user_type);
            hashMap.put("kid", "5");
            AppNetApi.getMaiDian(hashMap, null);
          }
        }
        break;
      case R.id.layout_zhineng_more:
        // Nothing happens until a stage reply has been parsed.
        if (zhiNengKeBiaoBean != null) {
          // 跳转时是vip的话查看智能课表
          if (zhiNengKeBiaoBean.isVip) {
            // Opens the full schedule for the current stageId, the one resolved from the stage
            // reply or last tapped.
            startActivity(new Intent(getActivity(), ZhiNengKeBiaoActivity.class).putExtra("stageId", stageId));
          } else {
            // 跳转时是非vip的话
            startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
          }
          HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
          if (UserHelper.getUserBean(getActivity()) != null) {
            String user_type = "3";
            if (UserHelper.getUserBean(getActivity()).user.userType.equals("0")) {
              user_type = UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3";
            } else {
              user_type = "1";
            }
            hashMap.put("user_status", user_type);
            hashMap.put("kid", "9");
          }
          // This call sits outside the user check, so the event goes out even with no stored user,
          // carrying only what getMaiDianDefault put in the map; kid 9 marks this link.
          AppNetApi.getMaiDian(hashMap, null);
        }
        break;
      // Retry: repeats the onResume target logic and the stage load, but only once the device
      // reports a connection; otherwise the overlay and toast stay.
      case R.id.tv_no_network:
        if (!NetworkUtils.getNetworkStatus(getActivity())) {
          layout_network.setVisibility(View.VISIBLE);
          nestedScrollView.setVisibility(View.GONE);
          ToastUtils.showToast("当前网络状态不加，请检查网络");
          return;
        }
        if (PreferenceManager.getInstance().getLogin()) {
          if (PreferenceManager.getInstance().getKeChengVIP()) {
            layout_day_mubiao.setVisibility(View.VISIBLE);
          } else {
            layout_day_mubiao.setVisibility(View.GONE);
          }
          init_今日目标();
        } else {
          layout_day_mubiao.setVisibility(View.GONE);
        }
        init_阶段标题();
        break;
    }
  }

  /**
   * Loads the stage list and rebuilds the title row. No connection, or a failed call, hides the
   * scroll content behind the network overlay. On a 200 reply it resolves the current stage and
   * chains into init_课程日期, so the day list always follows a stage load.
   */
  public void init_阶段标题() {
    if (!NetworkUtils.getNetworkStatus(getActivity())) {
      layout_network.setVisibility(View.VISIBLE);
      nestedScrollView.setVisibility(View.GONE);
      ToastUtils.showToast("当前网络状态不加，请检查网络");
      return;
    }
    AppNetApi.getUserStage(new CallBackUtil.CallBackString() {
      @Override
      public void onFailure(Call call, Exception e) {
        // A failed call shows the same overlay and toast as the offline check above.
        layout_network.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        ToastUtils.showToast("当前网络状态不加，请检查网络");
      }

      @Override
      public void onResponse(String response) {
        // Any reply, even one with a code other than 200, hides the overlay and shows the content
        // again.
        layout_network.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        // The parsed bean is kept in the field because onClick and init_课程日期 read its isVip flag
        // later.
        zhiNengKeBiaoBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoBean.class);
        if (zhiNengKeBiaoBean.getCode() == 200) {
          // Starts with the stage pager hidden; it is shown again below only for non-VIP users.
          viewpager.setVisibility(View.GONE);
          viewpager_kecheng.setVisibility(View.VISIBLE);
          layout_zhineng_more.setVisibility(View.VISIBLE);
          zhiNengTitleAdapter = new ZhiNengTitleAdapter(getActivity(), zhiNengKeBiaoBean.getData(), zhiNengKeBiaoBean.isVip);
          zhiNengTitleAdapter.setZhiNengOnCLickListener(new ZhiNengTitleAdapter.ZhiNengOnCLickListener() {
            @Override
            public void zhineng(int positionId, int position, String name) {
              // A stage tap highlights that stage, makes it current, reloads its days, flips the
              // stage pager to the same position and sends event kid 6 with the stage name.
              zhiNengTitleAdapter.setTitleBg(positionId);
              stageId = positionId;
              LogUtils.e("stageId------" + stageId);
              init_课程日期("" + stageId);
              viewpager.setCurrentItem(position, false);
              HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
              if (UserHelper.getUserBean(getActivity()) != null) {
                String user_type = "";
                if (UserHelper.getUserBean(getActivity()).user.userType.equals("0")) {
                  user_type = UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3";
                } else {
                  user_type = "1";
                }
                hashMap.put("user_status", user_type);
                hashMap.put("kid", "6");
                hashMap.put("name", "" + name);
                AppNetApi.getMaiDian(hashMap, null);
              }
            }
          });
          // The adapter is replaced on every reply, so the row is rebuilt from the new stage list.
          rcy_zhineng.setAdapter(zhiNengTitleAdapter);
          if (zhiNengKeBiaoBean.isVip) {
            viewpager.setVisibility(View.GONE);
          } else {
            viewpager.setVisibility(View.VISIBLE);
            if (zhiNengKeBiaoBean.getData() != null && zhiNengKeBiaoBean.getData().size() > 0) {
              fragments.clear();
              // This j is a loop local and does not touch the animation counter field j.
              for (int j = 0; j < zhiNengKeBiaoBean.getData().size(); j++) {
                fragments.add(ZhiNengFragment.newInstance(zhiNengKeBiaoBean.getData().get(j), zhiNengKeBiaoBean.isVip));
              }
              itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments);
              // Keeping every page offscreen and disabling swipes means stage pages change only
              // through title taps.
              viewpager.setOffscreenPageLimit(fragments.size());
              viewpager.setUserInputEnabled(false);
              viewpager.setAdapter(itemFragmentAdapter);
            }
          }
          // 遍历拿到当前的阶段
          if (zhiNengKeBiaoBean.getData() != null && zhiNengKeBiaoBean.getData().size() > 0) {
            // Later matches overwrite earlier ones, so the last stage flagged current wins; with
            // none flagged, stageId keeps its previous value, 0 on the first load.
            for (int i = 0; i < zhiNengKeBiaoBean.getData().size(); i++) {
              if (zhiNengKeBiaoBean.getData().get(i).isCurrent) {
                stageId = zhiNengKeBiaoBean.getData().get(i).stageId;
              }
            }
          }
          init_课程日期("" + stageId);
        }
      }
    });
  }

  /**
   * Loads today's targets and fills up to four fixed slots by list position; a failed call leaves
   * the card as it was.
   */
  public void init_今日目标() {
    AppNetApi.getUserTarget(new CallBackUtil.CallBackString() {
      @Override
      public void onFailure(Call call, Exception e) {
      }

      @Override
      public void onResponse(String response) {
        zhiNengKeBiaoTodayBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoTodayBean.class);
        // Only a 200 reply with a non-empty target list changes the slots; otherwise the previous
        // contents stay.
        if (zhiNengKeBiaoTodayBean.getCode() == 200) {
          if (zhiNengKeBiaoTodayBean.getTarget() != null && zhiNengKeBiaoTodayBean.getTarget().size() > 0) {
            // Slot n shows target n-1 and slots past the list size are hidden. Example: three
            // targets fill slots one to three and hide slot four. A list longer than four matches
            // no case and leaves every slot unchanged.
            switch (zhiNengKeBiaoTodayBean.getTarget().size()) {
              case 1:
                layout_today_one.setVisibility(View.VISIBLE);
                layout_today_two.setVisibility(View.GONE);
                layout_today_three.setVisibility(View.GONE);
                layout_today_four.setVisibility(View.GONE);
                // The title color follows the item's source code 0 to 3, matching the colors the
                // rings use for the same codes; any other code keeps the previous color. Color
                // follows source, not slot position.
                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0) {
                  kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1) {
                  kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2) {
                  kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3) {
                  kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                // name, num and unit go to the slot's title, current value and unit views.
                kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).name);
                tv_kecheng_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).num);
                tv_kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).unit);
                break;
              case 2:
                layout_today_one.setVisibility(View.VISIBLE);
                layout_today_two.setVisibility(View.VISIBLE);
                layout_today_three.setVisibility(View.GONE);
                layout_today_four.setVisibility(View.GONE);
                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0) {
                  kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1) {
                  kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2) {
                  kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3) {
                  kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).name);
                tv_kecheng_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).num);
                tv_kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0) {
                  mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1) {
                  mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).name);
                tv_mingxiang_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).num);
                tv_mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).unit);
                break;
              case 3:
                layout_today_one.setVisibility(View.VISIBLE);
                layout_today_two.setVisibility(View.VISIBLE);
                layout_today_three.setVisibility(View.VISIBLE);
                layout_today_four.setVisibility(View.GONE);
                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0) {
                  kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1) {
                  kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2) {
                  kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3) {
                  kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).name);
                tv_kecheng_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).num);
                tv_kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0) {
                  mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1) {
                  mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).name);
                tv_mingxiang_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).num);
                tv_mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 0) {
                  shuxie_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 1) {
                  shuxie_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 2) {
                  shuxie_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 3) {
                  shuxie_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                shuxie_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).name);
                tv_shuxie_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).num);
                tv_shuxie_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).unit);
                break;
              case 4:
                layout_today_one.setVisibility(View.VISIBLE);
                layout_today_two.setVisibility(View.VISIBLE);
                layout_today_three.setVisibility(View.VISIBLE);
                layout_today_four.setVisibility(View.VISIBLE);
                if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 0) {
                  kecheng_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 1) {
                  kecheng_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 2) {
                  kecheng_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(0).source == 3) {
                  kecheng_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).name);
                tv_kecheng_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).num);
                tv_kecheng_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(0).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 0) {
                  mingxiang_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 1) {
                  mingxiang_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 2) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(1).source == 3) {
                  mingxiang_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).name);
                tv_mingxiang_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).num);
                tv_mingxiang_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(1).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 0) {
                  shuxie_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 1) {
                  shuxie_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 2) {
                  shuxie_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(2).source == 3) {
                  shuxie_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                shuxie_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).name);
                tv_shuxie_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).num);
                tv_shuxie_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(2).unit);
                if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 0) {
                  ceping_duration.setTextColor(Color.parseColor("#C9C0FF"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 1) {
                  ceping_duration.setTextColor(Color.parseColor("#31C5CA"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 2) {
                  ceping_duration.setTextColor(Color.parseColor("#FBDFDB"));
                } else if (zhiNengKeBiaoTodayBean.getTarget().get(3).source == 3) {
                  ceping_duration.setTextColor(Color.parseColor("#FFE187"));
                }
                ceping_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(3).name);
                tv_xinli_current_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(3).num);
                tv_xinli_duration.setText(zhiNengKeBiaoTodayBean.getTarget().get(3).unit);
                break;
            }
          }
        }
      }
    });
  }

  /**
   * Fetches per-source progress for a date and animates the matching ring. Sources 0 to 3 map to
   * seekbar_one through seekbar_four; any other source is skipped, and a failed call leaves the
   * rings as they were.
   */
  public void getUserProgress(String time) {
    AppNetApi.getUserProgress(time, new CallBackUtil.CallBackString() {
      @Override
      public void onFailure(Call call, Exception e) {
      }

      @Override
      public void onResponse(String response) {
        // Returns if the fragment is detached, because the ring icons are loaded through the
        // activity's resources.
        if (getActivity() == null) {
          return;
        }
        circleProgressBean = GsonUtils.jsonToBean(response, CircleProgressBean.class);
        if (circleProgressBean.getCode() == 200) {
          if (circleProgressBean.getProgress() != null && circleProgressBean.getProgress().size() > 0) {
            // This i is a loop local, separate from the animation counter field i.
            for (int i = 0; i < circleProgressBean.getProgress().size(); i++) {
              switch (circleProgressBean.getProgress().get(i).source) {
                case 0:
                  seekbar_one.setReachedColor(Color.parseColor("#C9C0FF"));
                  seekbar_one.setUnreachedColor(Color.parseColor("#F4F4F4"));
                  img_one.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_ceping));
                  LogUtils.e("percent------" + circleProgressBean.getProgress().get(i).percent);
                  // The ring maximum is 1, and ten steps of one end at exactly percent. Example: a
                  // percent of 0.6 gives one = 0.06, so the ring shows 0.06, 0.12 and so on up to
                  // 0.6.
                  seekbar_one.setMaxProcess(1);
                  one = circleProgressBean.getProgress().get(i).percent / 10.0F;
                  // A handler is created on first use. When an animation finishes, the runnable
                  // clears this field, so the next reply creates a new one. The first step runs
                  // about 100 ms after the reply.
                  if (handler_one == null) {
                    handler_one = new Handler();
                    handler_one.postDelayed(runnable_one, 100);
                  } else {
                    handler_one.postDelayed(runnable_one, 100);
                  }
                  break;
                case 1:
                  seekbar_two.setReachedColor(Color.parseColor("#31C5CA"));
                  seekbar_two.setUnreachedColor(Color.parseColor("#F4F4F4"));
                  img_two.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_kecheng));
                  seekbar_two.setMaxProcess(1);
                  // Same steps for source 1 on the second ring; sources 2 and 3 below follow the
                  // same pattern.
                  two = circleProgressBean.getProgress().get(i).percent / 10.0F;
                  if (handler_two == null) {
                    handler_two = new Handler();
                    handler_two.postDelayed(runnable_two, 100);
                  } else {
                    handler_two.postDelayed(runnable_two, 100);
                  }
                  break;
                case 2:
                  seekbar_three.setReachedColor(Color.parseColor("#FBDFDB"));
                  seekbar_three.setUnreachedColor(Color.parseColor("#F4F4F4"));
                  img_three.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_mingxiang));
                  seekbar_three.setMaxProcess(1);
                  three = circleProgressBean.getProgress().get(i).percent / 10.0F;
                  if (handler_three == null) {
                    handler_three = new Handler();
                    handler_three.postDelayed(runnable_three, 100);
                  } else {
                    handler_three.postDelayed(runnable_three, 100);
                  }
                  break;
                case 3:
                  seekbar_four.setReachedColor(Color.parseColor("#FFE187"));
                  seekbar_four.setUnreachedColor(Color.parseColor("#F4F4F4"));
                  img_four.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_shuxie));
                  seekbar_four.setMaxProcess(1);
                  four = circleProgressBean.getProgress().get(i).percent / 10.0F;
                  if (handler_four == null) {
                    handler_four = new Handler();
                    handler_four.postDelayed(runnable_four, 100);
                  } else {
                    handler_four.postDelayed(runnable_four, 100);
                  }
                  break;
              }
            }
          }
        }
      }
    });
  }

  // 进度环动画：分 10 步逐步推进到目标进度
  private Handler handler_one, handler_two, handler_three, handler_four;
  /**
   * Each run sets step i, reposts itself 60 ms later and advances i. The eleventh run, with i at
   * 11, removes pending posts, drops the handler and resets i to 1. The ten visible steps
   * therefore span about 540 ms from the first.
   */
  private Runnable runnable_one = new Runnable() {
    @Override
    public void run() {
      if (i <= 10) {
        seekbar_one.setCurProcess(one * i);
        // Once the handler field is null, as onDestroy leaves it, the chain stops reposting.
        if (handler_one != null) {
          handler_one.postDelayed(this, 60);
        }
        i++;
      } else {
        if (handler_one != null) {
          handler_one.removeCallbacks(runnable_one);
          handler_one = null;
        }
        i = 1;
      }
    }
  };
  /**
   * Same animation as runnable_one, using j, two and seekbar_two.
   */
  private Runnable runnable_two = new Runnable() {
    @Override
    public void run() {
      if (j <= 10) {
        seekbar_two.setCurProcess(two * j);
        if (handler_two != null) {
          handler_two.postDelayed(this, 60);
        }
        j++;
      } else {
        if (handler_two != null) {
          handler_two.removeCallbacks(runnable_two);
          handler_two = null;
        }
        j = 1;
      }
    }
  };
  /**
   * Same animation, using k, three and seekbar_three.
   */
  private Runnable runnable_three = new Runnable() {
    @Override
    public void run() {
      if (k <= 10) {
        seekbar_three.setCurProcess(three * k);
        if (handler_three != null) {
          handler_three.postDelayed(this, 60);
        }
        k++;
      } else {
        if (handler_three != null) {
          handler_three.removeCallbacks(runnable_three);
          handler_three = null;
        }
        k = 1;
      }
    }
  };
  /**
   * Same animation, using l, four and seekbar_four.
   */
  private Runnable runnable_four = new Runnable() {
    @Override
    public void run() {
      if (l <= 10) {
        seekbar_four.setCurProcess(four * l);
        if (handler_four != null) {
          handler_four.postDelayed(this, 60);
        }
        l++;
      } else {
        if (handler_four != null) {
          handler_four.removeCallbacks(runnable_four);
          handler_four = null;
        }
        l = 1;
      }
    }
  };

  /**
   * Loads the days of one stage, rebuilds the day row and day pager, and auto-selects a day with
   * content. The parameter stageId shadows the field and is handed as a string to each day page.
   */
  public void init_课程日期(String stageId) {
    AppNetApi.getUserStageScheduel("" + stageId, "", new CallBackUtil.CallBackString() {
      @Override
      public void onFailure(Call call, Exception e) {
      }

      @Override
      public void onResponse(String response) {
        zhiNengKeBiaoScheDuelBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoScheDuelBean.class);
        if (zhiNengKeBiaoScheDuelBean.getCode() == 200) {
          if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
            // Old pages are dropped before new ones are added, so the pager holds only this
            // stage's days.
            if (fragments_kecheng != null && fragments_kecheng.size() > 0) {
              fragments_kecheng.clear();
            }
            LogUtils.e("走到这里啦");
            // The day adapter takes the VIP flag from the last stage reply.
            zhiNengTimeAdapter = new ZhiNengTimeAdapter(getActivity(), zhiNengKeBiaoScheDuelBean.getData(), zhiNengKeBiaoBean.isVip);
            rcy_zhineng_time.setAdapter(zhiNengTimeAdapter);
            // A day tap stores its planId, highlights it, resets the pager height to WRAP_CONTENT
            // before switching page, stores the date, refreshes progress for it, then sends event
            // kid 7.
            zhiNengTimeAdapter.setZhiNengOnCLickListener(new ZhiNengTimeAdapter.ZhiNengOnCLickListener() {
              @Override
              public void zhineng(int positionId, int position, String time1) {
                planId = positionId;
                zhiNengTimeAdapter.setTitleBg(positionId);
                params = viewpager_kecheng.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewpager_kecheng.setLayoutParams(params);
                viewpager_kecheng.setCurrentItem(position, false);
                time = time1;
                getUserProgress(time);
                HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                if (UserHelper.getUserBean(getActivity()) != null) {
                  String user_type = "";
                  if (UserHelper.getUserBean(getActivity()).user.userType.equals("0")) {
                    user_type = UserHelper.getUserBean(getActivity()).user.is_scheduel_vip ? "2" : "3";
                  } else {
                    user_type = "1";
                  }
                  hashMap.put("user_status", user_type);
                  hashMap.put("kid", "7");
                  AppNetApi.getMaiDian(hashMap, null);
                }
              }
            });
            // The height is reset here too, so an explicit height set for the previous stage's
            // page no longer applies to the new page set.
            if (viewpager_kecheng != null) {
              params = viewpager_kecheng.getLayoutParams();
              params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
              viewpager_kecheng.setLayoutParams(params);
            }
            if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
              for (int i = 0; i < zhiNengKeBiaoScheDuelBean.getData().size(); i++) {
                // Each page gets its index, the stage id, its planId and its day data.
                fragments_kecheng.add(ZhiNengKeBiaoFragment.newInstance(i, stageId, zhiNengKeBiaoScheDuelBean.getData().get(i).planId, zhiNengKeBiaoScheDuelBean.getData().get(i)));
              }
              itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments_kecheng);
              viewpager_kecheng.setOffscreenPageLimit(fragments_kecheng.size());
              viewpager_kecheng.setUserInputEnabled(false);
              viewpager_kecheng.setAdapter(itemFragmentAdapter);
            }
            if (zhiNengKeBiaoScheDuelBean.getData() != null && zhiNengKeBiaoScheDuelBean.getData().size() > 0) {
              // Every day with non-empty content is selected in turn, so the last such day ends up
              // selected and getUserProgress runs once for each such day. Example: content at
              // indexes 1 and 2 sends two progress requests and leaves day 2 selected. With no
              // content on any day, nothing is selected and time keeps its old value.
              for (int i = 0; i < zhiNengKeBiaoScheDuelBean.getData().size(); i++) {
                if (zhiNengKeBiaoScheDuelBean.getData().get(i).content != null && zhiNengKeBiaoScheDuelBean.getData().get(i).content.size() > 0) {
                  viewpager_kecheng.setCurrentItem(i, false);
                  zhiNengTimeAdapter.setTitleBg(zhiNengKeBiaoScheDuelBean.getData().get(i).planId);
                  // Scrolls the day row so the selected day is on screen.
                  rcy_zhineng_time.scrollToPosition(i);
                  time = zhiNengKeBiaoScheDuelBean.getData().get(i).date;
                  getUserProgress(time);
                }
              }
            }
          }
          // The medal dialog is shown on any 200 reply that carries isMedal, even when the day
          // list is empty, unless the state has already been saved.
          if (zhiNengKeBiaoScheDuelBean.isMedal && !getChildFragmentManager().isStateSaved()) {
            StudyFinishMedalFragment.newInstance(zhiNengKeBiaoScheDuelBean.medalData).show(getChildFragmentManager(), "finish_medal");
          }
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    // Only the handler fields are cleared. A step already queued still runs once more and sets its
    // ring, then stops reposting because its handler field is null.
    super.onDestroy();
    if (handler_one != null) {
      handler_one = null;
    }
    if (handler_two != null) {
      handler_two = null;
    }
    if (handler_three != null) {
      handler_three = null;
    }
    if (handler_four != null) {
      handler_four = null;
    }
  }
}
