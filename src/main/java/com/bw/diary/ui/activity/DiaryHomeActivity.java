/*
 * Shows a diary home screen with a week-strip calendar, the diary entries for one selected day,
 * empty-state panels and a rainbow-card strip. Two network loaders drive it. getDiaryDateList
 * hands the calendar the dates to mark. getPlanTaskByDate fetches entries for the day held in
 * mTime and picks which panels are visible. Calendar taps and the date dialog set the shared mTime
 * and isBefore fields before reloading. The event bus, the view model, adapter callbacks and
 * mood-card results all call back into the same two loaders.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.calendarlibrary.CollapseCalendarView2;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.dialog.MoodCardFragment;
import com.bw.diary.dialog.RainBowCardShowFragment;
import com.bw.diary.dialog.WriteVisibleFragment;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.SaveDiaryEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.net.okhttputil.bean.DiaryListByDateBean;
import com.bw.diary.net.okhttputil.bean.PlanTaskDateListBean;
import com.bw.diary.ui.adapter.DiaryListAdapter;
import com.bw.diary.ui.fragment.DateDialogFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.widget.calendar.BwCalendarDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import timber.log.Timber;

public class DiaryHomeActivity extends AppActivity {
    /**
     * Adapter that receives the day's entries from getPlanTaskByDate through setNewData.
     */
    private DiaryListAdapter mDiaryListAdapter;
    /**
     * Header-plus-entries list rebuilt by handleData; cleared and refilled on every call.
     */
    private List<DiaryListBean.DiarysDTO> mPageDataList = new ArrayList<>();
    /**
     * Date string set to today by initData and overwritten by showCalendar's picker, which uses
     * unpadded month and day.
     */
    private String userSelDate;
    /**
     * Today's date in the same yyyy-MM-dd form as mTime, so plain string equality tells whether
     * the selected day is today.
     */
    private String current_day;
    private RecyclerView rcyv;
    private LinearLayout no_data_llyt, no_data_llyt_new;
    private ImageView no_data, no_data_new;
    private RelativeLayout diary_edit_new;
    private TextView diary_edit, tv_content, tv_draw_card;
    private RelativeLayout layout_draw_card, layout_share;
    private ImageView img_show, img_card_close, img_smoke;
    private LinearLayout layout_share_three;
    private LinearLayout layout_img;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only for a non-Activity context, such as an application or
     * service context, because starting an activity from those requires a task flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DiaryHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diary_home_activity;
    }

    @Override
    protected void initView() {
        // Lets the layout draw behind the status bar and switches status-bar icons to their dark
        // variant for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Routes these five views to onClick below, which dispatches on the view id.
        setOnClickListener(R.id.rl_diary_home_back, R.id.ll_diary_home_right_title, R.id.iv_diary_home_edit, R.id.diary_edit, R.id.diary_edit_new);
        // type decides in initDialog whether the mood card opens on launch, and coupon is passed
        // to that card and compared with its result. getStringExtra yields null for a missing
        // extra, which the later checks tolerate.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            coupon = getIntent().getStringExtra("coupon");
        }
        img_smoke = findViewById(R.id.img_smoke);
        // Opens the same mood card as initDialog, this time on demand. A result of 1 reloads the
        // day's entries. Any other result closes the screen only when its text equals coupon. For
        // example, coupon "3" with n = 3 finishes, while the default coupon "" can never match.
        img_smoke.setOnClickListener(v -> {
            MoodCardFragment smoke = MoodCardFragment.newInstance(coupon);
            smoke.show(getSupportFragmentManager(), "mood_card");
            smoke.setMoodCardListener(new MoodCardFragment.MoodCardListener() {
                @Override
                public void mood(int n) {
                    if (n==1){
                        getPlanTaskByDate();
                    }else {
                        if((""+n).equals(coupon)) {
                            finish();
                        }
                    }
                }
            });
        });
        no_data_llyt = findViewById(R.id.no_data_llyt);
        no_data_llyt_new = findViewById(R.id.no_data_llyt_new);
        tv_content = findViewById(R.id.tv_content);
        rcyv = findViewById(R.id.rv_diary_home);
        layout_draw_card = findViewById(R.id.layout_draw_card);
        layout_share_three = findViewById(R.id.layout_share_three);//分享弹窗
        tv_draw_card = findViewById(R.id.tv_draw_card);
        layout_share = findViewById(R.id.layout_share);//分享投屏
        img_show = findViewById(R.id.img_show);
        layout_img = findViewById(R.id.layout_img);
        img_card_close = findViewById(R.id.img_card_close);
        diary_edit = findViewById(R.id.diary_edit);
        diary_edit_new = findViewById(R.id.diary_edit_new);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyv.setLayoutManager(layoutManager);
        //设置Adapter
        mDiaryListAdapter = new DiaryListAdapter(this);
        rcyv.setAdapter(mDiaryListAdapter);
        // Adapter callback: view type 3 opens the visibility chooser for that entry, and any other
        // type reloads both the calendar markers and the day list.
        mDiaryListAdapter.setPOSClickListener(new DiaryListAdapter.POSClickListener() {
            @Override
            public void Pos(int viewtype, DiaryListByDateBean.DataDTO responsesDTO) {
                if (viewtype == 3) {
                    // The entry's current rights value is passed as text so the chooser can
                    // preselect it.
                    WriteVisibleFragment visibleFragment = WriteVisibleFragment.newInstance(responsesDTO.rights + "");
                    visibleFragment.show(getSupportFragmentManager(), "visible");
                    visibleFragment.setVisibleListener(new WriteVisibleFragment.VisibleListener() {
                        @Override
                        public void visible_listner(String t) {
                            // The three branches differ only in the rights value sent ("0", "2" or
                            // "1"). When offline, the return skips dismiss below, so the chooser
                            // stays open. A successful call only shows a toast and does not reload
                            // the list.
                            if (t.equals("0")){
                                if (!NetworkUtils.getNetworkStatus(DiaryHomeActivity.this)) {
                                    ToastUtils.showToast("请检查网络环境");
                                    return;
                                }
                                AppNetApi.setRightsInblog("0", responsesDTO.getDiaryId(), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("设置失败，请重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ToastUtils.showToast("设置成功");
                                    }
                                });
                            }
                            if (t.equals("2")) {
                                if (!NetworkUtils.getNetworkStatus(DiaryHomeActivity.this)) {
                                    ToastUtils.showToast("请检查网络环境");
                                    return;
                                }
                                AppNetApi.setRightsInblog("2", responsesDTO.getDiaryId(), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("设置失败，请重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ToastUtils.showToast("设置成功");
                                    }
                                });
                            }
                            if (t.equals("1")) {
                                if (!NetworkUtils.getNetworkStatus(DiaryHomeActivity.this)) {
                                    ToastUtils.showToast("请检查网络环境");
                                    return;
                                }
                                AppNetApi.setRightsInblog("1", responsesDTO.getDiaryId(), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showToast("设置失败，请重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        ToastUtils.showToast("设置成功");
                                    }
                                });
                            }
                            // Reached for any chooser value, including ones matching no branch, as
                            // long as the network check did not return early.
                            visibleFragment.dismiss();
                        }
                    });
                } else {
                    getDiaryDateList();
                    getPlanTaskByDate();
                }
            }
        });

        // The callback's argument is forwarded as the "path" extra that PlayVideoActivity reads.
        mDiaryListAdapter.setPlayVideoOnCickListener(new DiaryListAdapter.PlayVideoOnCickListener() {
            @Override
            public void playPath(String id) {
                //播放视频
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("path", id);
                startActivity(intent);
            }
        });

        no_data = findViewById(R.id.no_data);
        no_data_new = findViewById(R.id.no_data_new);
        calendarView = findViewById(R.id.calendar);
        // Week-mode calendar centred on today, with navigation limited to one year before and
        // after.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
        calendarView.init(mManager);
        calendarView.showChinaDay(false);
        // A tapped day becomes the selected day. isBefore is true only for instants earlier than
        // the start of today, so today itself counts as not past.
        calendarView.setPOSClickListener(new CollapseCalendarView2.POSClickListener() {
            @Override
            public void Time(Date date) {
                isBefore = date.before(LocalDate.now().toDate());
                mTime = sdf.format(date);
                getPlanTaskByDate();
            }
        });
        // The calendar's time-selector tap opens the full date picker in showCalendarNew.
        calendarView.setSelectTimePOSClickListener(new CollapseCalendarView2.SelectTimePOSClickListener() {
            @Override
            public void Time() {
                showCalendarNew();
            }
        });
        // Seeds mTime with today before the first load, since getPlanTaskByDate sends mTime as its
        // date.
        mTime = sdf.format(LocalDate.now().toDate());
        getPlanTaskByDate();
        // Runs after mTime is set, because a mood-card result of 1 triggers getPlanTaskByDate.
        initDialog();
        LogUtils.e("mTime----" + mTime);
    }

    @Override
    protected void initData() {
        // Same pattern as sdf, so current_day can be compared with mTime by string equality.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        userSelDate = simpleDateFormat.format(new Date());
        current_day = simpleDateFormat.format(new Date());
        // Loads the calendar markers once. The day list itself was already requested in initView.
        getDiaryDateList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy, so SaveDiaryEvent refreshes arrive while
        // the activity exists past its first start.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any change to notify_diary_list reloads markers and the day list. LiveData also hands an
        // observer the latest value it already holds, so a new observer can trigger a reload as
        // soon as it is active.
        customViewModel.notify_diary_list.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                getDiaryDateList();
                getPlanTaskByDate();
            }
        });
    }

    /**
     * MAIN thread mode lets the loaders touch views directly after a diary is saved elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaveDiaryEvent event) {
        getDiaryDateList();
        getPlanTaskByDate();
    }

    /**
     * Both edit paths open DiaryWriteActivity with the same fixed arguments. They then build the
     * default tracking map for the release-display key and send it with no callback.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_diary_home_back) {
            finish();
        } else if (viewId == R.id.ll_diary_home_right_title) {
            showCalendar();
        } else if (viewId == R.id.iv_diary_home_edit) {
            DiaryWriteActivity.start(getContext(), "", 1, 2, "", "0", "0", "", null);
            HashMap denf = AppNetApi.getMaiDianDefault("bettercare_diary_release_display");
            AppNetApi.getMaiDian(denf, null);
        } else if (viewId == R.id.diary_edit || viewId == R.id.diary_edit_new) {
            DiaryWriteActivity.start(getContext(), "", 1, 2, "", "0", "0", "", null);
            HashMap denf = AppNetApi.getMaiDianDefault("bettercare_diary_release_display");
            AppNetApi.getMaiDian(denf, null);
        }
    }

    /**
     * Requests entries for mTime. On failure it only hides the loading dialog, leaving panels as
     * they were. Every response branch below depends on mTime, isBefore and current_day at the
     * time the response arrives, not when the request was sent.
     */
    public void getPlanTaskByDate() {
        AppNetApi.getDiaryListByDate(mTime, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                DiaryListByDateBean bean = GsonUtils.jsonToBean(response, DiaryListByDateBean.class);
                // Any code other than 200 leaves all views untouched.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // A non-empty day shows the list and hides both empty-state panels. Empty
                        // or null data takes the else branch.
                        mDiaryListAdapter.setNewData(bean.getData(), 1);
                        no_data_llyt.setVisibility(View.GONE);
                        no_data_llyt_new.setVisibility(View.GONE);
                        rcyv.setVisibility(View.VISIBLE);
                    } else {
                        rcyv.setVisibility(View.GONE);
                        // With an empty day, daily attendance "1" selects the newer panel, showing
                        // the attendance icon and text. Otherwise the older panel appears with a
                        // write prompt. In both panels the write button is hidden for past days,
                        // and the older panel also uses a separate image for them.
                        if (bean.getDailyAttendanceData() != null && bean.getDailyAttendanceData().isDailyAttendance.equals("1")) {//1今天完成了签到
                            no_data_llyt_new.setVisibility(View.VISIBLE);
                            no_data_llyt.setVisibility(View.GONE);
                            if (isBefore) {
                                diary_edit_new.setVisibility(View.GONE);
                            } else {
                                diary_edit_new.setVisibility(View.VISIBLE);
                            }
                            GlideUtil.setImage(getContext(), no_data_new, "" + bean.getDailyAttendanceData().ikon);
                            tv_content.setText("" + bean.getDailyAttendanceData().utterance);
                        } else {
                            no_data_llyt.setVisibility(View.VISIBLE);
                            no_data_llyt_new.setVisibility(View.GONE);
                            if (isBefore) {
                                diary_edit.setVisibility(View.GONE);
                                GlideUtil.setImage(getContext(), no_data, R.drawable.no_data_write1);
                            } else {
                                diary_edit.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(getContext(), no_data, R.drawable.no_data_write);
                            }
                        }
                    }

                    // The card strip is hidden only when no card was drawn and the selected day is
                    // not today. For today it always shows, even with isDrawCard "0", so the user
                    // can draw. The mood-card trigger img_smoke shows only for today.
                    if (bean.getDrawCardData().isDrawCard.equals("0") && !mTime.equals(current_day)) {//是否抽卡,未选中
                        layout_draw_card.setVisibility(View.GONE);
                    } else {
                        if (mTime.equals(current_day)) {
                            img_smoke.setVisibility(View.VISIBLE);
                        } else {
                            img_smoke.setVisibility(View.GONE);
                        }
                        layout_draw_card.setVisibility(View.VISIBLE);
                        // Replaced on every successful response, so a click always reads the
                        // latest bean. Without a card link it toasts utterance_card, or a fixed
                        // prompt when that is empty. With a link it opens the card image dialog.
                        layout_draw_card.setOnClickListener(v -> {
                            if (TextUtils.isEmpty(bean.getDrawCardData().link_card)) {
                                if (TextUtils.isEmpty(bean.getDrawCardData().utterance_card)) {
                                    ToastUtils.showToast("抽彩虹卡，获取今日心理能量！");
                                } else {
                                    ToastUtils.showToast("" + bean.getDrawCardData().utterance_card);
                                }
                            } else {
                                //弹窗 查看分享图
                                RainBowCardShowFragment rainBowCard = RainBowCardShowFragment.newInstance(bean.getDrawCardData().link_card);
                                rainBowCard.show(getSupportFragmentManager(), "rainbow_card_show");
                            }
                        });
                        tv_draw_card.setText("" + bean.getDrawCardData().utterance_card);
                    }
                }
            }
        });
    }

    /**
     * 获取日志日期列表
     */
    private void getDiaryDateList() {
        // Fetches the dates to mark on the calendar. populateLayout must follow setArrayData so
        // the strip redraws with the new markers.
        AppNetApi.getDiaryDateList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                PlanTaskDateListBean bean = GsonUtils.jsonToBean(response, PlanTaskDateListBean.class);
                if (bean.getCode() == 200) {
                    calendarView.setArrayData(bean.getData());
                    calendarView.populateLayout();
                }
            }
        });
    }

    /**
     * Week-strip calendar, rebuilt with a new manager in showCalendarNew when the picker jumps to
     * another week.
     */
    private CollapseCalendarView2 calendarView;
    private CalendarManager mManager;
    /**
     * Shared yyyy-MM-dd formatter that produces mTime for requests and for comparison with
     * current_day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Selected day sent by getPlanTaskByDate.
     */
    private String mTime;
    /**
     * True when the selected day lies before today. It decides whether write buttons and past-day
     * images appear.
     */
    private boolean isBefore = false;

    /**
     * 显示日期选择弹窗
     */
    private void showCalendar() {
        BwCalendarDialogFragment dialogFragment = new BwCalendarDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        dialogFragment.setOnDateClickListener(new BwCalendarDialogFragment.OnDateClickListener() {
            @Override
            public void onDateClick(Date date) {
                StringBuilder sb = new StringBuilder();
                // Date.getYear counts from 1900 and getMonth is zero based, hence the +1900 and
                // +1. No zero padding is added, so month index 2 and day 5 give "yyyy-3-5", unlike
                // sdf's "yyyy-03-05".
                sb.append(date.getYear() + 1900).append("-").append(date.getMonth() + 1).append("-").append(date.getDate());
                userSelDate = sb.toString();
                dialogFragment.dismiss();
            }
        });
    }


    /**
     * Builds mPageDataList as one header row (viewType 1001) followed by the entries. The entry
     * objects from diaryListBean are modified in place. A null or empty diarys list leaves only
     * the header.
     */
    private void handleData(DiaryListBean diaryListBean, String headerData) {
        if (mPageDataList.size() != 0) {
            mPageDataList.clear();
        }
        // Always true at this point, because the list was just cleared, so the header is always
        // the first row.
        if (mPageDataList.size() == 0) {//加入日期栏类型的项
            DiaryListBean.DiarysDTO diarysDTO = new DiaryListBean.DiarysDTO();
            diarysDTO.viewType = 1001;
            diarysDTO.headerDate = headerData;
            diarysDTO.headerTipsid = diaryListBean.headerTipsid;
            mPageDataList.add(diarysDTO);
        }
        if (diaryListBean.diarys == null || diaryListBean.diarys.size() == 0) {
            return;
        } else {
            int size = diaryListBean.diarys.size();
            for (int i = 0; i < size; i++) {//加入日志栏类型的项
                DiaryListBean.DiarysDTO diarysDTO = diaryListBean.diarys.get(i);
                // CBT-incomplete entries get 1002 and completed ones 1003. For example, two
                // entries with only the second completed produce types [1001, 1002, 1003].
                diarysDTO.viewType = 1002;
                if (!diarysDTO.CBTcomplete) {//判断日志是否完成CBT
                    diarysDTO.viewType = 1002;
                } else {
                    diarysDTO.viewType = 1003;
                }
                mPageDataList.add(diarysDTO);
            }
        }
    }

    /**
     * 显示日期选择弹窗
     */
    private void showCalendarNew() {
        // No dialog is shown once the activity is gone, since show would need its fragment
        // manager.
        if (getActivity() == null) {
            return;
        }
        DateDialogFragment dialogFragment = new DateDialogFragment();
        if (dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        dialogFragment.setDateListener((year, month, day) -> {
            // 设置日历
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar.MONTH is zero based while the picker reports months from 1, so month 3 is
            // stored as index 2.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, day);
            // 重新计算日期
            mManager = new CalendarManager(LocalDate.fromCalendarFields(calendar), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
            calendarView.init(mManager);
            mTime = sdf.format(calendar.getTime());
            // Calendar.getInstance keeps the current time of day, so picking today gives an
            // instant after today's start and isBefore stays false.
            isBefore = calendar.getTime().before(LocalDate.now().toDate());
            getPlanTaskByDate();
            dialogFragment.dismiss();
        });
    }

    /**
     * Compared with the mood card's numeric result as text. It stays "" unless the launching
     * intent supplies a value.
     */
    String coupon = "";
    /**
     * Opens the mood card automatically only when the launch type is "1", with the same
     * reload-or-finish handling as the img_smoke button.
     */
    public void initDialog() {
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            MoodCardFragment smoke = MoodCardFragment.newInstance(coupon);
            smoke.show(getSupportFragmentManager(), "mood_card");
            smoke.setMoodCardListener(new MoodCardFragment.MoodCardListener() {
                @Override
                public void mood(int n) {
                    if (n==1){
                        getPlanTaskByDate();
                    }else {
                        if((""+n).equals(coupon)) {
                            finish();
                        }
                    }
                }
            });
        }
    }

    private void getIncompleteDiaryList(String date) {

    }

    /**
     * Launch mode read from the intent in initView. It may be null when the extra is absent, which
     * TextUtils.isEmpty in initDialog accepts.
     */
    private String type = "";

}
