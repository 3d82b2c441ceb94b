/*
 * Inflates a section layout into itself and shows the consultant's fields as a vertical list; the
 * anchor and content labels are set through their own setters. setBean needs a bean whose
 * getData() is non-null, and builds a fresh adapter and layout manager each time it is called.
 */
package com.bw.diary.customview;

import android.content.Context;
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
import com.bw.diary.ui.adapter.FieldsAdapter;

public class AnchorShanChangView extends LinearLayout {
    private TextView tvAnchor;
    private TextView tvContent;
    private FieldsAdapter fieldsAdapter;
    private RecyclerView rcy_fields;
    private ConsultantDetailBean consultBean;
    /**
     * Each constructor chains to the three-argument one, so init runs exactly once however the
     * view is created.
     */
    public AnchorShanChangView(Context context) {
        this(context,null);
    }

    public AnchorShanChangView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorShanChangView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attached to this view, so findViewById on this finds the list inflated from the layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_anchor_shanchang,this,true);
        tvAnchor = (TextView)inflate.findViewById(R.id.tv_anchor);
        tvContent = (TextView)inflate.findViewById(R.id.tv_content);
        rcy_fields=(RecyclerView) findViewById(R.id.rcy_fields);
    }

    public void setAnchorTxt(String key){
        tvAnchor.setText(key);
    }

    public void setContentTxt(String content){
        tvContent.setText(content);
    }
    public void setBean(ConsultantDetailBean consultBean){
        this.consultBean=consultBean;
            // Replacing the adapter discards any previous list; RecyclerView also needs a layout
            // manager, set just below, before it shows items.
            fieldsAdapter = new FieldsAdapter(rcy_fields.getContext(), consultBean.getData().getFields());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rcy_fields.getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rcy_fields.setLayoutManager(linearLayoutManager);
            rcy_fields.setAdapter(fieldsAdapter);
    }
}
