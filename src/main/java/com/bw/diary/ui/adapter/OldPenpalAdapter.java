/*
 * Shows a paged list of pen-pal letter records, one row per friend, with name, avatar, medal icon,
 * signature and a letter indicator. setNewData either replaces or extends the shared list and
 * redraws every row. For each row, onBindViewHolder parses the record's receive time with the
 * shared date format and compares it with the current time. That comparison, together with the
 * record's state and type, decides whether the row shows a send/incoming icon or a time label with
 * a coloured state badge. Tapping the avatar opens a home page, and tapping the row opens the
 * letter list for that friend.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.bean.TransactionRecordsBean;
import com.bw.diary.ui.activity.LetterListActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OldPenpalAdapter extends RecyclerView.Adapter<OldPenpalAdapter.ViewHolder> {

    /**
     * Rows gathered across every loaded page; it starts empty and is only cleared or appended to,
     * never replaced.
     */
    private List<TransactionRecordsBean.LettersBeanX> mData = new ArrayList<>();
    private Context mContext;
    /**
     * One format instance is reused by every bind to parse receive times, which must match this
     * pattern exactly or parse throws.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

    public OldPenpalAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_old_penpal,parent,false));
    }

    /**
     * Page 1 discards earlier rows and any other page appends, so loading page 1 with 10 records
     * and then page 2 with 10 leaves 20 rows; data must not be null because addAll rejects it.
     */
    public void setNewData(List<TransactionRecordsBean.LettersBeanX> data,int page){
        if (page == 1 ){
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each record is expected to carry a friend detail, and that detail a medal, since both
        // are dereferenced below without a check.
        TransactionRecordsBean.LettersBeanX item = mData.get(position);
        holder.tvName.setText(CommonUtils.getStr(item.getFriendDetail().getName(),"亲爱的陌生人"));
        // The default head drawable is passed as the third argument alongside the avatar path.
        GlideUtil.setImage(holder.ivAvatar, CommonUtils.getStr(item.getFriendDetail().getAvatar()), R.drawable.mine_detaful_head);
        // The medal view is hidden when its icon is null or empty, but Glide is still given the
        // same value below.
        holder.medal.setVisibility(TextUtils.isEmpty(item.getFriendDetail().getMedal().getIcon())?View.GONE:View.VISIBLE);
        // CenterCrop runs before CircleCrop, so the icon is first filled to the view's bounds and
        // then cut to a circle.
        GlideApp.with(holder.medal.getContext())
                .load(item.getFriendDetail().getMedal().getIcon())
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(holder.medal);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the friend's mobile equals the signed-in user's mobile, the user's own home
                // page opens; otherwise the friend's page opens. getUserMobile must not return
                // null here, because equals is called on its result.
                if (UserHelper.getUserMobile(v.getContext()).equals(item.getFriendDetail().getMobile())){
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                }else {
                    Personal2HomeActivity.start(v.getContext(),item.getFriendDetail().getMobile());
                }
            }
        });
        holder.tvContent.setText(item.getFriendDetail().getSign());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterListActivity.start(v.getContext(),item.getFriendDetail().getMobile(),0);
            }
        });
        // With an empty receive time, neither indicator view is set during this bind.
        if (!TextUtils.isEmpty(item.getReceiveTime())){

            Date date2 = null;
            try {
                date2 = df.parse(item.getReceiveTime());
                //如果当前时间在 date2之前，就判定为没有收到

                if (new Date().before(date2)){
                    // The receive time is still in the future. Only a state-2 record of type "0"
                    // shows the time label with the red badge; any other record shows an icon
                    // instead.
                    if (2==item.getState() && "0".equals(item.getType())){
                        holder.sendLetter.setVisibility(View.GONE);
                        holder.msgLlyt.setVisibility(View.VISIBLE);
                        // The record must hold at least one letter, because get(0) throws on an
                        // empty list.
                        String time = CommonUtils.getStr(item.getLetters().get(0).getUpdateTime());
                        // A full time such as yyyy-MM-dd HH:mm:ss has 19 characters, so substrings
                        // 5–7 and 8–10 give the month and day, and the label becomes
                        // month+"月"+day+"日". Values of 16 characters or fewer are shown unchanged.
                        if (time.length() > 16){
                            String mon = time.substring(0, 4);
                            String month = time.substring(5, 7);
                            String day = time.substring(8, 10);
                            String hour = time.substring(11, 16);
                            time=month+"月"+day+"日";
                        }
                        holder.msgTime.setText(time);
                        holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_msg_red);

                    }else {
                        holder.sendLetter.setVisibility(View.VISIBLE);
                        holder.msgLlyt.setVisibility(View.GONE);
                        // Type "0" gets the send icon. Any other type, including null, gets the
                        // incoming icon, because "0".equals never throws on null.
                        holder.sendLetter.setImageResource("0".equals(item.getType())?R.drawable.send_letter_msg:R.drawable.in_letter_msg);
                    }

                }else {

                    // Now is at or past the receive time (before is false on equality), so the
                    // time label is always shown here and the badge colour follows the state.
                    holder.sendLetter.setVisibility(View.GONE);
                    holder.msgLlyt.setVisibility(View.VISIBLE);
                    String time = CommonUtils.getStr(item.getLetters().get(0).getUpdateTime());
                    if (time.length() > 16){
                        String mon = time.substring(0, 4);
                        String month = time.substring(5, 7);
                        String day = time.substring(8, 10);
                        String hour = time.substring(11, 16);
                        time=month+"月"+day+"日";
                    }
                    holder.msgTime.setText(time);

                    // States 1 and 4 share the same background, 2 is red and 3 is yellow; any
                    // other state sets no background in this bind.
                    if(1==item.getState()) holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_back);
                    if (2==item.getState())holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_msg_red);
                    if (3==item.getState()) holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_yellow);
                    if (4==item.getState())holder.msgState.setBackgroundResource(R.drawable.bg_radius_4_back);

                }
            } catch (ParseException e) {
                // A parse failure is only printed; the row's indicator views are left as they
                // were.
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does no further searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        ImageView sendLetter;
        LinearLayout msgLlyt;
        TextView msgTime;
        TextView msgState;
        ImageView medal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.content);
            sendLetter = itemView.findViewById(R.id.send_letter);

            msgLlyt = itemView.findViewById(R.id.msg_llyt);
            msgTime = itemView.findViewById(R.id.msg_time);
            msgState = itemView.findViewById(R.id.msg_state);
            medal  = itemView.findViewById(R.id.medal);

        }
    }
}
