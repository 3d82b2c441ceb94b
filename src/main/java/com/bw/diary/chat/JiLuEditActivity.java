/*
 * Creates a record for a group. The user enters a title and content, and the confirm button sends
 * both together with the group id and uid taken from the intent. Both fields must be non-empty
 * after trimming, or a toast is shown and nothing is sent. A successful reply closes the screen; a
 * failure or unsuccessful reply only hides the progress dialog and keeps the input.
 */
package com.bw.diary.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class JiLuEditActivity extends AppActivity implements View.OnClickListener {

    private JiLuEditActivity context;
    private ImageView image_back;
    private TextView titler,go;
    private RelativeLayout rl;
    private EditText bt,bz;
    private RelativeLayout rootView;

    /**
     * Read from the intent extras "id" and "uid" and passed unchanged to addGroupRecord.
     */
    private String id,uid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jilu_edit;
    }


    @Override
    protected void initView() {
        context = this;
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        image_back = findViewById(R.id.image_back);
        titler = findViewById(R.id.titler);
        go = findViewById(R.id.go);
        rl = findViewById(R.id.rl);
        bt = findViewById(R.id.bt);
        bz = findViewById(R.id.bz);
        rootView = findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.go:
                // The title is checked first, so with both fields empty only the title prompt
                // appears.
                if (TextUtils.isEmpty(bt.getText().toString().trim())){
                    ToastUtils.showShort("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(bz.getText().toString().trim())){
                    ToastUtils.showShort("请输入内容");
                    return;
                }
                upData();
                break;
        }
    }

    private void upData(){
        showDialog("");
        // Reads and trims both fields again at send time, so the request carries exactly the
        // values that passed validation.
        AppNetApi.addGroupRecord(id,uid, bt.getText().toString().trim(), bz.getText().toString().trim(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response)) {
                    // Success requires a non-empty reply containing "result" that parses to a
                    // BaseBean whose result is true.
                    if (response.contains("result")){
                        com.bw.diary.net.okhttputil.bean.BaseBean ggBean = GsonUtils.jsonToBean(response, com.bw.diary.net.okhttputil.bean.BaseBean.class);
                        if (ggBean!=null){
                            if (ggBean.isResult()){
                                finish();
                            }
                        }
                    }
                }
            }
        });

    }
}
