/*
 * Lists a course's sections in a bottom dialog so the user can pick one to play. newInstance packs
 * the course DataDTO, the course id and the index that is playing into the arguments. onCreateView
 * unpacks them, fills an AudioCourserListAdapter with the sections and handles taps. Tapping a
 * different section moves the play flag to it, refreshes the list, reports the course id and the
 * new index to the VideoListListener, and dismisses the dialog. When getVIP() and getIsGot() are
 * both 0, a section that is not free is refused with a toast. onStart makes the window
 * transparent, bottom-anchored and full width.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.ui.adapter.AudioCourserListAdapter;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class VideoListFragment extends DialogFragment {
    private RecyclerView rcy_video_list;
    private List<CourseDetailBean.DataDTO.SectionsDTO> data;

    private AudioCourserListAdapter mAudioCourserListAdapter;
    private View view;
    private Bundle bundle;
    private CourseDetailBean.DataDTO dataBean;
    private Window window;
    /**
     * Index of the section marked as playing. It starts from the "pos" argument and changes on
     * each accepted tap, so tapping this index again does nothing.
     */
    private int currentPos;
    private int position;
    private String cid;
    // 外界传入的点击监听
    public VideoListListener videoListListener;

    public static VideoListFragment newInstance(CourseDetailBean.DataDTO data, String mCId, int currentPos) {
        VideoListFragment baseDialogFragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("cid", mCId);
        args.putInt("pos", currentPos);
        // The DataDTO travels as a Serializable. Every play flag that a tap sets is set on the
        // object that onCreateView reads back with getSerializable.
        args.putSerializable("data", data);
        baseDialogFragment.setArguments(args);
        return baseDialogFragment;
    }

    // 设置监听的方法
    public void setVideoListListener(VideoListListener videoListListener) {
        this.videoListListener = videoListListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_dialog_video_list, null);
        if (null != (bundle = getArguments())) {
            dataBean = (CourseDetailBean.DataDTO) bundle.getSerializable("data");
            cid = bundle.getString("cid");
            currentPos = bundle.getInt("pos");
        }
        // 显示所有章节的列表控件
        rcy_video_list = view.findViewById(R.id.rcy_video_list);
        // 控制展示样式，纵向列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_video_list.setLayoutManager(linearLayoutManager);
        // The adapter is attached first, and setNewData then fills it with every section of the
        // course.
        mAudioCourserListAdapter = new AudioCourserListAdapter();
        rcy_video_list.setAdapter(mAudioCourserListAdapter);
        // 设置数据
        mAudioCourserListAdapter.setNewData(dataBean.getSections());
        // The two branches differ only in the free check. Example: getVIP() is 0, getIsGot() is 0
        // and currentPos is 2. Tapping free section 5 moves the play flag to 5, sends (cid, 5) to
        // the listener and closes the dialog. Tapping non-free section 5 shows only the "请购买会员"
        // toast, and currentPos stays 2.
        mAudioCourserListAdapter.setPOSClickListener(new AudioCourserListAdapter.POSClickListener() {
            @Override
            public void Pos(int pos, boolean isFree) {
                if (PreferenceManager.getInstance().getVIP() == 0 && dataBean.getIsGot() == 0) {
                    if (!isFree) {
                        ToastUtils.show("请购买会员");
                        return;
                    }
                    if (currentPos != pos) {
                        currentPos = pos;
                        // Every section's play flag is cleared before the tapped one is set, so
                        // exactly one section is marked as playing. notifyDataSetChanged redraws
                        // all rows because at least two of them change. The listener is called
                        // before dismiss.
                        for (CourseDetailBean.DataDTO.SectionsDTO sectionsDTO : dataBean.getSections()) {
                            sectionsDTO.setPlay(false);
                        }
                        dataBean.getSections().get(pos).setPlay(true);
                        mAudioCourserListAdapter.notifyDataSetChanged();
                        if (videoListListener != null) {
                            videoListListener.videoList(cid, currentPos);
                        }
                        dismiss();
                    }
                } else {
                    // Same selection steps as the branch above, with no free check when the user
                    // has VIP or the course is got.
                    if (currentPos != pos) {
                        currentPos = pos;
                        for (CourseDetailBean.DataDTO.SectionsDTO sectionsDTO : dataBean.getSections()) {
                            sectionsDTO.setPlay(false);
                        }
                        dataBean.getSections().get(pos).setPlay(true);
                        mAudioCourserListAdapter.notifyDataSetChanged();
                        if (videoListListener != null) {
                            videoListListener.videoList(cid, currentPos);
                        }
                        dismiss();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 一些属性的设置要在onStart()方法中
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置对齐方式
        layoutParams.gravity = Gravity.BOTTOM;
        // 设置宽度
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // 应用属性
        window.setAttributes(layoutParams);
    }

    /**
     * 点击接口回调
     */
    public interface VideoListListener {
        /**
         * Receives the course id passed to newInstance and the index of the section just chosen.
         */
        void videoList(String cid, int pos);
    }
}
