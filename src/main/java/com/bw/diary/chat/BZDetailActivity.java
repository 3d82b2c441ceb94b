/*
 * Read-only view of one record opened from BZContentActivity's list. initView takes the serialized
 * JLorZNBean.DataBean, the display name and the avatar URL from the intent, and initData fills the
 * header and body from them. Each value is applied only when non-empty, so otherwise the layout's
 * default text or image stays.
 */
package com.bw.diary.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.JLorZNBean;

public class BZDetailActivity extends AppActivity implements View.OnClickListener {

    private BZDetailActivity context;

    private ImageView image_back;
    private RelativeLayout rl;
    private ImageView img;
    private TextView name;
    private TextView title;
    private TextView time;
    private TextView content;
    private LinearLayout rootView;
    private JLorZNBean.DataBean bean;
    private String name1;
    private String img1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beizhu_detail;
    }

    @Override
    protected void initView() {
        context = this;
        // initData dereferences this bean without a null check, so the caller must always supply
        // the "bean" extra.
        bean= (JLorZNBean.DataBean) getIntent().getSerializableExtra("bean");
        name1=getIntent().getStringExtra("name");
        img1=getIntent().getStringExtra("img");
        image_back=findViewById(R.id.image_back);
        rl=findViewById(R.id.rl);
        img=findViewById(R.id.img);
        name=findViewById(R.id.name);
        title=findViewById(R.id.title);
        time=findViewById(R.id.time);
        content=findViewById(R.id.content);
        rootView=findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(img1)){
            // Glide loads the avatar asynchronously into img, tied to this activity's lifecycle.
            Glide.with(context).load(img1)
                    .transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into(img);
        }
        if (!TextUtils.isEmpty(name1)){
            name.setText(name1);
        }
        if (!TextUtils.isEmpty(bean.getTitle())){
            title.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getContent())){
            content.setText(bean.getContent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
        }
    }
}
