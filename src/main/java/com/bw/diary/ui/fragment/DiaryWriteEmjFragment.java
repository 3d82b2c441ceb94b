/*
 * Builds the emoji panel used while writing a diary: one tab of chat-style emojis and one tab for
 * a second emoji group. initView sets a five-column grid backed by ChatGroupEmjAdapter for the
 * first tab and a horizontal list backed by diaryWriteEmjAdapter2 for the second. It also adds a
 * five-column section of frequently used emojis read from DBHelperManager. initData then fills the
 * DiaryWriteEmj adapters through getData. Taps on either grid are forwarded to
 * emojOnClickListener; the delete button and the DiaryWriteEmj adapters use lister, which must be
 * set before initView because the adapters receive its value there.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.EaseEmojicon;
import com.bw.base.db.DBHelperManager;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.adapter.ChatGroupEmjAdapter;
import com.bw.diary.ui.adapter.ChatGroupEmjCommonAdapter;
import com.bw.diary.ui.adapter.DiaryWriteEmjAdapter;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.widget.StartSnapHelper;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjFragment extends AppFragment implements StartSnapHelper.PageListener {
    private DiaryWriteEmjAdapter diaryWriteEmjAdapter, diaryWriteEmjAdapter2;

    private RecyclerView ry_recy, ry_recy2;
    private ImageView iv_dot_0, iv_dot_1;
    private ImageView iv_dog, iv_haohaha;
    private LinearLayout ly_botton_view, ly_bg_view;
    private OnClickEmjLister lister;
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> dogData = new ArrayList<>();
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> xiaohahaData = new ArrayList<>();
    private ImageView iv_delete;
    public TextView tv_all_emoj;
    public RecyclerView rcy_emoj_common;
    public RelativeLayout layout_common;
    public ChatGroupEmjAdapter chatGroupEmjAdapter;
    public ChatGroupEmjCommonAdapter chatGroupEmjCommonAdapter;
    public void setEmojOnClickListener(EmojOnClickListener emojOnClickListener) {
        this.emojOnClickListener = emojOnClickListener;
    }

    /**
     * Read at tap time, so unlike lister it may be set or replaced after the view is built; while
     * it is null, grid taps do nothing.
     */
    public EmojOnClickListener emojOnClickListener;
    @Override
    protected void initView() {

        ry_recy = findViewById(R.id.ry_recy);
        ry_recy2 = findViewById(R.id.ry_recy2);
        iv_dot_0 = findViewById(R.id.iv_dot_0);
        iv_dot_1 = findViewById(R.id.iv_dot_1);
        iv_dog = findViewById(R.id.iv_dog);
        iv_haohaha = findViewById(R.id.iv_haohaha);
        ly_botton_view = findViewById(R.id.ly_botton_view);
        ly_bg_view = findViewById(R.id.ly_bg_view);
        iv_delete = findViewById(R.id.iv_delete);

        diaryWriteEmjAdapter = new DiaryWriteEmjAdapter(getActivity());
        diaryWriteEmjAdapter2 = new DiaryWriteEmjAdapter(getActivity());

        diaryWriteEmjAdapter.setEmjClickLister(lister);
        diaryWriteEmjAdapter2.setEmjClickLister(lister);

        tv_all_emoj = findViewById(R.id.tv_all_emoj);
        //常用表情
        layout_common = findViewById(R.id.layout_common);
        rcy_emoj_common = findViewById(R.id.rcy_emoj_common);
        GridLayoutManager gridLayoutManagerCommon = new GridLayoutManager(getActivity(), 5);
        rcy_emoj_common.setLayoutManager(gridLayoutManagerCommon);

        // The first tab's list is laid out five emojis per row and backed by ChatGroupEmjAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        ry_recy.setLayoutManager(gridLayoutManager);

        chatGroupEmjAdapter = new ChatGroupEmjAdapter(getActivity());
        ry_recy.setAdapter(chatGroupEmjAdapter);
        // The second tab scrolls sideways; its adapter receives its data later, in getData.
        ry_recy2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ry_recy2.setAdapter(diaryWriteEmjAdapter2);
       iv_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ry_recy.setVisibility(View.VISIBLE);
                ry_recy2.setVisibility(View.GONE);
                iv_dog.setBackgroundColor(getActivity().getResources().getColor(R.color.black30));
                iv_haohaha.setBackgroundColor(getActivity().getResources().getColor(R.color.diary_write_bg));
                // Makes the dots visible again after the other tab set them INVISIBLE.
                iv_dot_0.setVisibility(View.VISIBLE);
                iv_dot_1.setVisibility(View.VISIBLE);
            }
        });

        iv_haohaha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ry_recy.setVisibility(View.GONE);
                ry_recy2.setVisibility(View.VISIBLE);
                iv_dog.setBackgroundColor(getActivity().getResources().getColor(R.color.diary_write_bg));
                iv_haohaha.setBackgroundColor(getActivity().getResources().getColor(R.color.black30));
                iv_dot_0.setVisibility(View.INVISIBLE);
                iv_dot_1.setVisibility(View.INVISIBLE);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no null check here, so lister must be set before the user can press
                // delete.
                lister.deleteEmj();
            }
        });


        // Both emoji grids forward taps to the same emojOnClickListener, so the callback does not
        // say which grid was used.
        chatGroupEmjAdapter.setEmjOnClickListener(new ChatGroupEmjAdapter.EmjOnClickListener() {
            @Override
            public void emoj(EaseEmojicon easeEmojicon) {
                if (emojOnClickListener != null) {
                    emojOnClickListener.emoj(easeEmojicon);
                }
            }
        });
        // The frequently used section and its label appear only if getAllUpdata() returns a
        // non-empty list; null and empty both hide them. This check runs only in initView, so
        // later changes to the database do not change the visibility while this view exists.
        if(DBHelperManager.getInstance().getAllUpdata()==null||DBHelperManager.getInstance().getAllUpdata().size()==0){
            layout_common.setVisibility(View.GONE);
            tv_all_emoj.setVisibility(View.GONE);
        }else {
            layout_common.setVisibility(View.VISIBLE);
            tv_all_emoj.setVisibility(View.VISIBLE);
            // The common adapter is created only in this branch, so chatGroupEmjCommonAdapter
            // stays null whenever the section is hidden.
            chatGroupEmjCommonAdapter = new ChatGroupEmjCommonAdapter(getActivity(),DBHelperManager.getInstance().getAllUpdata());
            rcy_emoj_common.setAdapter(chatGroupEmjCommonAdapter);
            chatGroupEmjCommonAdapter.setEmjOnClickListener(new ChatGroupEmjCommonAdapter.EmjOnClickListener() {
                @Override
                public void emoj(EaseEmojicon easeEmojicon) {
                    if (emojOnClickListener != null) {
                        emojOnClickListener.emoj(easeEmojicon);
                    }
                }
            });
        }
        LogUtils.e("-----------------常用--------------" + DBHelperManager.getInstance().getAllUpdata());
    }


    /**
     * Splits the first group into a page of indices 0 to 20 and a page of the rest (25 emoticons
     * give 21 and 4) and wraps the second group as one page. getEmjData() must return at least two
     * groups, and each call appends pages instead of replacing them.
     */
    private void getData() {
        List<DiaryWriteEmjBean> datas = ImageUtils.getEmjData();
        DiaryWriteEmjBean diaryWriteEmjBean = datas.get(0);
        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> ts1 = new ArrayList<>();
        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> ts2 = new ArrayList<>();
        for (int i = 0; i < diaryWriteEmjBean.emoticons.size(); i++) {
            DiaryWriteEmjBean.DiaryWriteEmjBean1 diaryWriteEmjBean1 = diaryWriteEmjBean.emoticons.get(i);
            if (i < 21) {
                ts1.add(diaryWriteEmjBean1);
            } else {
                ts2.add(diaryWriteEmjBean1);
            }
        }
        dogData.add(ts1);
        dogData.add(ts2);
        diaryWriteEmjAdapter.setDatas(dogData);

        DiaryWriteEmjBean diaryWriteEmjBean2 = datas.get(1);
        xiaohahaData.add(diaryWriteEmjBean2.emoticons);
        diaryWriteEmjAdapter2.setDatas(xiaohahaData);
    }


    public void setEmjClickLister(OnClickEmjLister emjClickLister) {
        this.lister = emjClickLister;
    }
    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_write_emj_dog;
    }

    @Override
    public void onPageSnapChanged(int snapPosition) {
        // Position 0 highlights the first dot; any other position highlights the second.
        if (snapPosition == 0) {
            iv_dot_0.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_blue));
            iv_dot_1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_gay));
        } else {
            iv_dot_0.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_gay));
            iv_dot_1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_blue));
        }
    }

    /**
     * Callbacks for the DiaryWriteEmj adapters and the delete button; deleteEmj carries no
     * argument, so the receiver decides what to remove.
     */
    public interface OnClickEmjLister {
        void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 diaryWriteEmjBean1);

        void deleteEmj();
    }
    /**
     * Receives taps from both the ChatGroupEmj grid and the frequently used grid.
     */
    public interface EmojOnClickListener{
        void emoj(EaseEmojicon easeEmojicon);
    }

}
