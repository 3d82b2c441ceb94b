/*
 * Lists one stage's tasks, each with an icon, a name, a type text and a status icon chosen from
 * the stage's unlock flag and the task's done flag. A tap on a row's time layout is checked first
 * against isVip and then against isUnlock. VIP users on an unlocked stage get the listener called
 * with the position, VIP users on a locked stage get a toast, and all others are sent to
 * BuyMemberXinLiActivity. Every tap, whichever branch it takes, then sends a tracking event
 * through AppNetApi when a user bean is available. setTitleBg records a position in check and
 * rebinds all rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;
import java.util.List;

public class ZhiNengRenWuAdapter extends RecyclerView.Adapter<ZhiNengRenWuAdapter.StudyHolder> {
    public Context context;
    public List<ZhiNengKeBiaoScheDuelBean.Content> content;
    public ZhiNengOnCLickListener zhiNengOnCLickListener;
    public boolean isUnlock;
    public boolean isVip;
    /**
     * Stays -1 until setTitleBg supplies a position.
     */
    public int check=-1;


    public void setZhiNengOnCLickListener(ZhiNengOnCLickListener zhiNengOnCLickListener) {
        this.zhiNengOnCLickListener = zhiNengOnCLickListener;
    }

    public void setTitleBg(int pos) {
        check=pos;
        notifyDataSetChanged();
    }
    public ZhiNengRenWuAdapter(Context context, List<ZhiNengKeBiaoScheDuelBean.Content> content, boolean isUnlock, boolean isVip) {
        this.context = context;
        this.content = content;
        this.isUnlock = isUnlock;
        this.isVip = isVip;
    }

    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhineng_renwu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        GlideUtil.loadImg(context, content.get(position).icon, ScreenUtils.dip2px(context, 3), holder.img_renwu);
        holder.tv_name.setText(""+content.get(position).name);
        holder.tv_time.setText(""+content.get(position).type);
        // A locked stage shows the icon_renwu_unlocked drawable for every task regardless of
        // isDone; only an unlocked stage tells finished tasks from unfinished ones.
        if (isUnlock){
        if (content.get(position).isDone){
            holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_finish));
        }else {
            holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_unfinish));
        }
        }else {
            holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_unlocked));
        }

        // The whole click handler, including the tracking step, is attached only if a listener was
        // set before the row was bound.
        if (zhiNengOnCLickListener != null) {
            holder.layout_time.setOnClickListener(v -> {
                if (isVip){
                    if (isUnlock) {
                        int pos = holder.getLayoutPosition();
                        zhiNengOnCLickListener.zhineng(pos);
                    }else {
                        ToastUtils.showToast("阶段未解锁");
                    }
                }else {
                    // A non-VIP tap opens BuyMemberXinLiActivity with the vip and vip_source
                    // extras instead of calling the listener.
                    context.startActivity(new Intent(context, BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "2"));
                }
                // user_status is derived from the stored user. userType "0" with is_scheduel_vip
                // true gives "2", userType "0" without it gives "3", and any other userType gives
                // "1"; the "2" here is only the starting value.
                String s = "2";
                HashMap netHashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                // Without a stored user bean, no event is sent at all.
                if (UserHelper.getUserBean(context) != null) {
                    if (UserHelper.getUserBean(context).user.userType.equals("0")) {
                        if (UserHelper.getUserBean(context).user.is_scheduel_vip) {
                            s = "2";
                        } else {
                            s = "3";
                        }
                    } else {
                        s = "1";
                    }
                    netHashMap.put("user_status", s);
                    netHashMap.put("kid", "10");
                    // These use the position captured at bind time, while the listener call above
                    // uses the layout position read at click time.
                    netHashMap.put("name", content.get(position).name + "");
                    netHashMap.put("name_id", content.get(position).id + "");
                    AppNetApi.getMaiDian(netHashMap, null);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Null or empty content yields no rows.
        return (null == content || content.size() == 0) ? 0 : content.size();
    }

    // 自定义一个VH，维护效果所展示的组件
    class StudyHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time;
        private ImageView img_renwu, img_status;
        private LinearLayout layout_time;

        public StudyHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_renwu = itemView.findViewById(R.id.img_renwu);
            img_status = itemView.findViewById(R.id.img_status);
            layout_time = itemView.findViewById(R.id.layout_time);
        }
    }

    //定义接口以及方法
    public interface ZhiNengOnCLickListener {
        void zhineng(int pos);
    }
}
