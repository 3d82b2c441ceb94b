/*
 * Shows one guide entry at a time from a list passed in the intent, starting at the given index,
 * with a next button that steps forward through the list. initView reads the list, index and type
 * extras and wires the views. initData renders the entry at index, and onClick advances index and
 * calls initData again to redraw.
 */
package com.bw.diary.chat;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.JLorZNBean;
import com.bw.diary.im.chat.utils.ToastUtils;

import java.util.ArrayList;

public class ZZZNDetailActivity extends AppActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView titler;
    private TextView name;
    private TextView next;
    private TextView content;
    private RelativeLayout rootView;
    private int index;
    private String type;
    private JLorZNBean.DataBean bean;
    private ArrayList<JLorZNBean.DataBean> list ;
    private ZZZNDetailActivity context;

    @Override
    protected void initView() {
        this.context = this;
        list = (ArrayList<JLorZNBean.DataBean>) this.getIntent().getSerializableExtra("list");
        // index defaults to 0 when the extra is missing. type is stored but not read anywhere else
        // in this class.
        index= this.getIntent().getIntExtra("index",0);
        type = this.getIntent().getStringExtra("type");

        this.image_back = this.findViewById(R.id.image_back);
        this.titler = this.findViewById(R.id.titler);
        this.name = this.findViewById(R.id.name);
        this.next = this.findViewById(R.id.next);
        this.content = this.findViewById(R.id.content);

        this.rootView = this.findViewById(R.id.rootView);


        this.image_back.setOnClickListener(this);
        this.next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The title is set as plain text, while the content is parsed as HTML by Html.fromHtml. An
        // empty value clears its view, so text from the previous entry doesn't remain after
        // pressing next.
        if (!TextUtils.isEmpty(list.get(index).getTitle())) {
            name.setText(list.get(index).getTitle());
        } else {
            name.setText("");
        }
        if (!TextUtils.isEmpty(list.get(index).getContent())) {
            content.setText(Html.fromHtml(list.get(index).getContent()));
        } else {
            content.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.next:
                // Stops at the last element. With 3 entries, index 1 moves to 2, but at index 2
                // the check 2 < 2 fails and the toast is shown instead.
                if(index<list.size()-1){
                    index=index+1;
                    initData();
                }else{
                    ToastUtils.showToast("已经是最后一条");
                }
                break;
        }
    }






    @Override
    protected int getLayoutId() {
        return R.layout.activity_zzzn_detail;
    }
}
