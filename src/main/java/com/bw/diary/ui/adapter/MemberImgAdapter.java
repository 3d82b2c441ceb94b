/*
 * Shows an array of image addresses as a row of member images, one cell per array entry, each
 * loaded through GlideUtil. setMemberImg swaps in a new array and redraws. replaceArrayData is a
 * static helper that overwrites one array with another in place.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

public class MemberImgAdapter extends RecyclerView.Adapter<MemberImgAdapter.CePingHolder> {

    public Context context;
    public String[] imgs;
    public Activity activity;
    public MemberOnClickListener memberOnClickListener;
    public void setMemberOnClickListener(MemberOnClickListener memberOnClickListener) {
        this.memberOnClickListener = memberOnClickListener;
    }

    public MemberImgAdapter(Context context, String[] imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    public void setMemberImg(String[] strings){
        imgs = strings;
        notifyDataSetChanged();
    }

    /**
     * Copies newData over the front of original, up to the shorter length. For example, lengths 5
     * and 3 replace the first three entries and leave the last two untouched. A null array throws
     * before any copy.
     */
    public static void replaceArrayData(String[] original, String[] newData) {
        int minLength = Math.min(original.length, newData.length);
        System.arraycopy(newData, 0, original, 0, minLength);
    }
    @Override
    public CePingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CePingHolder(LayoutInflater.from(context).inflate(R.layout.item_member_img, parent, false));
    }

    @Override
    public void onBindViewHolder(CePingHolder holder, final int position) {
        // Appending an empty string makes a null entry reach GlideUtil as the text "null" rather
        // than as null.
        GlideUtil.setImageMember(context, holder.icon_iv, imgs[position] + "");
    }

    @Override
    public int getItemCount() {
        // A null or empty array both yield zero rows, so onBindViewHolder is never asked to index
        // into them.
        return imgs == null || imgs.length == 0 ? 0 : imgs.length;
    }

    class CePingHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv;


        public CePingHolder(View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);

        }
    }
    public interface MemberOnClickListener {
        public void member(int position,int itemWidth);
    }
}
