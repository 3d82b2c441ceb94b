/*
 * Shows one record passed in as the serializable intent extra "bean". Its title, content and
 * creation time each go into their text view only when non-empty, so otherwise the layout's
 * default text remains. initData reads bean, so initView must have loaded it first. The back
 * button closes the screen.
 */
package com.bw.diary.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.JLorZNBean;

public class JiLuContentActivity extends AppActivity implements View.OnClickListener {

    private JiLuContentActivity context;
    private JLorZNBean.DataBean bean;
    private ImageView image_back;
    private TextView titler,title,time,content;
    private RelativeLayout rl;
    private RelativeLayout rootView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jilu_content;
    }


    @Override
    protected void initView() {
        context = this;
        // The extra must be a JLorZNBean.DataBean; any other serializable type makes this cast
        // throw ClassCastException.
        bean = (JLorZNBean.DataBean)getIntent().getSerializableExtra("bean");
        image_back = findViewById(R.id.image_back);
        titler = findViewById(R.id.titler);
        rl = findViewById(R.id.rl);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        rootView = findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(bean.getTitle())){
            title.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getContent())){
            content.setText(bean.getContent());
        }
        // The creation time is shown as the stored string, without any formatting.
        if (!TextUtils.isEmpty(bean.getCreateAt())){
            time.setText(bean.getCreateAt());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }
}
