/*
 * Shows questionnaire cards built from QuestionnaireListBean.DataBean items. When setNewData
 * receives type "1", each card also gets a single-choice selection icon. The selection is held in
 * the items' own select flags: tapping an icon clears every flag, sets one and refreshes the list.
 * Binding the selected card then reports its id through POSClickListener. Tapping the card itself
 * opens EvaIntroduceActivity for that questionnaire.
 */
package com.bw.diary.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.QuestionnaireListBean;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class TestAllAdapter extends RecyclerView.Adapter<TestAllAdapter.ViewHolder> {
    private List<QuestionnaireListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;
    /**
     * Display mode. Only "1" shows the selection icons; any other value hides them.
     */
    private String mType = "0";


    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public TestAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_share_home, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the whole list instead of appending to it. A null list becomes an empty one, so
     * counting and binding work on a real list.
     */
    public void setNewData(List<QuestionnaireListBean.DataBean> list, String type) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mData = list;
        mType = type;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final TestAllAdapter.ViewHolder holder, final int position) {
        QuestionnaireListBean.DataBean item = mData.get(position);

        GlideUtil.loadImg(holder.bgm.getContext(), item.getIcon(), 10, holder.bgm);
        holder.name.setText(item.getName());
        holder.text.setText(item.getBrief());
        // The old-price label is hidden when the value is empty, "0" or "0.0". Otherwise it gets a
        // ¥ prefix, and a trailing dot followed only by zeros is removed: "12.0" shows as ¥12, and
        // "12.50" stays ¥12.50.
        if(TextUtils.isEmpty(item.getPrePrice())){
            holder.prePrice.setVisibility(View.GONE);
        }else {
            if (!item.getPrePrice().equals("0.0") && !item.getPrePrice().equals("0")) {
                holder.prePrice.setVisibility(View.VISIBLE);
                holder.prePrice.setText("¥" + item.getPrePrice().replaceAll("\\.0*$", ""));
            } else {
                holder.prePrice.setVisibility(View.GONE);
            }
        }
        // An item the user already got hides the price, even if the branch above made it visible.
        if(item.isGot()){
            holder.prePrice.setVisibility(View.GONE);
        }
        // The count is followed by "人测试过" ("people have tested") and the duration by "min".
        holder.pepoleNum.setText(item.getPepoleNum() + "人测试过");
        holder.times.setText(item.getTimes() + "min");
        // All three tag views are hidden first because holders are recycled. The checks below then
        // show one view per available tag in order, so a list of two tags fills tag1 and tag2 and
        // leaves tag3 hidden.
        holder.tag1.setVisibility(View.GONE);
        holder.tag2.setVisibility(View.GONE);
        holder.tag3.setVisibility(View.GONE);
        if (item.getTags() != null) {
            if (item.getTags().size() > 2) {
                holder.tag3.setVisibility(View.VISIBLE);
                holder.tag3.setText(item.getTags().get(2));
            }
            if (item.getTags().size() > 1) {
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag2.setText(item.getTags().get(1));
            }
            if (item.getTags().size() > 0) {
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag1.setText(item.getTags().get(0));
            }
        }

        if ("1".equals(mType)) {
            holder.select_iv.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                holder.select_iv.setImageResource(R.drawable.share_select_yes);
                // This callback runs during binding. It fires for the selected card every time
                // that card is rebound, including after each refresh, not only when the user taps
                // it.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(item.getId() + "");
                }
            } else {
                holder.select_iv.setImageResource(R.drawable.share_select_no);
            }
        } else {
            holder.select_iv.setVisibility(View.GONE);
        }

        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting this one keeps at most one item selected. The
                // full refresh rebinds all cards, and the bind step above then reports the new id.
                for (QuestionnaireListBean.DataBean bean : mData) {
                    bean.setSelect(false);
                }
                item.setSelect(true);
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every card opens the same screen with a fixed type of "2" and an empty
                // userPlanId. Name and icon are concatenated with "", so a null value arrives as
                // the text "null".
                Intent intent = new Intent(holder.itemView.getContext(), EvaIntroduceActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("image", item.getImageLink());
                intent.putExtra("userPlanId", "");
                intent.putExtra("name", item.getName() + "");
                intent.putExtra("icon", item.getIcon() + "");
                intent.putExtra("type",  "2");
                holder.itemView.getContext().startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView text;
        private ImageView bgm;
        private TextView mf_test;
        private TextView is_pre;
        private TextView price;
        private TextView price_right;
        private LinearLayout price_llyt;
        private TextView pepoleNum;
        private TextView times;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private TextView prePrice;
        private ImageView select_iv;
        public ViewHolder(View view) {
            super(view);
            //在这里findviewbyid
            this.name = (TextView) view.findViewById(R.id.name);
            this.text = (TextView) view.findViewById(R.id.text);
            this.bgm = (ImageView) view.findViewById(R.id.bgm);
            this.mf_test = (TextView) view.findViewById(R.id.mf_test);
            this.is_pre = (TextView) view.findViewById(R.id.is_pre);
            this.price = (TextView) view.findViewById(R.id.price);
            this.price_right = (TextView) view.findViewById(R.id.price_right);
            this.price_llyt = (LinearLayout) view.findViewById(R.id.price_llyt);
            this.pepoleNum = (TextView) view.findViewById(R.id.pepoleNum);
            this.times = (TextView) view.findViewById(R.id.times);
            this.select_iv = (ImageView) view.findViewById(R.id.select_iv);
            this.tag1 = (TextView) view.findViewById(R.id.tag1);
            this.tag2 = (TextView) view.findViewById(R.id.tag2);
            this.tag3 = (TextView) view.findViewById(R.id.tag3);
            this.prePrice = (TextView) view.findViewById(R.id.prePrice);
        }
    }

    public interface POSClickListener {
        /**
         * Receives the selected item's id as text.
         */
        void Pos(String id);
    }
}
