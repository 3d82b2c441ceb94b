/*
 * Shows a bottom-sheet list of the sections of one course and lets the user switch the section
 * being played. The course data, course id and current position come in through the arguments. A
 * tap on a different, playable section moves the play flag to that section, reports the course id
 * and new position to VideoListListener, and dismisses the dialog. Whether a section is playable
 * depends on the course's getIsGot value and on the per-section free flag passed by the adapter.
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

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.ui.adapter.CompanionCourserListAdapter;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class CompanionListFragment extends DialogFragment {


    private View view;
    private RecyclerView rcy_video_list;
    private Window window;
    private CompanionCourserListAdapter companionCourserListAdapter;
    private Bundle bundle;
    private CourseDetailBean.DataDTO dataBean;
    private List<CourseDetailBean.DataDTO.SectionsDTO> data;
    private int position;
    private String cid;
    /**
     * Index into getSections() of the section marked as playing; it starts from the "pos" argument
     * and is updated on each accepted tap.
     */
    private int currentPos;
    /**
     * The course object is put into the Bundle as a Serializable, so DataDTO must stay
     * Serializable.
     */
    public static CompanionListFragment newInstance(CourseDetailBean.DataDTO dataBean, String cid, int currentPos) {
        CompanionListFragment videoListFragment = new CompanionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putInt("pos", currentPos);
        bundle.putSerializable("data", dataBean);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    public void setVideoListListener(VideoListListener videoListListener) {
        this.videoListListener = videoListListener;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取dialog
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_dialog_video_list, null);
        bundle = getArguments();
        if (bundle != null) {
            dataBean = (CourseDetailBean.DataDTO) bundle.getSerializable("data");
            cid = bundle.getString("cid");
            currentPos = bundle.getInt("pos");
        }
        rcy_video_list = view.findViewById(R.id.rcy_video_list);
        //可滑动布局设置为线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_video_list.setLayoutManager(linearLayoutManager);
        //配置适配器的数据
        companionCourserListAdapter = new CompanionCourserListAdapter();
        //设置适配器
        rcy_video_list.setAdapter(companionCourserListAdapter);
        // The adapter is filled from the same sections list whose play flags the click handler
        // changes below.
        companionCourserListAdapter.setNewData(dataBean.getSections());
        // Example: currentPos 2. A tap on 2 does nothing and leaves the dialog open. A tap on 4
        // switches when getIsGot is 1, or when section 4 is free; otherwise it only shows the
        // purchase toast.
        companionCourserListAdapter.setPOSClickListener((pos, isFree) -> {
            if (dataBean.getIsGot() == 1) {
                // Skipping the current position avoids re-notifying the listener for the section
                // that is already playing.
                if (currentPos != pos) {
                    currentPos = pos;
                    // Clearing every flag before setting the chosen one keeps exactly one section
                    // marked as playing.
                    for (CourseDetailBean.DataDTO.SectionsDTO sectionBean : dataBean.getSections()) {
                        sectionBean.setPlay(false);
                    }
                    dataBean.getSections().get(pos).setPlay(true);
                    companionCourserListAdapter.notifyDataSetChanged();
                    if (videoListListener != null) {
                        videoListListener.videoList(cid, currentPos);
                    }
                    dismiss();
                }
            } else {
                if (!isFree) {//不是试播
                    // Shown for a paid section of a course whose getIsGot is not 1; currentPos and
                    // the play flags stay unchanged.
                    ToastUtils.show("请购买课程");
                } else {
                    // Same switch as the owned-course branch, reached only for free sections.
                    if (currentPos != pos) {
                        currentPos = pos;
                        for (CourseDetailBean.DataDTO.SectionsDTO sectionBean : dataBean.getSections()) {
                            sectionBean.setPlay(false);
                        }
                        dataBean.getSections().get(pos).setPlay(true);
                        companionCourserListAdapter.notifyDataSetChanged();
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
        //设置宽度和位置
        window = getDialog().getWindow();
        //setBackgroundDrawable()在背景上指定一个Drawable作为整个窗口的背景。Drawable的内容将作为窗口的默认背景。
        // 默认背景最好尽可能简单，因为屏幕上可能不显示其他背景。
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置dialog的弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        //设置dialog的宽度为当前手机屏幕的宽度，这里宽度要在onStart()内设置才有效
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }

    public interface VideoListListener {
        void videoList(String cid, int pos);
    }

    public VideoListListener videoListListener;
}
