/*
 * Binds consultant DTOs into a compact item_consultant_msg row showing name, large image, base
 * price and a "qualification | rank" label. Paging in setNewData works as in ConsultantAdapter:
 * page 1 replaces the shared list, later pages append, and then all rows rebind. Tapping the row
 * opens ConsultantDetailsNewActivity with the consultant's cid. Tapping the consult button opens
 * ChatActivity for that cid directly, with no network check.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.net.okhttputil.bean.ConsultantBean;
import com.bw.diary.ui.activity.ConsultantDetailsNewActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class ConsultantMsgAdapter extends RecyclerView.Adapter<ConsultantMsgAdapter.ConsultantHolder> {
    public Context context;
    public List<ConsultantBean.DataDTO> consultantBeanList;
    public LabelAdapter labelAdapter;

    public ConsultantMsgAdapter(Context context, List<ConsultantBean.DataDTO> consultantBeanList) {
        this.context = context;
        this.consultantBeanList = consultantBeanList;
    }

    /**
     * data must be non-null. Any page other than 1 appends whatever its number, so page 1 with 8
     * items followed by page 3 with 8 gives 16 rows.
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
        return new ConsultantHolder(LayoutInflater.from(context).inflate(R.layout.item_consultant_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ConsultantHolder holder, int position) {
        holder.tv_con_name.setText("" + consultantBeanList.get(position).getName());

        // Uses getImageBig rather than the avatar field that ConsultantAdapter shows.
        GlideUtil.loadImg(context, consultantBeanList.get(position).getImageBig(), ScreenUtils.dip2px(context, 3), holder.img_photo);
        holder.tv_con_money.setText("" + consultantBeanList.get(position).getBasePrice());
        // Joined without the empty checks ConsultantAdapter makes, so "A" and "B" give "A | B" and
        // an empty rank still leaves the separator, as in "A | ".
        holder.tv_con_label.setText(consultantBeanList.get(position).getQualification() + " | " + consultantBeanList.get(position).getRank());

        // The whole row is the tap target here; the extras "cid" and "type" "2" match those sent
        // by ConsultantAdapter.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ConsultantDetailsNewActivity.class);
            intent.putExtra("cid", consultantBeanList.get(position).getCid());
            intent.putExtra("type", "2");
            context.startActivity(intent);
        });

        holder.tv_con_zixun.setOnClickListener(view -> {
            // 跳转im
            ChatActivity.actionStart(context, consultantBeanList.get(position).getCid(), 1, "", "", null, null);

        });


    }


    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        if (consultantBeanList == null || consultantBeanList.size() == 0) {
            return 0;
        }
        return consultantBeanList.size();
    }

    /**
     * Caches the five child views of item_consultant_msg once per inflated row.
     */
    class ConsultantHolder extends RecyclerView.ViewHolder {
        private TextView tv_con_name;
        private TextView tv_con_label;
        private TextView tv_con_money, tv_con_zixun;
        private ImageView img_photo;

        public ConsultantHolder(View itemView) {
            super(itemView);
            this.tv_con_name = itemView.findViewById(R.id.tv_con_name);
            this.tv_con_label = itemView.findViewById(R.id.tv_con_label);
            this.tv_con_money = itemView.findViewById(R.id.tv_con_money);
            this.img_photo = itemView.findViewById(R.id.img_photo);

            this.tv_con_zixun = itemView.findViewById(R.id.tv_con_zixun);


        }
    }
}
