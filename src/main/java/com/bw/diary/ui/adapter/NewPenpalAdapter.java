/*
 * Lists letter senders: name, avatar, medal, signature, the date of the last update and a coloured
 * state marker. Rows are replaced in bulk through setNewData. Tapping a row opens that sender's
 * letter list. Tapping the avatar opens the user's own home page when the sender's mobile matches
 * the logged-in one, and otherwise the sender's public home page.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.bean.IntimateEncounterBean;
import com.bw.diary.ui.activity.LetterListActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewPenpalAdapter extends RecyclerView.Adapter<NewPenpalAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts as an empty list, so the adapter shows no rows until setNewData is called.
     */
    private List<IntimateEncounterBean.LettersBean> mData = new ArrayList<>();

    public NewPenpalAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item's layout parameters apply and
        // RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_penpal, parent, false));
    }


    public void setNewData(List<IntimateEncounterBean.LettersBean> data) {
        // A null list becomes a new empty list, which keeps mData non-null for binding. The whole
        // list is then redrawn.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final IntimateEncounterBean.LettersBean item = mData.get(position);

        // Passes a fixed fallback name with the sender's name to CommonUtils.getStr.
        holder.tvName.setText(CommonUtils.getStr(item.getSender().getName(), "亲爱的陌生人"));
        GlideUtil.setImage(holder.ivAvatar, CommonUtils.getStr(item.getSender().getAvatar()), R.drawable.mine_detaful_head);

        // The medal view is hidden when the icon string is empty. The Glide load below still runs,
        // cropping the image to the centre and then to a circle.
        holder.medal.setVisibility(TextUtils.isEmpty(item.getSender().getMedal().getIcon()) ? View.GONE : View.VISIBLE);
        GlideApp.with(holder.medal.getContext()).load(item.getSender().getMedal().getIcon()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(holder.medal);



        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Compares the stored login mobile with the
                                                   // sender's; equal numbers mean the user tapped their
                                                   // own letter.
                                                   if (UserHelper.getUserMobile(view.getContext()).equals(item.getSender().getMobile())) {
                                                       PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                                                   } else {
                                                       Personal2HomeActivity.start(view.getContext(), item.getSender().getMobile());
                                                   }
                                               }
                                           }
        );


        holder.tvContent.setText(item.getSender().getSign());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens the letter list keyed by the sender's mobile, with 0 as the
                // second argument.
                LetterListActivity.start(v.getContext(), item.getSender().getMobile(), 0);

            }
        });

        // The message block is always made visible, so a recycled row never keeps it hidden.
        holder.msgLlyt.setVisibility(View.VISIBLE);

        String datStr = CommonUtils.getStr(item.getUpdateTime());

        // Only strings longer than 16 characters are reformatted; shorter or empty values are
        // shown unchanged.
        if (datStr.length() > 16) {

            // yyyy-MM-dd HH:mm...
            String year = datStr.substring(0, 4);
            // Fixed offsets assume the form yyyy-MM-dd HH:mm. Characters 5–6 hold the month and
            // 8–9 the day, so the text becomes the month, a 月 mark, the day and a 日 mark.
            String month = datStr.substring(5, 7);
            String day = datStr.substring(8, 10);
            String time = datStr.substring(11, 16);

            datStr=month+"月"+day+"日";

        }

        holder.msgTime.setText(datStr);

        // States 1 and 4 share one background, 2 and 3 each have their own, and any other value
        // sets no background.
        if (1 == item.getState()) {
            holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_back);
        }
        if (2 == item.getState()) {
            holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_msg_red);
        }
        if (3 == item.getState()) {
            holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_yellow);
        }
        if (4 == item.getState()) {
            holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_back);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the row's child views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        LinearLayout msgLlyt;
        TextView msgTime;
        TextView msgState;
        private ImageView medal;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.content);
            msgLlyt = itemView.findViewById(R.id.msg_llyt);
            msgTime = itemView.findViewById(R.id.msg_time);
            msgState = itemView.findViewById(R.id.msg_state);
            medal = itemView.findViewById(R.id.medal);
        }
    }
}
