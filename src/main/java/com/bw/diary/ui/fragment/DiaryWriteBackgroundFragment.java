/*
 * Builds its view in code as a four-column RecyclerView grid with eight DiaryWriteFontColorBean
 * items that are created here, not loaded. The lister from setOnBackgroundLister is handed to the
 * adapter in onCreateView. It must therefore be set before the view is created, because a later
 * call only changes the field and not the adapter's reference. Item 0 starts selected.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.net.okhttputil.bean.DiaryWriteFontColorBean;
import com.bw.diary.ui.adapter.DiaryWriteBackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Background panel of the diary editor: a four-column grid of the papers (backgroundIdx "0", the
 * plain one, to "7"; "4" and up are VIP), reporting the chosen one through the lister.
 */
public class DiaryWriteBackgroundFragment extends Fragment {

    /**
     * Eight papers fill two rows of the four-column grid.
     */
    private static final int COUNT = 8;
    private static final int FIRST_VIP = 4;

    /**
     * Null until setOnBackgroundLister is called, and it is passed to the adapter as it stands.
     */
    private onBackGroundClickLister lister;

    public void setOnBackgroundLister(onBackGroundClickLister lister) {
        this.lister = lister;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        DiaryWriteBackgroundAdapter adapter = new DiaryWriteBackgroundAdapter(requireActivity());
        adapter.setBackgroundLister(lister);
        List<DiaryWriteFontColorBean> backgrounds = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            DiaryWriteFontColorBean bean = new DiaryWriteFontColorBean();
            bean.backgroundIdx = String.valueOf(i);
            bean.isVip = i >= FIRST_VIP;
            backgrounds.add(bean);
        }
        // Only the first paper is preselected. The others keep the bean's default isSelect.
        backgrounds.get(0).isSelect = true;
        adapter.setDatas(backgrounds);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public interface onBackGroundClickLister {
        void onSelectBackground(DiaryWriteFontColorBean diaryWriteFontColorBean);
    }
}
