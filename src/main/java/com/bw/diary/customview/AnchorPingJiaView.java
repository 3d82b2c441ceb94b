/*
 * Inflates an evaluation section into itself and, from a consultant detail bean, sets a title with
 * the evaluation count, lists the evaluations vertically and makes the more area open the full
 * evaluation screen for that consultant. The Activity passed in supplies the adapter's context and
 * starts that screen.
 */
package com.bw.diary.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.ui.activity.QingSuPingJiaActivity;
import com.bw.diary.ui.adapter.QingYuPingJiaDetailsAdapter;

public class AnchorPingJiaView extends LinearLayout {
    private TextView tvAnchor;
    private TextView tvContent;
    private QingYuPingJiaDetailsAdapter qingYuPingJiaDetailsAdapter;
    private RecyclerView rcy_pingjia;
    private TextView tv_pingjia_title;
    private ConsultantDetailBean consultBean;
    private Activity activity;
    private RelativeLayout layout_more;

    public AnchorPingJiaView(Context context, Activity mActivity) {
        this(context, null, mActivity);
    }

    /**
     * The activity is stored here, after the chained constructor has already run init; the
     * two-argument constructor reaches it through this one.
     */
    public AnchorPingJiaView(Context context, AttributeSet attrs, Activity mActivity) {
        this(context, attrs, 0, mActivity);
        this.activity = mActivity;
    }

    public AnchorPingJiaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, Activity mActivity) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_anchor_pingjia, this, true);
        tvAnchor = (TextView) inflate.findViewById(R.id.tv_anchor);
        tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        tv_pingjia_title = (TextView) findViewById(R.id.tv_pingjia_title);
        rcy_pingjia = (RecyclerView) findViewById(R.id.rcy_pingjia);
        layout_more=(RelativeLayout) findViewById(R.id.layout_more);
    }

    public void setAnchorTxt(String key) {
        tvAnchor.setText(key);
    }

    public void setContentTxt(String content) {
        tvContent.setText(content);
    }

    public void setBean(ConsultantDetailBean consultBean) {
        this.consultBean = consultBean;
        // A null or empty count gives the bare title; a count of 12 gives the title followed by
        // two spaces and (12).
        if (TextUtils.isEmpty(consultBean.getData().conqva)) {
            tv_pingjia_title.setText("倾诉评价");
        } else {
            tv_pingjia_title.setText("倾诉评价  (" + consultBean.getData().conqva + ")");
        }
        // A new adapter is built on every call, replacing the previous list contents.
        qingYuPingJiaDetailsAdapter = new QingYuPingJiaDetailsAdapter(activity, consultBean.getData().evaluations);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rcy_pingjia.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_pingjia.setLayoutManager(linearLayoutManager);
        rcy_pingjia.setAdapter(qingYuPingJiaDetailsAdapter);
        // This is the same view already found in init, looked up again from this view's tree.
        layout_more = (RelativeLayout) findViewById(R.id.layout_more);
        // The listener captures this call's bean, and each call replaces the previous listener;
        // the cid is appended to an empty string so it travels as a String extra under the key
        // cid.
        layout_more.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, QingSuPingJiaActivity.class).putExtra("cid", consultBean.getData().getCid()+""));
        });
    }
}
