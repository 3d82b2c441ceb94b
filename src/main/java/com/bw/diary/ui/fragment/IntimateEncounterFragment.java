/*
 * Shows a list of letters fetched from the server, refreshing it each time the fragment resumes
 * and whenever an UpdateEmailEvent arrives. Each refresh shows a loading dialog, requests the
 * letters through AppNetApi.getStrangerLetters, parses the JSON reply with GsonUtils and replaces
 * the adapter's data with the parsed letters.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.IntimateEncounterBean;
import com.bw.diary.ui.adapter.IntimateEncounterAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     desc   : 亲密相遇
 */
public class IntimateEncounterFragment extends AppFragment {

    private RecyclerView recyclerView;

    private IntimateEncounterAdapter mIntimateEncounterAdapter;

    private LinearLayout no_data;

    public IntimateEncounterFragment() {
        // Required empty public constructor
    }

    public static IntimateEncounterFragment newInstance(String param1) {
        IntimateEncounterFragment fragment = new IntimateEncounterFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intimate_encounter;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mIntimateEncounterAdapter = new IntimateEncounterAdapter(getContext());
        recyclerView.setAdapter(mIntimateEncounterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Delivered on the main thread, so the refresh can show the dialog and later update the
     * adapter without switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onMessageEvent(UpdateEmailEvent event) {
        initData();
    }


    /**
     * Built lazily and set to null after each dismiss, so the next refresh builds a new one; a
     * refresh started while another is pending reuses the same dialog, and the first reply to
     * arrive dismisses it.
     */
    private LoadingDailog loadDialog;

    @Override
    protected void initData() {
        if (loadDialog == null) {
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(getActivity())
                    .setMessage("网络请求中...")
                    .setCancelable(true)
                    .setCancelOutside(true);
            loadDialog = loadBuilder.create();
        }

        if(loadDialog!=null){
            loadDialog.show();
        }

        AppNetApi.getStrangerLetters(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Failure and success both dismiss and drop the dialog, so it never stays up after
                // a reply.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {

                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }

                // The whole list is replaced with the letters from this reply rather than appended
                // to.
                IntimateEncounterBean intimateEncounterBean = GsonUtils.jsonToBean(response, IntimateEncounterBean.class);


                mIntimateEncounterAdapter.setNewData(intimateEncounterBean.getLetters());
            }
        });
    }

}
