/*
 * Lists rule rows, each a text with a tick icon, over RuleBeanContent objects owned by the caller.
 * The icon is drawn from each row's check flag. A tap flips that flag in place, swaps the icon,
 * moves check_num by one and reports the row text to checkOnClickListener. Because the flags live
 * on the shared row objects, ticks survive rebinds and new adapter instances, while the fields
 * here do not.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.utils.LogUtils;

import java.util.List;

public class GroupRuleContentAdapter extends RecyclerView.Adapter<GroupRuleContentAdapter.GroupRuleHoler> {
    public List<GroupDataBean.RuleBeanContent> list;
    public List<String> notice_content;
    public Context context;

    public boolean ischeck = false;
    /**
     * Starts at 0 in each instance, and GroupRuleAdapter makes a new instance on every bind, so
     * rebinding a section sets its count back to 0.
     */
    public int check_num = 0;
    public CheckOnClickListener checkOnClickListener;
    public String agree;
    public int count;

    public GroupRuleContentAdapter(Context context, List<GroupDataBean.RuleBeanContent> list, int count,String agree) {
        this.context = context;
        // Stored by reference, so toggles change the caller's row objects directly.
        this.list = list;
        this.count = count;
        this.agree = agree;
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    @NonNull
    @Override
    public GroupRuleHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_rule_content, parent, false);
        return new GroupRuleHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupRuleHoler holder, int position) {
        LogUtils.e("agree----------"+agree);
        // The icon shows the row's own check state, which starts from agree ("1" checked) and
        // then follows the taps, so a rebound row keeps what the user ticked.
        if (list.get(position).isCheck()) {
            holder.img_check.setImageResource(R.drawable.icon_group_ticket_select);
        } else {
            holder.img_check.setImageResource(R.drawable.icon_group_ticket_default);
        }
        // A null conttt shows as the text "null".
        holder.tv_rule_content.setText(list.get(position).conttt + "");
        // Every bind installs a new listener, which uses the position of that latest bind.
        holder.img_check.setOnClickListener(view -> {
            // 点击事件
            if (list.get(position).isCheck()) {
                list.get(position).setCheck(false);
                // check_num changes only on taps, not with the state agree starts from, so it counts
                // net taps: with agree "1", unchecking two rows leaves it at -2.
                check_num--;
                holder.img_check.setImageResource(R.drawable.icon_group_ticket_default);
                if (checkOnClickListener != null) {
                    // Checking and unchecking both send the same row text, so a receiver must read
                    // the row's flag to learn which way it went.
                    checkOnClickListener.check(list.get(position).conttt);
                }
            } else {
                list.get(position).setCheck(true);
                holder.img_check.setImageResource(R.drawable.icon_group_ticket_select);
                check_num++;
                if (checkOnClickListener != null) {
                    checkOnClickListener.check(list.get(position).conttt);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    class GroupRuleHoler extends RecyclerView.ViewHolder {
        TextView tv_rule_content;
        ImageView img_check;

        public GroupRuleHoler(@NonNull View itemView) {
            super(itemView);
            tv_rule_content = itemView.findViewById(R.id.tv_rule_content);
            img_check = itemView.findViewById(R.id.img_check);
        }
    }

    public interface CheckOnClickListener {
        /**
         * Receives the text of the tapped row.
         */
        void check(String msg);
    }
}
