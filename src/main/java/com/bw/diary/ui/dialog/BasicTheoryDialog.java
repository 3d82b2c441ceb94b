/*
 * Shows a cancelable dialog describing one growth-plan skill. The constructor sets the
 * basic_theory_dialog layout, then finds the image and two text views. It fills them from the
 * skill bean and makes the close area dismiss the dialog. The bean is read only during
 * construction, so the shown values are fixed once the builder exists.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanDetailNewBean;
import com.bw.diary.utils.GlideUtil;

public final class BasicTheoryDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private ImageView bgm;
        private TextView name;
        private TextView text;
        private GrowthPlanDetailNewBean.DataDTO.SkillsDTO dataBean;

        public Builder(Context context, GrowthPlanDetailNewBean.DataDTO.SkillsDTO dataBean) {
            super(context);

            mContext = context;
            this.dataBean = dataBean;
            setContentView(R.layout.basic_theory_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // loadView must come before loadData, which writes into the views it finds. A null
            // dataBean makes loadData throw.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {
            // The skill icon goes into bgm through GlideUtil, with 10 passed on unchanged.
            GlideUtil.loadImg(getContext(), dataBean.getIcon(), 10, bgm);
            name.setText(dataBean.getName());
            // Unlike setText on the name, append keeps any text the layout already holds in this
            // view and adds the intro after it.
            text.append(dataBean.getIntro());
        }

        private void loadView() {
            bgm = (ImageView) findViewById(R.id.bgm);
            name = (TextView) findViewById(R.id.name);
            text = (TextView) findViewById(R.id.text);
        }
    }
}
