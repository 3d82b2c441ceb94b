/*
 * Lists the members currently online in a group, showing each member's name, circular avatar, role
 * label and a speaking animation. setNewData replaces the whole list. setMe changes the mic status
 * of every member with a given role, then redraws. A row click reaches the registered listener
 * only when the adapter was built with the leader flag set to true.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class OnLineAdapter extends RecyclerView.Adapter<OnLineAdapter.ViewHolder> {

    private List<GroupOnlineListBean.DataDTO> mData = new ArrayList<>();
    private Context mContext;
    //是否是群主
    private boolean isLeader = false;

    /**
     * The leader flag is fixed at construction and is the only thing that enables row clicks.
     */
    public OnLineAdapter(Context context,boolean isLeader) {
        mContext = context;
        this.isLeader = isLeader;
    }

    /**
     * Receives the member whose row was tapped, looked up by the holder's current layout position
     * at click time.
     */
    public interface OnLineOnClickListener {
        void Pos(GroupOnlineListBean.DataDTO item);
    }


    // 声明一个监听器
    private OnLineOnClickListener onLineOnClickListener;

    // 提供一个公共的 setter 方法
    public void setOnLineOnClickListener(OnLineOnClickListener listener) {
        this.onLineOnClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_on_line,parent,false));
    }

    /**
     * Both branches clear the list, so each call fully replaces the rows; data must not be null.
     */
    public void setNewData(List<GroupOnlineListBean.DataDTO> data){
        if (mData !=null && mData.size() > 0){
            mData.clear();
        }else {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 按角色更新开麦状态，并刷新列表
     */
    public void setMe(String status,String role){
        // Both strings go through Integer.parseInt, so non-numeric input throws
        // NumberFormatException. Every member whose role matches is updated, not just the first;
        // for example, setMe("2","1") sets openMic to 2 for all role-1 members, so their speaking
        // animation appears after the redraw.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getRole()==Integer.parseInt(role)){
                LogUtils.e("我走了");
                mData.get(i).setOpenMic(Integer.parseInt(status));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupOnlineListBean.DataDTO dataDTO = mData.get(position);
        holder.name.setText(dataDTO.getName());
        Glide.with(holder.mIvMineImage.getContext())
                .load(dataDTO.getAvatar())
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(holder.mIvMineImage);
        // Role 1 is labelled as host, and roles 2 and 3 share the participant label; other role
        // values set no text.
        if (dataDTO.getRole()==1){
            holder.role.setText("主持人");
        }
        if (dataDTO.getRole()==2){
            holder.role.setText("参与者");
        }
        if (dataDTO.getRole()==3){
            holder.role.setText("参与者");
        }
        LogUtils.e("openMic-------"+dataDTO.getOpenMic());
        // Mic status 0 or 1 hides the speaking animation and 2 shows it; any other value leaves
        // the visibility as it was.
        if (dataDTO.getOpenMic()==1||dataDTO.getOpenMic()==0){
            holder.iv_mine_speaking.setVisibility(View.GONE);
        }else if (dataDTO.getOpenMic()==2){
            LogUtils.e("正在说话");
            holder.iv_mine_speaking.setVisibility(View.VISIBLE);
        }


        /**
         * 这一块也是定义点击事件，这里有个判断，只有群主点击时才回调
         */
        holder.itemView.setOnClickListener(v -> {
            // 确保已经设置了监听器
            if (onLineOnClickListener != null&&isLeader) {
                // 获取 item 的位置
                int position1 = holder.getLayoutPosition();
                // 调用回调方法
                onLineOnClickListener.Pos(mData.get(position1));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData !=null && mData.size() !=0 ? mData.size(): 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView mIvMineImage;
        private TextView role;
        private GifImageView iv_mine_speaking;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            mIvMineImage = itemView.findViewById(R.id.iv_mine_image);
            role = itemView.findViewById(R.id.role);
            iv_mine_speaking = itemView.findViewById(R.id.iv_mine_speaking);
            // The GIF is assigned once when the holder is created, and binding only toggles its
            // visibility.
            iv_mine_speaking.setImageResource(R.drawable.icon_speaking);
        }
    }
}
