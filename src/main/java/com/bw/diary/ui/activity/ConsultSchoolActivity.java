/*
 * Renders a consultation hub: a consultant list filled from the server, plus several entry views
 * that open other screens. In initView every entry view registers the activity itself as its click
 * listener, and onClick dispatches on the view id. Most entries open a web page in
 * BrowserActivity, and the heart entry opens EvaluationListActivity. initData loads the consultant
 * list once, with an empty filter.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.FindConsultantBean;
import com.bw.diary.ui.adapter.FindConsultantAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class ConsultSchoolActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private ImageView btnConsultant;
    private LinearLayout findConsultant;
    private LinearLayout heart;
    private LinearLayout letterConsultation;
    private TextView offlineConsultation;

    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultSchoolActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // Each entry is wired to this activity's onClick. Adding an entry therefore needs a
        // listener registration here and a matching id check in onClick.
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        btnConsultant = findViewById(R.id.btn_consultant);
        btnConsultant.setOnClickListener(this);
        findConsultant = findViewById(R.id.find_consultant);
        findConsultant.setOnClickListener(this);
        heart = findViewById(R.id.heart);
        heart.setOnClickListener(this);
        letterConsultation = findViewById(R.id.letter_consultation);
        letterConsultation.setOnClickListener(this);
        offlineConsultation = findViewById(R.id.offline_consultation);
        offlineConsultation.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter must exist before initData's request returns, because the response callback
        // writes into mFindConsultantAdapter directly.
        mFindConsultantAdapter = new FindConsultantAdapter(getContext());
        recyclerView.setAdapter(mFindConsultantAdapter);
    }

    @Override
    protected void initData() {
        getFilterConsultants("");
    }

    private FindConsultantAdapter mFindConsultantAdapter;

    /**
     * The fields string goes to the filter endpoint unchanged. The response is parsed into
     * FindConsultantBean, and its consultant list is handed to the adapter's setNewData.
     */
    private void getFilterConsultants(String fields) {
        AppNetApi.getFilterConsultants(fields, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                FindConsultantBean baseResponse = GsonUtils.jsonToBean(response, FindConsultantBean.class);

                mFindConsultantAdapter.setNewData(baseResponse.getConsultans());
            }
        });
    }

    /**
     * The ids are checked with separate if statements, not else-if. Since a view has one id, at
     * most one branch runs, and a click on any other view does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.rl_back){
            finish();
        }
        // Each web entry passes BrowserActivity a page address, the value 1 and a title that
        // matches the comment above it.
        if (view.getId()==R.id.btn_consultant){
            //免费申请
            BrowserActivity.start(ConsultSchoolActivity.this, "http://app.example:8080/#/pages/free/free", 1, "免费申请");
        }
        if (view.getId()==R.id.letter_consultation){
             //身体调查
            BrowserActivity.start(ConsultSchoolActivity.this, "http://app.example:8080/#/pages/record/record", 1, "身体调查");
        }
        if (view.getId()==R.id.find_consultant){
            //健康报告
            BrowserActivity.start(ConsultSchoolActivity.this, "http://app.example:8080/#/pages/health/health",1,"健康报告");
        }
        // Unlike the web entries, this one opens a native screen with fixed arguments "20", a
        // title and "1".
        if (view.getId()==R.id.heart){
          //心理体检
            EvaluationListActivity.start(getContext(),
                    "20",
                    "心理体检",
                    "1");
        }
        if (view.getId()==R.id.offline_consultation){
            //线下诊疗
            BrowserActivity.start(ConsultSchoolActivity.this, "http://app.example:8080/#/pages/offline/offline", 1, "线下诊疗");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_school_activity;
    }
}
