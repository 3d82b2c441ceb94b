package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 日记写照  心情  强度
 */
public class DiaryWriteIntensityDialogFragment extends DialogFragment implements View.OnClickListener {

    private boolean mIsKeyCanback = true;
    private boolean mIsOutCanback = true;

    public static final String PARAM = "param";
    private int feelingIntensity;

    private TextView mTvProgerss;
    private SeekBar mSbintensity;

    /**
     * Use this factory. Only the arguments survive recreation, which goes through the no-argument
     * constructor, so values given to the other constructors are lost.
     */
    public static DiaryWriteIntensityDialogFragment newInstance(int progress) {
        DiaryWriteIntensityDialogFragment fragment = new DiaryWriteIntensityDialogFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM, progress);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required so the framework can recreate the dialog.
     */
    public DiaryWriteIntensityDialogFragment() {
    }

    public DiaryWriteIntensityDialogFragment(int feelingIntensity) {
        this.feelingIntensity = feelingIntensity;
    }

    public DiaryWriteIntensityDialogFragment(boolean isOutCanback, boolean isKeyCanback) {
        mIsKeyCanback = isKeyCanback;
        mIsOutCanback = isOutCanback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intensity in the arguments overrides one passed to the constructor.
        if (getArguments() != null) {
            feelingIntensity = getArguments().getInt(PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_wirte_mood_intensity_dialog, container, false);
        mTvProgerss = view.findViewById(R.id.tv_diary_wirte_intensity_progress);
        mSbintensity = view.findViewById(R.id.seekbar_diary_wirte_intensity);
        initSeekbar();
        if (mSbintensity!=null){
            // SeekBar calls the listener only when the value differs from its current progress, so
            // the label text and position are set here as well, for an intensity equal to the
            // initial progress. This runs before layout, so the label is placed once the bar is
            // laid out.
            mTvProgerss.setText(String.valueOf(feelingIntensity) + "分");
            mSbintensity.post(new Runnable() {
                @Override
                public void run() {
                    updateTips(mSbintensity, feelingIntensity);
                }
            });
            mSbintensity.setProgress(feelingIntensity);
        }
        // Shown as a dialog, it closes on back or a touch outside only as the constructor allows; as
        // a pager page it has no dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mIsOutCanback);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming BACK keeps the dialog open.
                    return keyCode == KeyEvent.KEYCODE_BACK && !mIsKeyCanback;
                }
            });
        }


        return view;
    }


    private void initSeekbar(){
        mSbintensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
                mTvProgerss.setText(String.valueOf(progress) + "分");
                // Placed once laid out: the first change comes from onCreateView, while the widths
                // still read 0.
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        updateTips(seekBar, progress);
                    }
                });
                // Posted on every change, including the programmatic one from onCreateView.
                EventBus.getDefault().post(new WriteDiarySelMoodEvent(progress));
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
        int id = v.getId();
    }

    private void updateTips(SeekBar seekBar, int progress) {
        float mTvProgerssw = mTvProgerss.getWidth();
        float seekBarleft = seekBar.getLeft();
        float seekBarMax = Math.abs(seekBar.getMax());
        float dp2px = DensityUtils.dp2px(getActivity(), 30.0F);
        //让进度文字跟随拖动点移动
        if(progress > 5){
            // Keeps the label centred over the thumb. It starts 30dp in from the left, steps
            // across the remaining track, then shifts back by half the label width. Above 5, the
            // step width uses a fixed 8.5 instead of max minus 1. Example: a 1000px bar with a
            // 90px inset and max 10 at progress 4 gives 820 / 9 * 4 ≈ 364px past the inset.
            mTvProgerss.setX(seekBarleft + dp2px + (seekBar.getWidth() - 2 * dp2px) / (8.5f  ) * progress - mTvProgerssw / 2);
        }else {
            mTvProgerss.setX(seekBarleft + dp2px + (seekBar.getWidth() - 2 * dp2px) / (seekBarMax-1) * progress - mTvProgerssw / 2);
        }
    }


}
