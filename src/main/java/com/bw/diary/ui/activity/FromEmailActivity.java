/*
 * Shows the letters received from one sender, whose name and mobile arrive as intent extras from
 * start(). initData shows a loading dialog, sets the heading and requests that sender's letters;
 * both callbacks close the dialog. The reply button opens a letter guide once per logged-in user,
 * tracked by a shared-preferences key, and afterwards goes straight to EmailSettleStampActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.ui.adapter.FromEmailAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

public class FromEmailActivity extends AppActivity {
    private String name = "";
    private String mobile = "";
    private TextView sendName;
    private RecyclerView recyclerView;
    private FromEmailAdapter mFromEmailAdapter;
    /**
     * Created on demand in initData and set back to null when a request ends, so the next load
     * builds a fresh dialog.
     */
    private LoadingDailog loadDialog;

    public static void start(Context context, String name,String mobile) {
        Intent intent = new Intent(context, FromEmailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mobile", mobile);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        sendName = findViewById(R.id.send_name) ;
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.reply_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key includes the current user's mobile, so each account on the device sees
                // the guide once; an empty stored value means it has not been seen.
                String isfirst = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), "");
                if (TextUtils.isEmpty(isfirst)){
                    // The name is passed through CommonUtils.getStr with a fallback text, the same
                    // call used for the heading.
                    LetterGuideActivity1.start(getContext(),mobile,CommonUtils.getStr(name,"亲爱的陌生人"));
                    // Written right after opening the guide, so later taps skip it even if the
                    // guide is left early.
                    SPUtils.saveData(App.context , "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                }else {
                    EmailSettleStampActivity.start(getContext(),mobile,CommonUtils.getStr(name,"亲爱的陌生人"));
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        mFromEmailAdapter = new FromEmailAdapter(getContext());
        recyclerView.setAdapter(mFromEmailAdapter);
    }

    @Override
    protected void initData() {
        // Builds a dialog the user can cancel by back press or outside tap; cancelling does not
        // stop the request.
        if (loadDialog == null){
            loadDialog = new LoadingDailog.Builder(getActivity())
                    .setMessage("网络请求中...")
                    .setCancelable(true)
                    .setCancelOutside(true).create();
        }
        if (loadDialog != null){
            loadDialog.show();
        }
        sendName.setText("来自"+CommonUtils.getStr(name,"亲爱的陌生人")+"的信");
        AppNetApi.getOneLetterList(mobile,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                if (loadDialog != null){
                    loadDialog.dismiss();
                    // Clearing the field means a later callback or reload will not reuse a
                    // dismissed dialog.
                    loadDialog = null ;
                }
            }

            @Override
            public void onResponse(String response) {
                if (loadDialog != null){
                    loadDialog.dismiss();
                    loadDialog = null ;
                }
                EmailDetailNewBean emailDetailNewBean = GsonUtils.jsonToBean(response, EmailDetailNewBean.class);
                // setNewData replaces the adapter's list with the letters in this response.
                mFromEmailAdapter.setNewData(emailDetailNewBean.getLetters());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_from_email;
    }
}
