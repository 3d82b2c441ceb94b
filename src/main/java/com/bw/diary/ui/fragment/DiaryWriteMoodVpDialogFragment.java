/*
 * Shows a bottom-anchored dialog, about 87% of the screen high, that holds the mood grid as the
 * single page of a NoScrollViewPager plus an intensity seek bar. The constructor fills fields, and
 * onCreateView wires the views, builds the pager from feeling, styles the window and then attaches
 * the seek bar listener. A tap on a mood in the page calls customViewModel.itemPos, and this
 * dialog observes the itemPos LiveData into posp. Moving the seek bar rewrites the shared emotion
 * strings and passes a level to customViewModel.xinqing, which the page observes. It also posts a
 * WriteDiarySelMoodEvent carrying that level, posp and the progress.
 */
package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.ui.adapter.DiaryHomePagerAdapter;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.Constants;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.widget.layout.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaryWriteMoodVpDialogFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private NoScrollViewPager mVp;
    private List<Fragment> mFragmentList;
    private List<String> mTabTitleList;
    private boolean mIsKeyCanback = true;   //按键后是否可以返回
    private boolean mIsOutCanback = true;   //点击外面是否可以返回
    /**
     * Index of the page shown. It starts from the constructor argument, follows onPageSelected,
     * and is the base the left and right arrows step from.
     */
    private int setCurrentItemPos = 0;
    AppCompatTextView mTvTitle1;
    AppCompatTextView mTvTitle2;
    RelativeLayout rlLeft;
    RelativeLayout rlRight;
    RelativeLayout mRlSeekBar;
    SeekBar mSeekBar;
    TextView mTvComplete;
    TextView mTvIntensity;
    TextView tv_skip;
    /**
     * Mood handed to the single pager page. It is read only in onCreateView, so setFeeling must be
     * called before the view is built to have any effect.
     */
    private String feeling;
    /**
     * Starting seek bar progress, also shown as a percentage label.
     */
    private int feelingIntensity;
    private ArrayList<String> eventList;
    private boolean isSelMood;

    public DiaryWriteMoodVpDialogFragment() {
    }

    public DiaryWriteMoodVpDialogFragment(boolean isOutCanback, boolean isKeyCanback) {
        mIsKeyCanback = isKeyCanback;
        mIsOutCanback = isOutCanback;
    }

    public DiaryWriteMoodVpDialogFragment(String feeling, int feelingIntensity, ArrayList<String> eventList, int setCurrentItemPos, boolean isSelMood) {
        this.feeling = feeling;
        this.feelingIntensity = feelingIntensity;
        this.eventList = eventList;
        this.setCurrentItemPos = setCurrentItemPos;
        this.isSelMood = isSelMood;

        LogUtils.e("feeling----------------" + feeling);
        LogUtils.e("feelingIntensity----------------" + feelingIntensity);
    }


    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Last position received from customViewModel.itemPos, sent with every intensity event. It
     * stays 0 until a mood is tapped.
     */
    int posp;

    private final Observer mItemPosObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            posp = (int) o;
            LogUtils.e("poso-----------------------" + posp);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // In LiveData, observing again with the same observer and owner is a no-op, so repeated
        // resumes do not stack observers. The observer is bound to the fragment's own lifecycle
        // rather than removed in onPause.
        AppActivity.customViewModel.itemPos.observe(this, mItemPosObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_wirte_mood_viewpaper, container, false);

        // initView sets the seek bar from feelingIntensity before initSeekbar attaches the
        // listener, so that starting value posts no event.
        if (getActivity() != null) {
            initView(view);
            initViewPaper();
            initDialogFg();
            initSeekbar();
        }
        return view;
    }

    /**
     * 初始化自定义Dialog
     */
    private void initDialogFg() {

        getDialog().setCanceledOnTouchOutside(false);
        // This runs after DialogFragment has created the dialog but before it sets this view as
        // content, which requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The last call wins, so outside touches close the dialog only when mIsOutCanback is true.
        getDialog().setCanceledOnTouchOutside(mIsOutCanback);

        //监听按键按下
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下后是否可以返回
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().setCanceledOnTouchOutside(true);
                    return !mIsKeyCanback;
                }
                return false;
            }
        });

        //设置窗口动画及大小位置
        Window mWindow = getDialog().getWindow();
        mWindow.setWindowAnimations(R.style.BottomAnimStyle);
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The integer division runs first: a 2340 px screen gives 2340 / 100 = 23, and 23 * 87 =
        // 2001 px.
        lp.height = AppUtils.getAppScreenHeight(getActivity()) / 100 * 87;
        mWindow.setAttributes(lp);
    }

    private void initView(View rootView) {

        mVp = rootView.findViewById(R.id.vp_diary_wirte_mood);
        mVp.setOnPageChangeListener(this);

        mTvTitle1 = rootView.findViewById(R.id.tv_mood_dialog_mood_title1);
        mTvTitle2 = rootView.findViewById(R.id.tv_mood_dialog_mood_title2);

        rlLeft = rootView.findViewById(R.id.rl_diary_wirte_left);
        rlLeft.setOnClickListener(this);
        rlRight = rootView.findViewById(R.id.rl_diary_wirte_right);
        rlRight.setOnClickListener(this);
        mRlSeekBar = rootView.findViewById(R.id.rl_diary_wirte_intensity);
        mSeekBar = rootView.findViewById(R.id.seekbar_diary_wirte_intensity);
        mTvIntensity = rootView.findViewById(R.id.seekbar_diary_wirte_intensity_tips2);
        mTvComplete = rootView.findViewById(R.id.diary_wirte_mood_sel_complete_tv);
        mTvComplete.setOnClickListener(this);
        mTvTitle1.setText(LanguageUtils.newInstance().getMyString("1000030280"));
        mTvTitle2.setText(LanguageUtils.newInstance().getMyString("1000030281"));


        mSeekBar.setProgress(feelingIntensity);
        mTvIntensity.setText(feelingIntensity + "%");
    }

    private void initViewPaper() {
        //ViewPaper 以及 Fragment
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<Fragment>();
        }
        if (mTabTitleList == null) {
            mTabTitleList = new ArrayList<String>();
        }
        // Clearing both lists keeps a rebuilt view from adding a second page.
        mFragmentList.clear();
        mTabTitleList.clear();
        ArrayList<String> data0 = new ArrayList<>();
        // The feeling is the only element, and the page posts it as its starting selection.
        data0.add(feeling);
        LogUtils.e("felling--------------------" + feeling);
        mFragmentList.add(DiaryWriteMoodNewDialogFragment.newInstance(data0));


        //Type Title
        mTabTitleList.add("1");

        //创建Adapter并绑定ViewPaper
        DiaryHomePagerAdapter mAdapter = new DiaryHomePagerAdapter(getChildFragmentManager(), mFragmentList, mTabTitleList);
        mVp.setOffscreenPageLimit(1);
        //Bind the View
        mVp.setAdapter(mAdapter);
        // With one page, ViewPager clamps any saved index to 0.
        mVp.setCurrentItem(setCurrentItemPos);
        showHideLeftRight(setCurrentItemPos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化SeekBar
     */
    private void initSeekbar() {

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                mTvIntensity.setText(progress + "%");
                Log.e("tb", "progress------------" + progress);
                // Progress falls into four bands: 0–25, 26–50, 51–75 and 76–100 map to suffix
                // digits 0 to 3 and to levels 1, 3, 4 and 5. Each band puts its digit as the last
                // character of every emotion string, passes the level to xinqing, logs
                // "<level>0%", and posts the level, posp and the raw progress. Example: progress
                // 60 falls in the third band, so the strings end in 2, xinqing(4) runs, PointEvent
                // gets "40%" and the event carries 4, posp and 60.
                if (progress >= 0 && progress <= 25) {
                    for (int i = 0; i < Constants.getEmotion().size(); i++) {
                        // substring(0, length - 1) drops the old last character, so every entry
                        // must be non-empty. These strings are what the page's item clicks post.
                        Constants.getEmotion().set(i, Constants.getEmotion().get(i).substring(0, Constants.getEmotion().get(i).length() - 1) + 0);
                    }
                    AppActivity.customViewModel.xinqing(1);
                    PointEvent.diary_level(1 + "" + "0%");
                    LogUtils.e("发送------------------" + posp);
                    EventBus.getDefault().post(new WriteDiarySelMoodEvent(1, posp, progress));

                } else if (progress > 25 && progress <= 50) {
                    for (int i = 0; i < Constants.getEmotion().size(); i++) {
                        Constants.getEmotion().set(i, Constants.getEmotion().get(i).substring(0, Constants.getEmotion().get(i).length() - 1) + 1);
                    }
                    AppActivity.customViewModel.xinqing(3);
                    PointEvent.diary_level(3 + "" + "0%");
                    LogUtils.e("发送------------------" + posp);
                    EventBus.getDefault().post(new WriteDiarySelMoodEvent(3, posp, progress));

                } else if (progress > 50 && progress <= 75) {
                    for (int i = 0; i < Constants.getEmotion().size(); i++) {
                        Constants.getEmotion().set(i, Constants.getEmotion().get(i).substring(0, Constants.getEmotion().get(i).length() - 1) + 2);
                    }
                    Log.e("tb", "list----------" + Constants.getEmotion().toString());
                    AppActivity.customViewModel.xinqing(4);
                    PointEvent.diary_level(4 + "" + "0%");
                    LogUtils.e("发送------------------" + posp);
                    EventBus.getDefault().post(new WriteDiarySelMoodEvent(4, posp, progress));

                } else if (progress > 75 && progress <= 100) {
                    for (int i = 0; i < Constants.getEmotion().size(); i++) {
                        Constants.getEmotion().set(i, Constants.getEmotion().get(i).substring(0, Constants.getEmotion().get(i).length() - 1) + 3);
                    }
                    AppActivity.customViewModel.xinqing(5);

                    PointEvent.diary_level(5 + "" + "0%");
                    LogUtils.e("发送------------------" + posp);
                    EventBus.getDefault().post(new WriteDiarySelMoodEvent(5, posp, progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The arrows step from setCurrentItemPos. The pager clamps out-of-range indexes, so with
        // one page both arrows stay on page 0.
        int i1 = v.getId();
        if (i1 == R.id.rl_diary_wirte_left) {
            mVp.setCurrentItem(setCurrentItemPos - 1);
        } else if (i1 == R.id.rl_diary_wirte_right) {
            mVp.setCurrentItem(setCurrentItemPos + 1);
        } else if (i1 == R.id.diary_wirte_mood_sel_complete_tv) {
            dismiss();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the arrow base in step with swipes and with setCurrentItem calls.
        setCurrentItemPos = position;
        showHideLeftRight(position);
        showHideinSeekBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 修改seekbar控制消失
     */
    private void showHideinSeekBar(int position) {
        // Only index 1 hides the intensity row; every other page shows it.
        if (position == 1) {
            mRlSeekBar.setVisibility(View.GONE);
        } else {
            mRlSeekBar.setVisibility(View.VISIBLE);
        }
    }

    private void showHideLeftRight(int position) {
    }
}
