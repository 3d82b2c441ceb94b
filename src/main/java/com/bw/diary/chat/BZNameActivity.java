/*
 * Edits the remark name for a member. The current display name arrives as the "name" extra and
 * pre-fills the field, and the delete icon clears it. The confirm button either sends the trimmed
 * text with AppNetApi.addMemberRemark or, when the text is blank, just closes. On a true result,
 * upData writes the saved text back into the launching intent as "name" and returns it with result
 * code 456, which BZContentActivity reads under request 123. Any other outcome leaves the screen
 * open.
 */
package com.bw.diary.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class BZNameActivity extends AppActivity implements View.OnClickListener {

    private BZNameActivity context;

    private ImageView image_back;
    private TextView go;
    private EditText bz;
    private ImageView delete;
    private LinearLayout rootView;
    private String id;
    private String uid;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bezhu_name;
    }

    @Override
    protected void initView() {
        id=getIntent().getStringExtra("id");
        uid=getIntent().getStringExtra("uid");
        name=getIntent().getStringExtra("name");
        context = this;
        image_back=findViewById(R.id.image_back);
        go=findViewById(R.id.go);
        bz=findViewById(R.id.bz);
        delete=findViewById(R.id.delete);
        rootView=findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
        delete.setOnClickListener(this);
        // The caller sends the remark if one exists, otherwise the user's name, so the field never
        // starts empty for a named member.
        if (!TextUtils.isEmpty(name)){
            bz.setText(name);
        }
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
            case R.id.delete:
                bz.setText("");
                break;
            case R.id.go:
                // A blank field closes the screen without setResult. The caller then gets null
                // data and changes nothing, so clearing the remark never reaches the server.
                if(!TextUtils.isEmpty(bz.getText().toString().trim())){
                    upData();
                }else {
                    finish();
                }
                break;
        }
    }

    private void upData() {
        showDialog("");
        AppNetApi.addMemberRemark(id, uid,bz.getText().toString().trim(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // As in the add screen, an empty body, one without "result", a null parse or a
                // false result keeps the screen open without feedback.
                if (!TextUtils.isEmpty(response)&&response.contains("result")){
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean!=null){
                        if (baseBean.isResult()){
                            // Reusing the launching intent returns its id and uid extras as well
                            // and overwrites "name" with the saved text.
                            Intent intent = getIntent();
                            // The field is read again when the response arrives rather than
                            // captured at send time.
                            intent.putExtra("name",bz.getText().toString().trim());
                            setResult(456,intent);
                            finish();
                        }
                    }
                }
            }
        });
    }
}
