/*
 * Lists diary templates for one category, reloads them on every resume, and shows either the list
 * with its down control or an empty-state view. typeId picks which templates the server returns,
 * and mType is handed to the adapter together with the data. Tapping an item stores its id in the
 * app-wide App.mSelectShareId. onResume clears that id before reloading, so a selection made
 * earlier does not carry over.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryTempalteListBean;
import com.bw.diary.ui.adapter.SxShareAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class SxFragment  extends AppFragment {

    private RecyclerView recyclerView;

    private SxShareAdapter mSxShareAdapter;
    private LinearLayout no_data;



    /**
     * The constructor always overwrites this default with the value passed in; a page the system
     * recreates reads both values back from its arguments in initView.
     */
    private String mType = "0";

    private String typeId;


    private TextView down ;
    public SxFragment() {
    }

    /**
     * Sets both the fields and the arguments; initView later overwrites the fields from the
     * arguments, so the arguments are what count.
     */
    public SxFragment(String typeId,String mType) {
        this.typeId = typeId;
        this.mType = mType;
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("mType", mType);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sx_home;
    }

    @Override
    protected void initView() {
        // Relies on the arguments Bundle being present, which only the two-argument constructor
        // guarantees.
        typeId = getArguments().getString("typeId");
        mType = getArguments().getString("mType");
        down = findViewById(R.id.down);
        recyclerView = findViewById(R.id.recyclerView);
        mSxShareAdapter = new SxShareAdapter();
        recyclerView.setAdapter(mSxShareAdapter);
        no_data = findViewById(R.id.no_data);

        // Each tap replaces the shared selection with the tapped template's id.
        mSxShareAdapter.setPOSClickListener(new SxShareAdapter.POSClickListener() {
            @Override
            public void Pos(String id) {
                App.mSelectShareId = id;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the selection first, so until a new tap nothing is selected for the reloaded
        // list.
        App.mSelectShareId = "";
        initData();
    }

    @Override
    protected void initData() {

        // Both callbacks hide the loading dialog, so it is dismissed whether the request succeeds
        // or fails.
        AppNetApi.getDiaryTempalteList(typeId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // After a failure the down control is hidden, while the list and empty-state view
                // keep their previous visibility.
                down.setVisibility(View.GONE);
            }
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                DiaryTempalteListBean bean = GsonUtils.jsonToBean(response, DiaryTempalteListBean.class);
                // Any code other than 200 only hides the dialog and leaves all three views as they
                // were.
                if (bean.getCode() ==200 ){
                    // Null data and an empty list both lead to the empty-state branch.
                    if (bean.getData() != null && bean.getData().size()>0){
                        mSxShareAdapter.setNewData(bean.getData(),mType);
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        down.setVisibility(View.VISIBLE);
                    }else {
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

}
