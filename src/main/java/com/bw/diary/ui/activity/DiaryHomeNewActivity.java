/*
 * Shows a swipeable pager of recent diary days, one DiaryHomeFragment per day the server returns,
 * with a formatted date header, a banner and a repeating writing guide. initData requests the
 * recent list for today, and the first accepted response builds the pager through initViewPaper.
 * Later reloads after a SaveDiaryEvent or a calendar pick refill the same fragment and title lists
 * through refreshVp. recentDiaryListBean keeps the last accepted response and is read by page
 * selection, the header and the guide logic. The history button fetches a month record to open a
 * calendar, and the edit button asks for incomplete diaries to choose which writing screen to
 * open.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.SaveDiaryEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryListBean;
import com.bw.diary.net.okhttputil.bean.MonthDiaryRecordBean;
import com.bw.diary.net.okhttputil.bean.RecentDiaryListBean;
import com.bw.diary.ui.adapter.DiaryHomePagerAdapter;
import com.bw.diary.ui.fragment.DiaryHomeFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ThreadUtil;
import com.bw.diary.utils.other.TiaoZiUtil;
import com.bw.diary.widget.calendar.BwCalendarDiaryDialogFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import timber.log.Timber;

/**
 * 日记首页
 */
public class DiaryHomeNewActivity extends AppActivity implements ViewPager.OnPageChangeListener {
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private GifImageView mGifGuide;
    private LinearLayout mLlGuide;
    /**
     * Created in startGuideTimer and cancelled by hideGuide and onDestroy; each new Timer replaces
     * the previous reference.
     */
    Timer guideTimer;

    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTabTitleList;
    private DiaryHomePagerAdapter mAdapter;
    private ImageView mIvBanner;
    private TextView mTvHistory;
    private LinearLayout mLlHistory;//日历整体
    /**
     * Last response that passed every check in getRecentDiaryList; its diarys order matches pager
     * positions because the fragment and title lists are built from it in the same order.
     */
    RecentDiaryListBean recentDiaryListBean;
    private String cocosData;
    private String userSelDate;//用户选择或默认的时间

    /**
     * Same yyyy-MM-dd form as the server's date fields, so TextUtils.equals on formatted strings
     * is how today's or a chosen day's page is found.
     */
    SimpleDateFormat sdfDiary = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index picked by refreshVp and read later inside the runnable that sets the pager position.
     */
    int currentItem = 0;
    private AppCompatTextView mTvGuide;//对话框


    /**
     * Of the three extras, initView reads back only COCOS_DATA.
     */
    public static void start(Context context, String phone, String verifCode, String cocosData) {
        Intent intent = new Intent(context, DiaryHomeNewActivity.class);

        intent.putExtra("INTENT_KEY_IN_PHONE", phone);
        intent.putExtra("VERIF_CODE", verifCode);
        intent.putExtra("COCOS_DATA", cocosData);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise the framework throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DiaryHomeNewActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.diary_home_new_activity;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void initView() {
        cocosData = getIntent().getStringExtra("COCOS_DATA");


        setOnClickListener(new int[]{R.id.rl_diary_home_back,
                R.id.ll_diary_home_history,//历史记录
                R.id.iv_diary_home_edit,//编辑
                R.id.iv_diary_home_banner,
                R.id.gif_guide});


        mViewPager = findViewById(R.id.vp_diary_home);
        mIvBanner = findViewById(R.id.iv_diary_home_banner);//banner
        mTvHistory = findViewById(R.id.tv_diary_home_history);//日期，默认当天
        mLlHistory = findViewById(R.id.ll_diary_home_history);
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);//collapsingtoolbarlayout 图片

        mLlGuide = findViewById(R.id.ll_root);//引导框
        mGifGuide = findViewById(R.id.gif_guide);//引导图片
        mTvGuide = findViewById(R.id.tv_guide_desc);//对话框
    }

    @Override
    protected void initData() {
        //当天时间
        userSelDate = sdfDiary.format(new Date());
        // Type 1 shows the loading dialog and always builds the pager through initViewPaper.
        getRecentDiaryList(userSelDate, 1);//进入默认当天
    }

