/*
 * Shows diary template tiles from a list given to the constructor. Each tile shows a name, an icon
 * with rounded corners, a selected or default background taken from its `isChecked` flag, and a
 * VIP badge when the template is not free. A tap reports the tile's view and current position to
 * the listener registered through `setMuBanAllOnClickListener`.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MuBanBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class MuBanAllAdapter extends RecyclerView.Adapter<MuBanAllAdapter.DefaultHolder> {


    /**
     * Kept by reference. Toggling `isChecked` on its items and then notifying the adapter is
     * enough to change which tile looks selected.
     */
    private List<MuBanBean.MemberBean>memberBeanList;
    public int selectPos = -1;
    private Context context;


    public MuBanAllOnClickListener muBanAllOnClickListener;

    public MuBanAllAdapter(Context context,List<MuBanBean.MemberBean>memberBeans){
        this.memberBeanList = memberBeans;
        this.context =context;
    }


    /**
     * The click handler is attached only when this listener is already set at bind time. Set it
     * before the list is shown, or tiles bound earlier stay unclickable until they are bound
     * again.
     */
    public void setMuBanAllOnClickListener(MuBanAllOnClickListener muBanOnClickListener) {
        this.muBanAllOnClickListener = muBanOnClickListener;
    }

    @Override
    public DefaultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_muban,parent,false);
        return new DefaultHolder(view);
    }

    @Override
    public void onBindViewHolder(DefaultHolder holder, final int position) {

        if (memberBeanList.get(position).isChecked) {
            holder.layout_select.setBackgroundResource(R.drawable.bg_muban_select);
        } else {
            holder.layout_select.setBackgroundResource(R.drawable.bg_muban_default);
        }
        holder.tv_name.setText(memberBeanList.get(position).iconTitle + "");

       // `INVISIBLE` keeps the badge's space, so free and paid tiles stay the same size.
       if (memberBeanList.get(position).isFree){
           holder.img_write_vip.setVisibility(View.INVISIBLE);
       }else {
           holder.img_write_vip.setVisibility(View.VISIBLE);
       }

        GlideUtil.loadImg(context, memberBeanList.get(position).icon, ScreenUtils.dip2px(context,3), holder.img_muban);

        //点击
        if (muBanAllOnClickListener != null) {
            holder.layout_select.setOnClickListener(view-> {
                // The position is read at tap time, not taken from the bind, so it stays correct
                // if items move without a rebind.
                int pos = holder.getLayoutPosition();
                muBanAllOnClickListener.muBan(holder.layout_select,pos);

            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the constructor may be given null.
        if (this.memberBeanList != null && this.memberBeanList.size() != 0) {

          return   this. memberBeanList.size();
        }else {
            return 0 ;
        }

    }

    public class DefaultHolder extends RecyclerView.ViewHolder{

        //日记模板
        public RelativeLayout layout_select;
        public ImageView img_muban;
        public ImageView img_write_vip;
        public TextView tv_name;
        public DefaultHolder(View itemView) {
            super(itemView);

            //日记模板
            layout_select = itemView.findViewById(R.id.layout_select);
            img_muban = itemView.findViewById(R.id.img_muban);
            img_write_vip = itemView.findViewById(R.id.img_write_vip);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }


    public interface MuBanAllOnClickListener {
        void muBan(View view, int pos);
    }

}
