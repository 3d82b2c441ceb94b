/*
 * Collects a title and a content text and submits them with AppNetApi.addGroupRecord, together
 * with the id and uid passed in the launching intent. initView reads both extras and wires the
 * back and submit buttons. onClick checks that neither trimmed field is empty before it calls
 * upData. upData shows a progress dialog, hides it on every outcome, and closes the screen only
 * when the parsed response reports a true result.
 */
package com.bw.diary.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class BZAddActivity extends AppActivity implements View.OnClickListener {

    private BZAddActivity context;

    private ImageView image_back;
    private TextView go;
    private RelativeLayout rl;
    private ImageView img;
    private TextView name;
    private EditText bt;
    private EditText bznr;
    private LinearLayout rootView;
    private String id;
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bezhu_add;
    }

    @Override
    protected void initView() {
        context = this;
        // BZContentActivity supplies the group id and passes the member's mobile number as uid.
        id=getIntent().getStringExtra("id");
        uid=getIntent().getStringExtra("uid");
        image_back=findViewById(R.id.image_back);
        go=findViewById(R.id.go);
        rl=findViewById(R.id.rl);
        img=findViewById(R.id.img);
        name=findViewById(R.id.name);
        bt=findViewById(R.id.bt);
        bznr=findViewById(R.id.bznr);
        rootView=findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.go:
                // The title is checked before the content, so when both are blank only the title
                // prompt appears.
                if(TextUtils.isEmpty(bt.getText().toString().trim())){
                    ToastUtils.showShort("请输入标题");
                    return;
                }
                if(TextUtils.isEmpty(bznr.getText().toString().trim())){
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                upData();
                break;
        }
    }

    private void upData() {
        showDialog("");
        // Both fields are trimmed again at send time, so leading or trailing spaces never reach
        // the server.
        AppNetApi.addGroupRecord(id, uid, bt.getText().toString().trim(), bznr.getText().toString().trim(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // Gson parsing is attempted only for a non-empty body that contains the text
                // "result". An empty body, a null parse or a false result leaves the screen open
                // with no message.
                if (!TextUtils.isEmpty(response)&&response.contains("result")){
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean!=null){
                        if (baseBean.isResult()){
                            // Finishing returns to BZContentActivity, whose onResume refetches the
                            // records, so the new record appears there.
                            finish();
                        }
                    }
                }
            }
        });
    }
}
