/*
 * Lists the plans of one type in a two-column grid, using a title and type id passed through
 * start. The list is fetched again on every onResume, with a new adapter each time. A failed call
 * shows the no-network view, and an empty reply shows the no-data view. Tapping an active plan
 * first asks checkPlanFirst and then opens the first-time or regular detail screen. Tapping any
 * other plan opens the investigation detail screen with its tags joined into one string.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.RecommendPlanCardListBean;
import com.bw.diary.ui.adapter.HelpHomeScAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class PlanByTypeActivity extends AppActivity{

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private TextView down;
    private AppCompatTextView tv_title;
    private HelpHomeScAdapter mHelpHomeScAdapter;

    private LinearLayout no_data,no_network;


    /**
     * Puts the title and type id into the intent. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android requires a task when starting an activity from such
     * a context.
     */
    public static void start(Context context, String title,String tid) {
        Intent intent = new Intent(context, PlanByTypeActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("tid",tid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_by_type_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        // The activity itself handles the click; onClick dispatches on the view id.
        mRlBack.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));

        recyclerView = findViewById(R.id.recyclerView);
        // Two equal columns laid out top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        down = findViewById(R.id.down);

        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });




    }

    @Override
    protected void initData() {



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initData refreshes the plans each time the user comes back,
        // e.g. from a detail screen.
        getPlanListByType();
    }

    public void getPlanListByType(){



        // Uses the "tid" extra set by start; an intent built some other way gives null here.
        AppNetApi.getPlanListByType(getIntent().getStringExtra("tid"), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a failed call only the status views change; the grid keeps whatever it showed
                // before.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());

                RecommendPlanCardListBean dataBean = GsonUtils.jsonToBean(response,RecommendPlanCardListBean.class);
                // Only code 200 changes the screen; other codes leave all views as they were.
                if(dataBean.getCode()==200){
                    no_network.setVisibility(View.GONE);
                    if(dataBean.getData()!=null&&dataBean.getData().size()>0){

                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);

                        // A new adapter and click listener are attached on every successful load,
                        // replacing the previous ones.
                        mHelpHomeScAdapter = new HelpHomeScAdapter(dataBean.getData(),getContext());
                        recyclerView.setAdapter(mHelpHomeScAdapter);
                        mHelpHomeScAdapter.setPOSClickListener(new HelpHomeScAdapter.POSClickListener() {
                            @Override
                            public void Pos(String planId, RecommendPlanCardListBean.DataDTO dataDTO) {
                                // An isActive of 1 goes through the first-time check; every other
                                // value opens the investigation screen.
                                if(dataDTO.getIsActive()==1){

                                    AppNetApi.checkPlanFirst(dataDTO.getId()+"", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2"+response.toString());

                                            // The reply is parsed only when it is non-empty and
                                            // contains "result"; otherwise the tap has no effect.
                                            if(!TextUtils.isEmpty(response)&&response.contains("result")){
                                                CheckPlanFirstBean mBean = GsonUtils.jsonToBean(response,CheckPlanFirstBean.class);
                                                if(mBean.getCode()==200){
                                                    // An isFirst of 1 opens the first-time screen with
                                                    // only the plan id. Any other value opens the
                                                    // regular detail screen with an empty num, source
                                                    // "0" and the plan icon.
                                                    if(mBean.getIsFirst()==1){
                                                        Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                        intent.putExtra("planId",""+dataDTO.getId());
                                                        startActivity(intent);
                                                    }else {
                                                        Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                                                        intent.putExtra("planId",""+dataDTO.getId());
                                                        intent.putExtra("num","");
                                                        intent.putExtra("source","0");
                                                        intent.putExtra("img",""+dataDTO.getIcon());
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    });

                                }else {
                                    // Joins the tags with "、" and then removes the trailing
                                    // separator: ["a","b"] builds "a、b、" and is passed as "a、b",
                                    // while no tags gives "".
                                    String str  = "";
                                    if(dataDTO.getTags()!=null&&dataDTO.getTags().size()>0){
                                        for (String s : dataDTO.getTags()) {
                                            str +=s+"、";
                                        }
                                    }
                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId",""+dataDTO.getId());
                                    intent.putExtra("name",""+dataDTO.getName());
                                    intent.putExtra("tags",TextUtils.isEmpty(str)?"":str.substring(0,str.length()-1));
                                    intent.putExtra("icon",""+dataDTO.getBgImage());
                                    intent.putExtra("intro",""+dataDTO.getIntro());
                                    intent.putExtra("isInterest",""+dataDTO.getIsInterest());
                                    startActivity(intent);
                                }
                            }
                        });

                    }else {
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });

    }



    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the back area is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }
}
