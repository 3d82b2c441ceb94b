/*
 * Inflates a section layout into itself and fills it from a consultant detail bean: the anchor and
 * content labels are set directly, qualification and academic text go into two labels, and the
 * training text is split into items shown in a vertical list. init runs from every constructor,
 * before any setter can use the views it finds.
 */
package com.bw.diary.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.ui.adapter.JiaoYuPeiXunAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorJiaoYuView extends LinearLayout {
    private TextView tvAnchor;
    private TextView tvContent;
    private JiaoYuPeiXunAdapter jiaoYuPeiXunAdapter;
    private RecyclerView rcy_jiaoyu;
    private ConsultantDetailBean  consultBean;
    private TextView tv_zizhi;
    private TextView tv_xueli;
    public AnchorJiaoYuView(Context context) {
        this(context,null);
    }

    public AnchorJiaoYuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorJiaoYuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view makes the layout's children descendants of it, which is why the
        // later lookups can call findViewById on this instead of on the inflated root.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_anchor_jiaoyu,this,true);
        tvAnchor = (TextView)inflate.findViewById(R.id.tv_anchor);
        tvContent = (TextView)inflate.findViewById(R.id.tv_content);
        rcy_jiaoyu=(RecyclerView) findViewById(R.id.rcy_jiaoyu);
        tv_zizhi=(TextView) findViewById(R.id.tv_zizhi);
        tv_xueli=(TextView) findViewById(R.id.tv_xueli);
    }

    public void setAnchorTxt(String key){
        tvAnchor.setText(key);
    }

    public void setContentTxt(String content){
        tvContent.setText(content);
    }
    public void setBean(ConsultantDetailBean consultBean){
        this.consultBean=consultBean;
        // Concatenating with an empty string turns the value into text; a null value shows as the
        // word null.
        tv_zizhi.setText(consultBean.getData().getQualification()+"");
        tv_xueli.setText(consultBean.getData().getAcademics()+"");
        String strjiaoyu;
        // Newlines are stripped before splitting, so a training text of "a;" then a newline then
        // "b" becomes "a;b" and yields two items.
        if (consultBean.getData().getTraining().contains("\n")){
             strjiaoyu=consultBean.getData().getTraining().replaceAll("\n", "");
        }else{
             strjiaoyu=consultBean.getData().getTraining();
        }
        // With empty training text no adapter is set, so the list keeps whatever it showed before.
        if (!TextUtils.isEmpty(strjiaoyu)){
            List<String> trainingBeans=new ArrayList<String>();
            List<String> list = trainingBeans;
            // String.split drops trailing empty pieces, so "a;b;" gives two items, while "a;;b"
            // keeps an empty middle item.
            for (int i = 0; i < strjiaoyu.split(";").length; i++) {
                list.add(strjiaoyu.split(";")[i]);
            }
            jiaoYuPeiXunAdapter = new JiaoYuPeiXunAdapter(rcy_jiaoyu.getContext(), list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rcy_jiaoyu.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rcy_jiaoyu.setLayoutManager(linearLayoutManager);
            rcy_jiaoyu.setAdapter(jiaoYuPeiXunAdapter);
        }
    }
}
