/*
 * Renders the daily sign-in reward sheet from an EmailSignBean. Every reward except the last goes
 * into a three-column grid, and the last one is shown in a separate day card with up to two items.
 * The constructor binds views, then loadView builds the grid and adapter, loadData fills them, and
 * loadListener wires the close button. loadData uses the adapter created in loadView, so this
 * order must be kept.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.EmailSignBean;
import com.bw.diary.ui.activity.VipContentActivity;
import com.bw.diary.ui.adapter.EmailSignAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 每日签到弹窗
 */
public final class EmailSignDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final RecyclerView recyclerView;
        private final View viewDay7;
        private final AppCompatTextView tvTip;
        private final AppCompatTextView tvTitle1;
        private final AppCompatTextView tvTitle2;
        private final AppCompatImageView ivItem1;
        private final AppCompatImageView ivItem2;
        private final AppCompatImageView ivSign;

        private EmailSignAdapter adapter;
        private ImageView mIvFlower;
        private final EmailSignBean dataBean;

        /**
         * dataBean must carry a non-null, non-empty signReward list, because loadData reads its
         * last element and removes index size - 1 from a copy.
         */
        public Builder(Context context, EmailSignBean dataBean) {
            super(context);
            this.dataBean = dataBean;
            setContentView(R.layout.email_sign_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            recyclerView = findViewById(R.id.recyclerView);
            viewDay7 = findViewById(R.id.view_day7);
            tvTip = findViewById(R.id.tv_tip);
            tvTitle1 = findViewById(R.id.tv_title1);
            tvTitle2 = findViewById(R.id.tv_title2);
            ivItem1 = findViewById(R.id.iv_item1);
            ivItem2 = findViewById(R.id.iv_item2);
            ivSign = findViewById(R.id.iv_sign);
            mIvFlower = findViewById(R.id.iv_flower);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.dialog_close).setOnClickListener(view -> dismiss());
        }

        private void loadData() {
            List<EmailSignBean.SignRewardBean> signRewardList = new ArrayList<>();
            List<EmailSignBean.SignRewardBean> signReward = dataBean.signReward;
            int signDay = dataBean.signDay;
            // A copy is trimmed so the bean's own list keeps the final reward, which is read again
            // below for the day card.
            signRewardList.addAll(signReward);
            signRewardList.remove(signReward.size() - 1);
            // signDay is handed to the adapter before the data; with seven rewards the grid
            // receives six items, and marking signed cells is left to the adapter.
            adapter.setSignDay(signDay);
            adapter.setData(signRewardList);


            EmailSignBean.SignRewardBean signRewardBean = signReward.get(signReward.size() - 1);

            List<EmailSignBean.SignRewardBean.SignInfoBean> signInfo = signRewardBean.signInfo;
            // Null or empty signInfo makes the day card INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            if (signInfo == null || signRewardBean.signInfo.size() == 0) {//无数据 隐藏 占位
                viewDay7.setVisibility(View.INVISIBLE);
            } else {
                tvTitle1.setText(signRewardBean.signInfo.get(0).itemDes);
                GlideUtil.setImage(getContext(),ivItem1,CommonUtils.getStr(signRewardBean.signInfo.get(0).object.signImage));

                // A single item hides the second slot, view_day7_2. With two or more items only
                // the first two entries are shown, and any further ones are ignored.
                if (signRewardBean.signInfo.size() == 1) {
                    findViewById(R.id.view_day7_2).setVisibility(View.GONE);
                } else {
                    tvTitle2.setText(signRewardBean.signInfo.get(1).itemDes);
                    GlideUtil.setImage(getContext(),ivItem2,CommonUtils.getStr(signRewardBean.signInfo.get(1).object.signImage));
                }
            }

            // The final card counts as reached only when signDay equals the full reward count. At
            // 7 of 7 the sign mark and flower show and the card and titles are selected; at 6 of 7
            // they stay invisible and unselected.
            ivSign.setVisibility(signDay == signReward.size()?View.VISIBLE :View.INVISIBLE);
            mIvFlower.setVisibility(signDay == signReward.size()?View.VISIBLE :View.INVISIBLE);
            viewDay7.setSelected(signDay == signReward.size());
            tvTitle1.setSelected(signDay == signReward.size());
            tvTitle2.setSelected(signDay == signReward.size());
        }

        private void loadView() {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));

            int screenW = getResources().getDisplayMetrics().widthPixels;
            // Width is the screen width minus 212 pixels, split into three with integer division,
            // so a 1080-pixel screen gives (1080 - 212) / 3 = 289. The same value is passed to the
            // adapter and used as the day card's height.
            int mWidth = (screenW - 212) / 3;
            adapter = new EmailSignAdapter(getContext(),mWidth);
            recyclerView.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = viewDay7.getLayoutParams();
            layoutParams.height = mWidth;

            // The tip text opens VipContentActivity with argument 0 and then closes the sheet.
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipContentActivity.start(getContext(),0);
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        //初始化ClickableSpan，添加内容的点击事件
        class MyClickableSpan extends ClickableSpan{
            @Override
            public void onClick(View widget) {
                VipContentActivity.start(getContext(),0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.common_green)); //设置文本颜色
                ds.setUnderlineText(false);      //去除超链接的下划线
                ds.clearShadowLayer();
            }
        }
    }
}
