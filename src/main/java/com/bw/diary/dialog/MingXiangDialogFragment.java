/*
 * Shows a centered card for one item from a serialized MingXiangDialogBean.Data, displaying its
 * name, text and icon. Tapping the card opens either a series list or a single practice screen,
 * then reports code 99 to MingXiangOnClickListener. The close icon only reports code 97. Back
 * presses and outside taps are disabled and nothing in this class calls dismiss, so closing is
 * left to the caller.
 */
package com.bw.diary.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.chat.bean.MingXiangDialogBean;
import com.bw.diary.ui.activity.MingXiangLianXiActivity;
import com.bw.diary.ui.activity.MingXiangSeriesActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MingXiangDialogFragment extends DialogFragment {

    private View view;
    private Bundle bundle;
    /**
     * Filled from the "data" argument in onCreateView and read again by the card click handler.
     */
    public MingXiangDialogBean.Data data;

    private ImageView img_mingxiang_close, img_radio_station;
    public TextView tv_radio_one, tv_radio_two;
    private Window window;
    public MingXiangOnClickListener mingXiangOnClickListener;
    private RelativeLayout layout_mingxiang_show;


    public static MingXiangDialogFragment newInstance(MingXiangDialogBean.Data data) {
        MingXiangDialogFragment fragment = new MingXiangDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMingXiangOnClickListener(MingXiangOnClickListener mingXiangOnClickListener) {
        this.mingXiangOnClickListener = mingXiangOnClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With back presses and outside taps both disabled, the dialog stays until the caller
        // dismisses it, for example after receiving code 97.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_mingxiang_dialog, null);
        layout_mingxiang_show = view.findViewById(R.id.layout_mingxiang_show);
        img_radio_station = view.findViewById(R.id.img_radio_station);
        tv_radio_one = view.findViewById(R.id.tv_radio_one);
        tv_radio_two = view.findViewById(R.id.tv_radio_two);
        bundle = getArguments();
        if (bundle != null) {
            data = (MingXiangDialogBean.Data) bundle.getSerializable("data");
        }
        img_mingxiang_close = view.findViewById(R.id.img_mingxiang_close);

        // Reports 97 instead of dismissing, leaving it to the host to decide how to close the
        // dialog.
        img_mingxiang_close.setOnClickListener(view -> {
            if (mingXiangOnClickListener != null) {
                mingXiangOnClickListener.mingxiang(97);
            }
        });

        tv_radio_one.setText(""+data.name);
        tv_radio_two.setText(""+data.text);
        // The image loads only while the fragment is attached with an activity; the 3dp value is
        // converted to pixels before being passed to GlideUtil.
        if(isAdded()&&getActivity()!=null){
            GlideUtil.setImageMember(getActivity(), img_radio_station,data.icon, ScreenUtils.dip2px(getActivity(),3.0F));
        }

        layout_mingxiang_show.setOnClickListener(view -> {
            // Series items open MingXiangSeriesActivity with the id and type "1". Single items
            // open MingXiangLianXiActivity with one Content built by copying the matching fields
            // from data.
            if (data.isSeries) {//系列 跳转列表
                getActivity().startActivity(new Intent(getActivity(), MingXiangSeriesActivity.class)
                        .putExtra("id", data.id)
                        .putExtra("type","1"));
            } else {
                MingXiangDetailsBean.Data dataAll = new MingXiangDetailsBean.Data();
                dataAll.id = data.id;
                dataAll.bgimage = data.bgimage;
                dataAll.isSeries = data.isSeries;
                dataAll.isFree = data.isFree;
                dataAll.icon = data.icon;
                dataAll.name = data.name;
                dataAll.sectionNum = data.sectionNum;
                List<MingXiangDetailsBean.Content> detailsDataList = new ArrayList<>();
                MingXiangDetailsBean.Content detailsData = new MingXiangDetailsBean.Content();
                detailsData.id = data.id;
                detailsData.isSeries = data.isSeries;
                detailsData.name = data.name;
                detailsData.duration = data.duration;
                detailsData.bgm = data.bgm;
                detailsData.bgmSize = data.bgmSize;
                detailsData.bgpic = data.bgpic;
                detailsData.icon = data.icon;
                detailsData.sectionNum = data.sectionNum;
                detailsData.slogan = data.slogan;
                detailsDataList.add(detailsData);
                dataAll.content = detailsDataList;
                // Only the single Content object is sent, under the "data" extra, which requires
                // it to be serializable or parcelable.
                getActivity().startActivity(new Intent(getActivity(), MingXiangLianXiActivity.class)
                        .putExtra("data", detailsDataList.get(0)));
            }
            // Code 99 is sent after the activity start is requested, in both branches; the dialog
            // itself stays open until the host acts.
            if (mingXiangOnClickListener != null) {
                mingXiangOnClickListener.mingxiang(99);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 居中显示，宽度铺满屏幕
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full screen width in pixels; the transparent background lets the layout's own card shape
        // show.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }


    /**
     * nIndex carries the action code: 97 for the close icon, 99 after a screen has been opened.
     */
    public interface MingXiangOnClickListener {
        void mingxiang(int nIndex);
    }
}
