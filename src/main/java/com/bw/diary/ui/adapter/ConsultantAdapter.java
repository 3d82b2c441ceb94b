/*
 * Shows a paginated list of consultant cards, each bound from one ConsultantBean.DataDTO.
 * setNewData replaces the list on page 1 and appends for later pages, then rebinds every row.
 * onBindViewHolder fills in the text, the avatar, a combined qualification/rank label, a nested
 * horizontal list of fields through LabelAdapter and a discount tag. It also wires two taps: the
 * card opens ConsultantDetailsNewActivity, and the consult button opens ChatActivity after a
 * network check. The list given to the constructor is the one that gets cleared and filled, so the
 * caller and the adapter share it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.ConsultantBean;
import com.bw.diary.ui.activity.ConsultantDetailsNewActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class ConsultantAdapter extends RecyclerView.Adapter<ConsultantAdapter.ConsultantHolder> {
    public Context context;
    public List<ConsultantBean.DataDTO> consultantBeanList;
    /**
     * Reassigned on every bind, so it only holds the LabelAdapter of the row bound most recently;
     * each row's nested list keeps its own instance through setAdapter.
     */
    public LabelAdapter labelAdapter;

    public ConsultantAdapter(Context context, List<ConsultantBean.DataDTO> consultantBeanList) {
        this.context = context;
        this.consultantBeanList = consultantBeanList;
    }

    /**
     * Page 1 replaces the content and any other page appends. For example, page 1 with 10 items
     * gives 10 rows, then page 2 with 10 more gives 20. data must be non-null because addAll is
     * called on it, and notifyDataSetChanged rebinds all rows in both cases.
     */
    public void setNewData(List<ConsultantBean.DataDTO> data, int page) {
        if (page == 1) {
            consultantBeanList.clear();
            consultantBeanList.addAll(data);
        } else {
            consultantBeanList.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public ConsultantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_consultant, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsultantHolder holder, int position) {
        // Concatenating with "" turns any value into a String, so a null name becomes the text
        // "null".
        holder.tv_con_name.setText("" + consultantBeanList.get(position).getName());

        GlideUtil.loadImg(context, consultantBeanList.get(position).getAvatar(), ScreenUtils.dip2px(context, 3), holder.img_photo);
        holder.tv_con_money.setText("" + consultantBeanList.get(position).getBasePrice());
        holder.tv_con_time.setText(consultantBeanList.get(position).getCaseBase() + "小时以上咨询时长");
        // Four cases on qualification and rank, where TextUtils.isEmpty counts both null and "" as
        // empty. Both empty hides the label, and exactly one present shows that value alone. Both
        // present shows "qualification | rank", so "A" and "B" give "A | B". Each branch sets
        // visibility because a recycled holder may still be hidden from an earlier row.
        if (TextUtils.isEmpty(consultantBeanList.get(position).getQualification()) && TextUtils.isEmpty(consultantBeanList.get(position).getRank())) {
            holder.tv_con_label.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(consultantBeanList.get(position).getQualification()) && TextUtils.isEmpty(consultantBeanList.get(position).getRank())) {
            holder.tv_con_label.setText("" + consultantBeanList.get(position).getQualification());
            holder.tv_con_label.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(consultantBeanList.get(position).getQualification()) && !TextUtils.isEmpty(consultantBeanList.get(position).getRank())) {
            holder.tv_con_label.setText("" + consultantBeanList.get(position).getRank());
            holder.tv_con_label.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(consultantBeanList.get(position).getQualification()) && !TextUtils.isEmpty(consultantBeanList.get(position).getRank())) {
            holder.tv_con_label.setText(consultantBeanList.get(position).getQualification() + " | " + consultantBeanList.get(position).getRank());
            holder.tv_con_label.setVisibility(View.VISIBLE);
        }
        holder.tv_type.setText("" + consultantBeanList.get(position).getType());
        // Listeners read the list at the position captured at bind time; the full refresh in
        // setNewData rebinds rows, so the captured positions stay in step with the list.
        holder.layout_advice.setOnClickListener(view -> {
            Intent intent = new Intent(context, ConsultantDetailsNewActivity.class);
            intent.putExtra("cid", consultantBeanList.get(position).getCid());
            intent.putExtra("type", "2");
            context.startActivity(intent);
        });

        // Chat opens only when NetworkUtils reports a connection; otherwise a toast is shown and
        // the tap ends.
        holder.tv_con_zixun.setOnClickListener(view -> {
            // 跳转im
            if (!NetworkUtils.getNetworkStatus(context)) {
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            ChatActivity.actionStart(context, consultantBeanList.get(position).getCid(), 1, "", "", null, null);

        });
        // A fresh LabelAdapter and horizontal LinearLayoutManager are built per bind, replacing
        // whatever the recycled holder's nested list showed before.
        labelAdapter = new LabelAdapter(context, consultantBeanList.get(position).getFields());
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rcy_con_label.setLayoutManager(manager);
        holder.rcy_con_label.setAdapter(labelAdapter);
        // Both branches show the discount text; isFirst only picks between two text colours and
        // two background drawables. All of them are set each time so recycled holders carry
        // nothing over.
        if (consultantBeanList.get(position).isFirst()) {
            holder.tv_zhekou.setVisibility(View.VISIBLE);
            holder.tv_zhekou.setText("" + consultantBeanList.get(position).getDiscount());
            holder.tv_zhekou.setTextColor(Color.parseColor("#F598A3"));
            holder.tv_zhekou.setBackground(context.getResources().getDrawable(R.drawable.bg_study_love_ban));
        } else {
            holder.tv_zhekou.setVisibility(View.VISIBLE);
            holder.tv_zhekou.setText("" + consultantBeanList.get(position).getDiscount());
            holder.tv_zhekou.setTextColor(Color.parseColor("#31C5CA"));
            holder.tv_zhekou.setBackground(context.getResources().getDrawable(R.drawable.bg_study_love));
        }


    }


    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        if (consultantBeanList == null || consultantBeanList.size() == 0) {
            return 0;
        }
        return consultantBeanList.size();
    }

    /**
     * Looks up each child view once per inflated item_consultant row, so binding does not repeat
     * findViewById.
     */
    class ConsultantHolder extends RecyclerView.ViewHolder {
        private TextView tv_con_name;
        private TextView tv_con_label;
        private TextView tv_con_time;
        private TextView tv_con_money, tv_con_zixun, tv_zhekou;
        private TextView tv_type;
        private ImageView img_photo;
        private RelativeLayout layout_advice;
        private RecyclerView rcy_con_label;

        public ConsultantHolder(View itemView) {
            super(itemView);
            this.tv_con_name = itemView.findViewById(R.id.tv_con_name);
            this.tv_con_label = itemView.findViewById(R.id.tv_con_label);
            this.tv_con_time = itemView.findViewById(R.id.tv_con_time);
            this.tv_con_money = itemView.findViewById(R.id.tv_con_money);
            this.img_photo = itemView.findViewById(R.id.img_photo);
            this.layout_advice = itemView.findViewById(R.id.layout_advice);
            this.rcy_con_label = itemView.findViewById(R.id.rcy_con_label);
            this.tv_type = itemView.findViewById(R.id.tv_type);
            this.tv_con_zixun = itemView.findViewById(R.id.tv_con_zixun);
            this.tv_zhekou = itemView.findViewById(R.id.tv_zhekou);

        }
    }
}
