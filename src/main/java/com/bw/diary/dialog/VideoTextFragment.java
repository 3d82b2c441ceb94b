/*
 * Shows, in a bottom dialog, the manuscript text of one section of a course. newInstance stores
 * the course DataDTO and a section index. onCreateView fills the name and title from the course
 * and starts a background thread. That thread passes the section's getAudio_manuscript value to
 * DownLoadUtils.getDataFromServer and posts the returned string to tvManuscript on the UI thread.
 * The close icon dismisses the dialog, and onStart sets a transparent, bottom-anchored, full-width
 * window.
 */
package com.bw.diary.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.utils.DownLoadUtils;

public class VideoTextFragment extends DialogFragment {
    private TextView tv_title;
    private ImageView img_close;
    private TextView tv_name;
    private TextView tvManuscript;

    private View view;
    private Bundle bundle;
    private CourseDetailBean.DataDTO data;
    private Window window;
    private int pos;

    public static VideoTextFragment newInstance(CourseDetailBean.DataDTO data, int pos) {
        VideoTextFragment baseDialogFragment = new VideoTextFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("pos", pos);
        baseDialogFragment.setArguments(args);
        return baseDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除dialog的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_dialog_video_text, null);
        if (null != (bundle = getArguments())) {
            data = (CourseDetailBean.DataDTO) bundle.getSerializable("data");
            pos = bundle.getInt("pos");
        }

        // 音频实录内容
        tvManuscript = view.findViewById(R.id.tvManuscript);
        // 关闭窗口
        img_close = view.findViewById(R.id.img_close);
        //关闭窗口
        img_close.setOnClickListener(view -> dismiss());

        // 文章名字
        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(data.getName() + "");
        // 正文标题显示
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("以下为《" + data.getName() + "》音频实录的内容");
        // 加载正文内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new Thread, so the dialog appears before the text arrives. pos must
                // index an existing section, or List.get throws inside this thread.
                String s = DownLoadUtils.getDataFromServer(data.getSections().get(pos).getAudio_manuscript());
                // getActivity() returns null once the fragment is detached, so a dialog closed
                // before the download finishes skips the update. The check is made once, just
                // before posting.
                Activity activity = getActivity();
                // 窗口已关闭时不再刷新
                if (activity == null) {
                    return;
                }
                // Views may be changed only on the UI thread, so the text is posted through
                // runOnUiThread. Concatenating with "" means a null result is shown as the text
                // "null".
                activity.runOnUiThread(new Runnable() {//刷新UI，显示从网络中得到的字符串数据
                    public void run() {
                        tvManuscript.setText(s + "");
                    }
                });
            }
        }).start();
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
}
