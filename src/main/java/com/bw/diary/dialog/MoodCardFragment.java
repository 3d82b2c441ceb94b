package com.bw.diary.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.bw.diary.ui.activity.MoodCheck1Activity;

/**
 * 心情卡: asks for the mood of the moment (愤怒, 难过, 一般, 愉悦, 开心 = types "1" to "5") and opens
 * the mood check with it. The listener then hears the coupon given to newInstance as a number,
 * or 1 without one.
 */
public class MoodCardFragment extends ActionSheetFragment {

    private MoodCardListener moodCardListener;

    public static MoodCardFragment newInstance(String coupon) {
        MoodCardFragment fragment = new MoodCardFragment();
        Bundle args = new Bundle();
        args.putString("coupon", coupon);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMoodCardListener(MoodCardListener moodCardListener) {
        this.moodCardListener = moodCardListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showItems("此刻的心情是？", getItems());
    }

    @Override
    protected String[] getItems() {
        return new String[]{"愤怒", "难过", "一般", "愉悦", "开心"};
    }

    @Override
    protected void onItemClick(int position) {
        MoodCheck1Activity.start(requireContext(), String.valueOf(position + 1));
        dismiss();
        if (moodCardListener == null) {
            return;
        }
        String coupon = getArguments() == null ? null : getArguments().getString("coupon");
        moodCardListener.mood(!TextUtils.isEmpty(coupon) && TextUtils.isDigitsOnly(coupon) ? Integer.parseInt(coupon) : 1);
    }

    public interface MoodCardListener {
        void mood(int n);
    }
}
