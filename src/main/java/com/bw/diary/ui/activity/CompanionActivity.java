/*
 * Shows the course list for the companion study screen, along with a tip banner that can be closed
 * and an entry to TaoKeActivity. initView sets up the window, list and banner, whose visibility
 * follows a stored preference value. initData fetches the courses through AppNetApi.getCompanion.
 * The first successful response creates the adapter with its data and reveals the list.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.adapter.CompanionAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * 云伴学
 */

public class CompanionActivity extends AppActivity implements View.OnClickListener {


    private RecyclerView rcy_companion;
    private CompanionAdapter companionAdapter;
    private ImageView imgCmpan;
    private LinearLayout layout_taoke;
    private ImageView img_companion_close;
    private RelativeLayout layout_companion;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_companion;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        // Lays content out behind the status bar and asks for dark status bar icons, so the layout
        // begins under the status bar.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);

        findViewById(R.id.rl_back).setOnClickListener(view -> finish());

        rcy_companion = findViewById(R.id.rcy_companion);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_companion.setLayoutManager(manager);

        imgCmpan = findViewById(R.id.imgCmpan);

        img_companion_close = findViewById(R.id.img_companion_close);
        layout_companion = findViewById(R.id.layout_companion);

        // Closing the banner hides it now and stores 1, so the check below hides it when the
        // screen is built again.
        img_companion_close.setOnClickListener(view -> {
            layout_companion.setVisibility(View.GONE);
            PreferenceManager.getInstance().setCompanion(1);
        });

        // Only a stored 0 shows the banner; any other value, such as the 1 written on close, keeps
        // it hidden.
        if (PreferenceManager.getInstance().getCompanion() == 0) {
            layout_companion.setVisibility(View.VISIBLE);
        } else {
            layout_companion.setVisibility(View.GONE);
        }
        layout_taoke = findViewById(R.id.layout_taoke);
        layout_taoke.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        AppNetApi.getCompanion("1", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                AllCourseBean allCourseBean = GsonUtils.jsonToBean(response, AllCourseBean.class);
                if (allCourseBean.getCode() == 200) {
                    // The adapter is created only once, from the first successful response. If it
                    // already exists, later data is not passed to it.
                    if (companionAdapter == null) {
                        rcy_companion.setVisibility(View.VISIBLE);
                        companionAdapter = new CompanionAdapter(CompanionActivity.this, allCourseBean.getData());
                        rcy_companion.setAdapter(companionAdapter);

                    }
                    // The listener is set again on every successful response, and its callback
                    // does nothing.
                    companionAdapter.setStudyOnCLickListener(new CompanionAdapter.CompanionOnCLickListener() {
                        @Override
                        public void companion() {

                        }
                    });
                }
            }

            // Failures are ignored, leaving the list in its existing state.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        // Only the layout_taoke row is registered with this listener; the back button uses its own
        // lambda.
        if (view.getId() == R.id.layout_taoke) {
            Intent intent = new Intent(this, TaoKeActivity.class);
            startActivity(intent);
        }

    }

}
