/*
 * Inflates a section layout into itself and shows the consultant's method names as tag views
 * inside a FlowLayout; the anchor and content labels are set separately. setBean reads the method
 * list and hands it to showTagView, which rebuilds the tags.
 */
package com.bw.diary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class AnchorLiaoFaView extends LinearLayout {
    private TextView tvAnchor;
    private TextView tvContent;
    private FlowLayout search_history;
    private ConsultantDetailBean consultBean;
    public AnchorLiaoFaView(Context context) {
        this(context,null);
    }

    public AnchorLiaoFaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorLiaoFaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_anchor_liaofa,this,true);
        tvAnchor = (TextView)inflate.findViewById(R.id.tv_anchor);
        tvContent = (TextView)inflate.findViewById(R.id.tv_content);
        search_history=(FlowLayout) findViewById(R.id.search_history);
    }

    public void setAnchorTxt(String key){
        tvAnchor.setText(key);
    }

    public void setContentTxt(String content){
        tvContent.setText(content);
    }
    public void setBean(ConsultantDetailBean consultBean){
        this.consultBean=consultBean;
        showTagView(search_history,consultBean.getData().getMethods());
    }
    /**
     * Removing all children first means a repeated call replaces the tags instead of adding to
     * them; a null list leaves the layout empty.
     */
    private void showTagView(FlowLayout mFlowLayout, List<String> mBeanList) {
        mFlowLayout.removeAllViews();
        if (mBeanList == null) return;
        for (int i = 0; i < mBeanList.size(); i++) {
            // Inflated with no parent, so the item's root layout parameters are ignored and
            // addView supplies defaults.
            View itemView = View.inflate(mFlowLayout.getContext(), R.layout.item_label_methods, null);
            final TextView tv = itemView.findViewById(R.id.tv_item_label);
            tv.setText(mBeanList.get(i));
            // Clears any left, top, right and bottom drawables so each tag shows text only.
            tv.setCompoundDrawables(null, null, null, null);
            mFlowLayout.addView(itemView);
        }
    }
}
