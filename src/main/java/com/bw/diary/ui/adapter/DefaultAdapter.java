/*
 * Shows template entries as selectable tiles with a name, an image, and a VIP marker on entries
 * that are not free. Tile taps go to a MuBanOnClickListener with the tapped position. The
 * highlight comes from each entry's isChecked flag, which this adapter never changes, so the
 * caller must update the flags and notify to move the selection.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MuBanBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class DefaultAdapter extends RecyclerView.Adapter<DefaultAdapter.DefaultHolder> {


    /**
     * Kept by reference from the constructor; it may be null, which getItemCount treats as empty.
     */
    private List<MuBanBean.MemberBean> memberBeanList;
    private Context context;

    public DefaultAdapter(Context context, List<MuBanBean.MemberBean> memberBeanList) {
        this.memberBeanList = memberBeanList;
        this.context = context;
    }

    public interface MuBanOnClickListener{
        void muBan(View v, int position);
    }

    public DefaultAdapter.MuBanOnClickListener muBanOnClickListener;
    public int selectPos = -1;
    public void setMuBanOnClickListener(DefaultAdapter.MuBanOnClickListener muBanOnClickListener){
        this.muBanOnClickListener = muBanOnClickListener;
    }

    @NonNull
    @Override
    public DefaultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_default_muban, parent,false);
        DefaultHolder holder = new DefaultHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultHolder holder, int position) {
        // Only the background marks the checked tile. The text color is set in both branches, so a
        // recycled holder always gets it.
        if(memberBeanList.get(position).isChecked){
            holder.layout_select.setBackgroundResource(R.drawable.bg_muban_select);
            holder.tv_name.setTextColor(Color.parseColor("#31C5CA"));
        }else{
            holder.layout_select.setBackgroundResource(R.drawable.bg_muban_default);
            holder.tv_name.setTextColor(Color.parseColor("#31C5CA"));
        }
        holder.tv_name.setText(memberBeanList.get(position).iconTitle+"");
        // INVISIBLE instead of GONE keeps the marker's space in the layout on free tiles.
        if(memberBeanList.get(position).isFree == true){
            holder.img_write_vip.setVisibility(View.INVISIBLE);
        }else {
            holder.img_write_vip.setVisibility(View.VISIBLE);
        }

        // The third argument is 3 dp converted to pixels for this device.
        GlideUtil.loadImg(context, memberBeanList.get(position).icon, ScreenUtils.dip2px(context, 3), holder.img_muban);
        // The listener is attached only if one was set before this bind; rows bound earlier have
        // no click handler until they are bound again.
        if(muBanOnClickListener!=null){
            holder.layout_select.setOnClickListener((view -> {
                // Reads the position at tap time, so a row that moved after binding reports where
                // it is now.
                int layoutPosition = holder.getLayoutPosition();
                muBanOnClickListener.muBan(holder.layout_select, layoutPosition);
            }));
        }
    }

    @Override
    public int getItemCount() {
        if(this.memberBeanList!=null && this.memberBeanList.size()!=0){
            return this.memberBeanList.size();
        }else {
            return 0;
        }
    }

    public class DefaultHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout_select;
        public ImageView img_write_vip;
        public ImageView img_muban;
        public TextView tv_name;

        public DefaultHolder (View view){
            super(view);
            layout_select = (RelativeLayout) view.findViewById(R.id.layout_select);
            img_muban = (ImageView) view.findViewById(R.id.img_muban);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_write_vip = (ImageView) view.findViewById(R.id.img_write_vip);
        }
    }
}
