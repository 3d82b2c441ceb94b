/*
 * Shows a cancelable dialog for a redeemed plan. The plan bean passed in supplies the background
 * image and name, and the go button opens the plan detail screen for that plan's id. The
 * constructor sets the layout, then finds the views, fills them and wires the clicks, in that
 * order because filling needs the views already found.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.utils.GlideUtil;

public final class ExchangeBenefitsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private ImageView bgm;
        private TextView name;
        private ActivateEchangeCodeBean.PlanBean dataBean;

        private Context mContext;

        public Builder(Context context, ActivateEchangeCodeBean.PlanBean dataBean) {
            super(context);
            mContext = context;
            this.dataBean = dataBean;
            setContentView(R.layout.exchange_benefits_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转方案详情
                    Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                    // The numeric id is concatenated with an empty string so it travels as a
                    // String extra, while num is sent empty and source as "0".
                    intent.putExtra("planId", ""+dataBean.getId());
                    intent.putExtra("num", "");
                    intent.putExtra("source", "0");
                    startActivity(intent);
                    // The detail screen is started first and the dialog is closed after it.
                    dismiss();
                }
            });
        }


        private void loadData() {
            // This runs from the constructor, so a null plan bean fails when the dialog is built
            // rather than on the later click.
            GlideUtil.loadImg(getContext(), dataBean.getBgImage(), 10, bgm);
            name.setText(dataBean.getName());
        }


        private void loadView() {
            bgm = (ImageView) findViewById(R.id.bgm);
            name = (TextView) findViewById(R.id.name);
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }
    }


}