    @Override
    protected boolean playAppBgMusic() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here but unregistered only in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideTimer != null) {
            guideTimer.cancel();
        }

        if (guideTiaoZiUtil!=null){
            TiaoZiUtil.removeThread();
        }

        // Stores today's date; startGuideTimer goes on only when this stored value equals the
        // current day.
        SPUtils.saveData(this,"DIARY_WIRTE_GUIDE",sdfDiary.format(new Date()));

        EventBusUtils.unregister(this);
        //防止內存泄漏
        mViewPager.setAdapter(null);
        mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode可省略，默认为POSTING
    public void onMessageEvent(SaveDiaryEvent event) {
        // Only writeType 1 triggers a reload; any other value is ignored.
        switch (event.writeType) {
            case 1://续写

                //续写完成
                userSelDate = sdfDiary.format(new Date());

                // Type 2 refreshes without a loading dialog; if no adapter exists yet,
                // getRecentDiaryList still routes to initViewPaper.
                getRecentDiaryList(userSelDate, 2);

                break;
        }
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_diary_home_back) {//返回
            finish();
        } else if (id == R.id.ll_diary_home_history) {//历史记录
            // The calendar always opens on the month of the current day.
            userSelDate = sdfDiary.format(new Date());
            getMonthDiaryRecord(userSelDate);//月拿接口

            PointEvent.diary_historywrite();
        } else if (id == R.id.iv_diary_home_edit) {//编辑
            userSelDate = sdfDiary.format(new Date());
            getIncompleteDiaryList(userSelDate);
            PointEvent.diary_write();
        }

    }

    @Override
    public void onPageSelected(int position) {
        // A missing adapter or response, or a position past the diarys list, leaves the header and
        // guide unchanged.
        if (mAdapter == null)
            return;
        if (recentDiaryListBean == null)
            return;
        if (position >= recentDiaryListBean.diarys.size())
            return;
        if (recentDiaryListBean != null && recentDiaryListBean.diarys != null) {
            String date = recentDiaryListBean.diarys.get(position).date;


            showHistoryTv(date);

            // The guide can only start when the selected day has no entries and is today;
            // startGuideTimer checks both.
            startGuideTimer(recentDiaryListBean.diarys.get(position).diarys.isEmpty(),recentDiaryListBean.diarys.get(position).date);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 初始化viewpaper
     */
    private void initViewPaper(RecentDiaryListBean diaryListBean) {
        // The first selection targets today no matter which date was requested.
        userSelDate = sdfDiary.format(new Date());//当天为默认

        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }

        if (mTabTitleList == null) {
            mTabTitleList = new ArrayList<>();
        }
        mFragmentList.clear();
        mTabTitleList.clear();

        //第一次显示的位置
        int isShowPosition = 0;

        int nodeLength = diaryListBean.diarys.size();
        for (int i = 0; i < nodeLength; i++) {


            //判断在哪个界面显示
            String date = diaryListBean.diarys.get(i).date;

            if (TextUtils.equals(date, userSelDate)) {
                isShowPosition = i;
            }


            //取key判断是否点亮写了日记
            DiaryHomeFragment homeFragment = DiaryHomeFragment.newInstance((ArrayList) diaryListBean.diarys.get(i).diarys, diaryListBean.diarys.get(i).date);

            mFragmentList.add(homeFragment);
            mTabTitleList.add(diaryListBean.diarys.get(i).date);
        }


        mAdapter = new DiaryHomePagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        // Keeps up to seven pages on each side alive, so swiping across a week of days does not
        // recreate fragments.
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.setAdapter(mAdapter);

        //首次进入设置选中
        mViewPager.setCurrentItem(isShowPosition);



        mAdapter.notifyDataSetChanged();


        // When called from getRecentDiaryList this field is the same bean passed in, so
        // isShowPosition indexes it correctly.
        if (recentDiaryListBean != null && recentDiaryListBean.diarys != null) {
            // The header text and guide use the entry the pager selects.
            int currentDiaryPosition=isShowPosition;

            showHistoryTv(recentDiaryListBean.diarys.get(currentDiaryPosition).date);

            startGuideTimer(recentDiaryListBean.diarys.get(currentDiaryPosition).diarys.isEmpty(),recentDiaryListBean.diarys.get(currentDiaryPosition).date);
        }

        // Registered only after the first setCurrentItem, so the header and guide for the first
        // page come from the explicit calls above.
        mViewPager.addOnPageChangeListener(this);

        //Banner
        GlideUtil.setImage(this, mIvBanner, diaryListBean.banner);
    }

    /**
     * 刷新viewpager
     */
    private void refreshVp(RecentDiaryListBean recentDiaryListBean, String showDate) {
        // Reset so a showDate absent from the new list selects the first page; a calendar pick
        // matching the entry at index 3 leaves 3.
        currentItem = 0;
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        if (mTabTitleList != null) {
            mTabTitleList.clear();
        }
        // Relies on mFragmentList and mAdapter already existing, which getRecentDiaryList ensures
        // by calling initViewPaper while mAdapter is null.
        int nodeLength = recentDiaryListBean.diarys.size();
        for (int i = 0; i < nodeLength; i++) {

            //判断在哪个界面显示
            String date = recentDiaryListBean.diarys.get(i).date;

            if (TextUtils.equals(showDate, date)) {
                currentItem = i;
            }

            DiaryHomeFragment homeFragment = DiaryHomeFragment.newInstance((ArrayList) recentDiaryListBean.diarys.get(i).diarys, recentDiaryListBean.diarys.get(i).date);

            mFragmentList.add(homeFragment);
            mTabTitleList.add(recentDiaryListBean.diarys.get(i).date);
        }
        // The lists refilled above are the ones initViewPaper passed to the adapter, so notifying
        // it makes the pager read the new days.
        mAdapter.notifyDataSetChanged();

        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(currentItem);
            }
        });

        // The header shows the requested date even when no page carries that date.
        showHistoryTv(showDate);

        //是否是当天数据
        if (this.recentDiaryListBean != null && this.recentDiaryListBean.diarys != null) {

            // this.recentDiaryListBean is the bean just passed in when called from
            // getRecentDiaryList, so currentItem indexes it.
            startGuideTimer(this.recentDiaryListBean.diarys.get(currentItem).diarys.isEmpty(),
                    this.recentDiaryListBean.diarys.get(currentItem).date);
        }
    }


    private void showCalendar(MonthDiaryRecordBean monthDiaryRecordBean) {

        FragmentManager fm = getSupportFragmentManager();
        // A new dialog fragment is built on every call with the month's date list.
        BwCalendarDiaryDialogFragment dialogFragment = new BwCalendarDiaryDialogFragment(monthDiaryRecordBean.datelist);
        if (dialogFragment.isAdded())
            return;

        dialogFragment.show(fm, "dialogFragment");
        dialogFragment.setOnDateClickListener(new BwCalendarDiaryDialogFragment.OnDateClickListener() {
            @Override
            public void onDateClick(Date date) {

                // The chosen date becomes the request date, and refreshVp selects the page whose
                // date equals it.
                userSelDate = sdfDiary.format(date);

                dialogFragment.dismiss();

                //通过用户选择的日期，掉想接口重刷界面，把选中日期date传给接口
                getRecentDiaryList(userSelDate, 2);
            }


        });

    }


    private void getRecentDiaryList(String date, int type) {

        // Only type 1 shows the dialog, but every callback calls hideDialog regardless of type.
        if (type == 1)
            showDialog("");

        AppNetApi.getRecentDiaryList(date, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // A body that is empty or lacks "result" is ignored, leaving the previous pager
                // and bean in place.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    RecentDiaryListBean bean = GsonUtils.jsonToBean(response, RecentDiaryListBean.class);


                    // Each failed check below returns before recentDiaryListBean is replaced, so
                    // an empty or failed result never clears the shown days.
                    if (bean == null)
                        return;

                    if (!bean.result)
                        return;

                    if (bean.diarys == null)
                        return;
                    if (bean.diarys.size() == 0)
                        return;

                    recentDiaryListBean = bean;

                    // Type 1, or any load before the adapter exists, builds the adapter.
                    // Otherwise refreshVp is called.
                    if (type == 1 || mAdapter == null) {//第一次进入
                        initViewPaper(recentDiaryListBean);
                    } else {//刷新
                        refreshVp(recentDiaryListBean, date);
                    }
                }
            }

            @Override
            public void onResponseDataError(String body) {
                super.onResponseDataError(body);
                hideDialog();
            }
        });

    }

    /**
     * 拿到未写的日记日期
     *
     * @param date
     */
    private void getIncompleteDiaryList(String date) {

        AppNetApi.getIncompleteDiaryList(date, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure opens the same writing screen as the no-incomplete-diary path
                // further down.
                DiaryWriteActivity.start(DiaryHomeNewActivity.this, "", 1, 2, "", "0", "0", "", null);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // An empty body or one without "result" opens no screen at all.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DiaryListBean diaryListBean = GsonUtils.jsonToBean(response, DiaryListBean.class);

                    if (diaryListBean != null && diaryListBean.result
                            && diaryListBean.diarys != null && diaryListBean.diarys.size() != 0) {

                        if (diaryListBean.diarys.size() > 0)
                            DiaryWriteActivity.start(DiaryHomeNewActivity.this, diaryListBean.diarys.get(0), 3);
                        return;
                    }
                    //当天没有，进入补写
                    DiaryWriteActivity.start(DiaryHomeNewActivity.this, "", 1, 2, "", "0", "0", "", null);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showHistoryTv(String date) {

        // The header container becomes visible the first time any date is shown.
        if (mLlHistory.getVisibility() == View.GONE)
            mLlHistory.setVisibility(View.VISIBLE);

        // A date of the form Y-M-D is rearranged into "D 日  Y年M月", and the day part at the front
        // gets its own size and colour.
        if (date.contains("-")) {
            String breakDate[] = date.split("-");

            if (breakDate == null || breakDate.length == 0) {
                mTvHistory.setText(date);
                return;
            }

            String content = breakDate[2] + " 日  " + breakDate[0] + "年" + breakDate[1] + "月";
            SpannableString spannableString = new SpannableString(content);

            // Size 19 with the dip flag set, so it scales with screen density.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(19, true);
            // The span runs from 0 to the day's length, so for a two-digit day it covers
            // characters 0 and 1 only.
            spannableString.setSpan(absoluteSizeSpan, 0, breakDate[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common_green));
            spannableString.setSpan(span, 0, breakDate[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvHistory.setText(spannableString);

        } else {
            mTvHistory.setText(date);

        }


    }

    TiaoZiUtil guideTiaoZiUtil;

    /**
     * Three conditions must all hold: the stored date equals today, the shown day has no entries,
     * and the shown day is today.
     */
    private void startGuideTimer(boolean itEmpty,String showDate) {//判断是否显示引导
        //判断当前页面时间是否是当前日期
        String currentDate = sdfDiary.format(new Date());

        //SP
        String saveDate = (String) SPUtils.getData(this, "DIARY_WIRTE_GUIDE","");
        // The stored date is written in onDestroy, so this check passes only after the activity
        // has been destroyed once earlier on the same day.
        if (!TextUtils.equals(currentDate,saveDate))//保存日期与当天不同
            return;

        // Cancelling any earlier timer and hiding the guide first means moving away from today's
        // empty page removes the guide.
        hideGuide();
        //判断当前日期是否选择的当前日期
        if (!(itEmpty && TextUtils.equals(showDate,currentDate)))
            return;

        guideTimer=new Timer();
        // First run fires immediately, then every 5000 ms on the Timer's own background thread.
        guideTimer.schedule(new GuideTimerTask(),0,5000);//每5s出现一次

    }
    class GuideTimerTask extends TimerTask{

        @Override
        public void run() {
            // Runs on the Timer thread, which is why showGuideTv posts its view changes.
            showGuideTv();
        }
    }

    private void hideGuide(){
        if (guideTimer!=null)
            guideTimer.cancel();

        // The visibility change is queued on the view's UI thread through post.
        mLlGuide.post(new Runnable() {
            @Override
            public void run() {
                mLlGuide.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示引导,显示对话框
     */
    private void showGuideTv(){
        if (mTvGuide==null)
            return;

        // Called from the Timer thread, so the visibility change is posted to the UI thread.
        mLlGuide.post(new Runnable() {
            @Override
            public void run() {
                mLlGuide.setVisibility(View.VISIBLE);
            }
        });

        String guideDesc=getResources().getString(R.string.diary_wirte_guide_tips);

        // A new TiaoZiUtil is built on every tick; onDestroy checks this reference before calling
        // TiaoZiUtil.removeThread.
        guideTiaoZiUtil=new TiaoZiUtil(mTvGuide,guideDesc,100);

    }


    private void getMonthDiaryRecord(String date) {
        AppNetApi.getMonthDiaryRecord(date, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MonthDiaryRecordBean monthDiaryRecordBean = GsonUtils.jsonToBean(response, MonthDiaryRecordBean.class);

                    if (monthDiaryRecordBean == null)
                        return;

                    if (!monthDiaryRecordBean.result)
                        return;

                    if (monthDiaryRecordBean.datelist == null)
                        return;
                    // A month with no dates also opens no calendar.
                    if (monthDiaryRecordBean.datelist.size() == 0)
                        return;
                    showCalendar(monthDiaryRecordBean);
                }
            }
        });
    }
}
