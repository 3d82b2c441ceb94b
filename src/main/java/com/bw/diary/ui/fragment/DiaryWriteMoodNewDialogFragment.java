/*
 * Shows the moods from Constants.getEmotion() as a four-column grid and reports the user's picks
 * over EventBus. The starting mood list arrives through the "param" argument set by newInstance.
 * onCreate copies it into moodList, onCreateView hands it to the adapter, and the first entry is
 * then posted as a WriteDiarySelMoodEvent. A tap posts the chosen emotion with its position and
 * passes the position to AppActivity.customViewModel.itemPos. Between onResume and onPause the
 * fragment observes customViewModel.xinqing and forwards each value to the adapter's changeStatus.
 */
package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.other.GridSpacingItemDecoration;
import com.bw.diary.ui.adapter.WirteDiarySelMoodAdapter;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.Constants;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaryWriteMoodNewDialogFragment extends DialogFragment implements View.OnClickListener, WirteDiarySelMoodAdapter.OnItemClickListener {

    private List<String[]> list = new ArrayList<>();

    private RecyclerView mRv;
    /**
     * Null until initRv runs in onCreateView; the item-click callback checks it before use.
     */
    WirteDiarySelMoodAdapter  wirteDiarySelEventAdapter;
    private boolean mIsKeyCanback = true;   //按键后是否可以返回
    private boolean mIsOutCanback = true;   //点击外面是否可以返回

    /**
     * Mood values given to the adapter. The first entry is read as soon as the view is built, so
     * the list must hold at least one item by then.
     */
    private ArrayList<String> moodList=new ArrayList<>();


    public DiaryWriteMoodNewDialogFragment(boolean isOutCanback, boolean isKeyCanback) {
        mIsKeyCanback=isKeyCanback;
        mIsOutCanback=isOutCanback;
    }

    public DiaryWriteMoodNewDialogFragment(){

    }

    public DiaryWriteMoodNewDialogFragment(ArrayList<String> moodList) {
        this.moodList = moodList;
    }

    /**
     * Puts the list in the arguments Bundle under "param", and onCreate copies it into moodList.
     * DiaryWriteMoodVpDialogFragment builds its page this way from its current feeling.
     */
    public static DiaryWriteMoodNewDialogFragment newInstance(ArrayList<String> param) {
        LogUtils.e("params----------"+param);
        DiaryWriteMoodNewDialogFragment fragment = new DiaryWriteMoodNewDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Clearing first means the arguments replace, rather than extend, any list given
            // through the constructor.
            moodList.clear();
            moodList.addAll(arguments.getStringArrayList("param"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_wirte_mood_new_dialog, container, false);

        mRv = (RecyclerView) view.findViewById(R.id.rv_diary_mood);

        // The grid is filled from moodList before the initial selection is announced below.
        initRv();

        LogUtils.e("moodList.get(0)-----------"+moodList.get(0));
        // Posts the first mood as soon as the view is built, so subscribers get the starting
        // selection before any tap.
        if (moodList!=null&& TextUtils.equals(moodList.get(0),"1000020671")){
            EventBus.getDefault().post(new WriteDiarySelMoodEvent("1000020671"));
        }else {
            EventBus.getDefault().post(new WriteDiarySelMoodEvent(moodList.get(0)));
        }

        return view;
    }


    /**
     * 初始化自定义Dialog
     */
    private void initDialogFg() {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(mIsOutCanback);

        //监听按键按下
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下后是否可以返回
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getDialog().setCanceledOnTouchOutside(mIsKeyCanback);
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
        lp.height = AppUtils.getAppScreenHeight(getActivity()) / 100 * 90;
        mWindow.setAttributes(lp);
    }

    private void initRv() {
        LogUtils.e("initRvinitRvinitRvinitRvinitRvinitRvinitRvinitRvinitRvinitRvinitRv");
        // The 4 here is the column count and matches the GridLayoutManager created below.
        mRv.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        //设置布局管理器
        mRv.setLayoutManager(gridLayoutManager);
        wirteDiarySelEventAdapter = new WirteDiarySelMoodAdapter(getActivity(), this);
        //设置Adapter
        mRv.setAdapter(wirteDiarySelEventAdapter);

        // Hands the adapter the emotion strings, two resource-id arrays and moodList. The host
        // dialog's seek bar rewrites the last character of these emotion strings.
        wirteDiarySelEventAdapter.setData(Constants.getEmotion(), Constants.eventResId, Constants.eventResId1, moodList);

        //刷新
        wirteDiarySelEventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * isSelect is ignored. Each tap posts the emotion at that position together with the index,
     * then records the index on the shared view model. DiaryWriteMoodVpDialogFragment observes
     * itemPos and attaches that index to its intensity events. Example: with the seek bar at 60
     * every emotion string ends in 2, so the posted word ends in 2.
     */
    @Override
    public void OnLabelsItemClick(Boolean isSelect, int position) {
        //情绪
        if (wirteDiarySelEventAdapter != null) {
            String word = Constants.getEmotion().get(position);
            EventBus.getDefault().post(new WriteDiarySelMoodEvent(word, position));
            AppActivity.customViewModel.itemPos(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound to the view lifecycle and removed in onPause, so this observer exists only while
        // the fragment is resumed. Each value is cast to int and passed to changeStatus.
        AppActivity.customViewModel.xinqing.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                int seekBarProgress = (int) o;

                wirteDiarySelEventAdapter.changeStatus(seekBarProgress);

            }
        });


    }

    @Override
    public void onPause() {
        // Removing the observer here keeps only one registered, because onResume adds a new
        // anonymous observer each time.
        AppActivity.customViewModel.xinqing.removeObservers(getViewLifecycleOwner());
        super.onPause();
    }
}
