/*
 * Shows a two-tab emoji picker on the diary write screen. initView wires two adapters to two
 * RecyclerViews and to the tab buttons. initData then loads the emoji groups through getData and
 * hands them to those adapters. The first tab is a horizontal pager: StartSnapHelper reports each
 * snap to onPageSnapChanged, which moves the two page dots. The second tab is a vertical list.
 * Emoji taps go to the OnClickEmjLister passed to setEmjClickLister, which must be set before
 * initView runs, because its current value is copied into both adapters there.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.adapter.DiaryWriteEmjDTDetailAdapter;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.widget.StartSnapHelper;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjDTDetailFragment extends AppFragment implements StartSnapHelper.PageListener {
    private DiaryWriteEmjDTDetailAdapter diaryWriteEmjAdapter, diaryWriteEmjAdapter2;

    private RecyclerView ry_recy, ry_recy2;
    private ImageView iv_dot_0, iv_dot_1;
    private ImageView iv_dog, iv_haohaha;
    private LinearLayout ly_botton_view, ly_bg_view;
    private OnClickEmjLister lister;
    /**
     * Outer list is the pages of the first tab, each inner list one page; xiaohahaData below holds
     * the second tab's single page.
     */
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> dogData = new ArrayList<>();
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> xiaohahaData = new ArrayList<>();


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


        diaryWriteEmjAdapter = new DiaryWriteEmjDTDetailAdapter(getActivity());
        diaryWriteEmjAdapter2 = new DiaryWriteEmjDTDetailAdapter(getActivity());

        diaryWriteEmjAdapter.setEmjClickLister(lister);
        diaryWriteEmjAdapter2.setEmjClickLister(lister);

        ry_recy.setAdapter(diaryWriteEmjAdapter);
        // The snap helper makes the horizontal list stop on whole pages and reports the page it
        // lands on to onPageSnapChanged.
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(ry_recy);
        startSnapHelper.setPageListener(this);
        //水平向方向的列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //这里要设置为水平
        ry_recy.setLayoutManager(manager);

        ry_recy2.setAdapter(diaryWriteEmjAdapter2);
        ry_recy2.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Selecting the first tab shows the pager and its dots and gives this button the darker
        // background; the other tab's handler does the reverse.
        iv_dog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ry_recy.setVisibility(View.VISIBLE);
                ry_recy2.setVisibility(View.GONE);
                iv_dog.setBackgroundColor(getActivity().getResources().getColor(R.color.black30));
                iv_haohaha.setBackgroundColor(getActivity().getResources().getColor(R.color.diary_write_bg));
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
                // INVISIBLE rather than GONE keeps the space the dots take in the layout.
                iv_dot_0.setVisibility(View.INVISIBLE);
                iv_dot_1.setVisibility(View.INVISIBLE);
            }
        });

    }


    /**
     * Uses the adapters built in initView, so initView must have run first.
     * ImageUtils.getEmjData() must return at least two groups, or datas.get(1) throws. Each call
     * appends to dogData and xiaohahaData instead of replacing them.
     */
    private void getData() {
        List<DiaryWriteEmjBean> datas = ImageUtils.getEmjData();
        DiaryWriteEmjBean diaryWriteEmjBean = datas.get(0);
        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> ts1 = new ArrayList<>();
        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> ts2 = new ArrayList<>();
        for (int i = 0; i < diaryWriteEmjBean.emoticons.size(); i++) {
            DiaryWriteEmjBean.DiaryWriteEmjBean1 diaryWriteEmjBean1 = diaryWriteEmjBean.emoticons.get(i);
            // Indices 0 to 20 form the first page and the rest the second: 30 emoticons give pages
            // of 21 and 9. With 21 or fewer, the second page is empty but is still added.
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
        // The second group is not split and goes in as a single page.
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
        // There are only two dots, so any snap position other than 0 lights the second one.
        if (snapPosition == 0) {
            iv_dot_0.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_blue));
            iv_dot_1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_gay));
        } else {
            iv_dot_0.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_gay));
            iv_dot_1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.dot_circle_blue));
        }
    }

    public interface OnClickEmjLister {
        void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 diaryWriteEmjBean1);
    }


}
