/*
 * Shows one template group's members in a five-column grid and reports a tapped member's id to the
 * shared AppActivity.customViewModel. newInstance packs the group bean and an int into the
 * arguments. onCreateView reads them back and inflates the layout, while the grid adapter is
 * attached later in onResume, so dataBean is already set when the list is built.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.MuBanBean;
import com.bw.diary.ui.adapter.MuBanAllAdapter;

public class MuBanFragment extends Fragment {
    private RecyclerView rcy_muban_item;
    private MuBanBean.DataBean dataBean;
    private MuBanAllAdapter muBanAllAdapter;
    private int type;

    public static MuBanFragment newInstance(MuBanBean.DataBean dataBean, int type) {
        MuBanFragment fragment = new MuBanFragment();
        Bundle bundle = new Bundle();
        // The int goes under "t" and the bean under "type". onCreateView reads them back with
        // these same keys.
        bundle.putInt("t", type);
        bundle.putSerializable("type", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataBean = (MuBanBean.DataBean) bundle.getSerializable("type");
            type = bundle.getInt("t");
        }
        View view = inflater.inflate(R.layout.fragment_muban, container, false);
        rcy_muban_item = view.findViewById(R.id.rcy_muban_item);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is built once per view, on its first resume. Later resumes keep the existing list
        // instead of rebuilding it. dataBean must be read from the arguments by then.
        if (rcy_muban_item.getAdapter() == null) {
            muBanAllAdapter = new MuBanAllAdapter(getActivity(), dataBean.member);
            rcy_muban_item.setLayoutManager(new GridLayoutManager(getContext(), 5));
            rcy_muban_item.setAdapter(muBanAllAdapter);
            muBanAllAdapter.setMuBanAllOnClickListener(new MuBanAllAdapter.MuBanAllOnClickListener() {
                @Override
                public void muBan(View view, int positon) {
                    // The position indexes dataBean.member, the same list given to the adapter.
                    // The id is turned into text by concatenation with an empty string, e.g. id 12
                    // becomes "12".
                    AppActivity.customViewModel.test("" + dataBean.member.get(positon).id);
                }
            });
        }
    }
}
