/*
 * Shows a statement's options with results. Each row has the option text, its percentage as a
 * whole number, a bar scaled to that percentage, and up to three participant avatars. Whether the
 * logged-in user is among an option's participants decides both the row colours and what a tap
 * does. Tapping a chosen option opens BtDeleteDialog and reports action "2"; tapping any other
 * option opens BtNewSendDialog with the option text and reports "1", both through
 * POSClickListener. Tapping the avatar area opens StatementFriendsActivity for that option.
 * setNewData replaces the whole list.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.AttitudeResulBean;
import com.bw.diary.ui.activity.StatementFriendsActivity;
import com.bw.diary.ui.dialog.BtDeleteDialog;
import com.bw.diary.ui.dialog.BtNewSendDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StatementJoinResultAdapter extends RecyclerView.Adapter<StatementJoinResultAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<AttitudeResulBean.DataBean.ChoicesBean> mData;
    private String type;

    public StatementJoinResultAdapter() {
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public StatementJoinResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_join_statement_result, parent, false);
        return new StatementJoinResultAdapter.ViewHolder(view);
    }

    public void setNewData(List<AttitudeResulBean.DataBean.ChoicesBean> mData) {
        // A null argument becomes an empty list; a non-null list is kept by reference.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StatementJoinResultAdapter.ViewHolder holder, final int i) {
        final AttitudeResulBean.DataBean.ChoicesBean item = mData.get(i);

        holder.name.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        // intValue truncates, so 66.7 shows "66%". Three options at 33.3 each therefore display
        // 33% + 33% + 33% = 99%.
        holder.scale.setText(new Double(item.getPercentage()).intValue() + "%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // If the current user already chose this option, offer to withdraw; otherwise offer to choose it
                boolean isSelect = false;
                // The test runs at tap time against the item captured at bind, so it sees the data
                // as last set, not any change the dialogs' callers have made since. Null
                // participants count as not chosen, which leads to the choose dialog.
                if (item.getParticipants() != null) {
                    for (AttitudeResulBean.DataBean.ChoicesBean.ParticipantsBean bean : item.getParticipants()) {
                        // Matching is by mobile number against the stored user's mobile, read
                        // through the application context App.diaryApp.
                        if (bean.getMobile().equals(UserHelper.getUserMobile(App.diaryApp))) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                if (isSelect) {
                    BtDeleteDialog.Builder builder = new BtDeleteDialog.Builder(v.getContext())
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    builder.setPOSClickListener(new BtDeleteDialog.Builder.POSClickListener() {
                        @Override
                        public void Delete(String tag) {
                            if (mPOSClickListener != null) {
                                // "2" tells the caller to withdraw this option's text.
                                mPOSClickListener.Pos(item.getText(), "2");
                            }
                        }
                    });
                    builder.show();
                }else {
                    BtNewSendDialog.Builder builder = new BtNewSendDialog.Builder(v.getContext(), item.getText())
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    builder.setPOSClickListener(new BtNewSendDialog.Builder.POSClickListener() {
                        @Override
                        public void Delete(String tag) {
                            if (mPOSClickListener != null) {
                                // "1" tells the caller to choose this option's text.
                                mPOSClickListener.Pos(item.getText(), "1");
                            }
                        }
                    });
                    builder.show();
                }

            }
        });

        // All three avatars are hidden first, so a recycled row that showed a busier option does
        // not keep stale images. Avatars are then revealed from the highest index down: two
        // participants show head_iv2 and head_iv1 and leave head_iv3 hidden. A list longer than
        // three still shows only the first three.
        holder.head_iv1.setVisibility(View.GONE);
        holder.head_iv2.setVisibility(View.GONE);
        holder.head_iv3.setVisibility(View.GONE);
        if (item.getParticipants() != null) {
            if (item.getParticipants().size() > 2) {
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(item.getParticipants().get(2).getAvatar()) ? "" : item.getParticipants().get(2).getAvatar(), R.drawable.mine_detaful_head);
            }
            if (item.getParticipants().size() > 1) {
                holder.head_iv2.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(item.getParticipants().get(1).getAvatar()) ? "" : item.getParticipants().get(1).getAvatar(), R.drawable.mine_detaful_head);
            }
            if (item.getParticipants().size() > 0) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv1, !TextUtils.isEmpty(item.getParticipants().get(0).getAvatar()) ? item.getParticipants().get(0).getAvatar() : "", R.drawable.mine_detaful_head);
            }
            // Repeats the membership test from the tap handler, here to pick the row's colours at
            // bind time.
            boolean isSelect = false;
            for (AttitudeResulBean.DataBean.ChoicesBean.ParticipantsBean bean : item.getParticipants()) {
                if (bean.getMobile().equals(UserHelper.getUserMobile(App.diaryApp))) {
                    isSelect = true;
                    break;
                }
            }
            // A chosen row uses white text and the 8dc3f1/3a98e7 drawables; an unchosen row uses
            // 0xff666666 text and the ebf4fb/c8e4fe drawables. A truncated percentage of exactly
            // 100 switches the bar to the drawable whose name ends in an extra 1: 100.0 gives
            // bg_radius_4_3a98e71, while 99.9 truncates to 99 and gives bg_radius_4_3a98e7.
            if (isSelect) {
                holder.name.setTextColor(0xffffffff);
                holder.scale_color_top.setBackgroundResource(R.drawable.bg_radius_4_8dc3f1);
                holder.scale_color.setBackgroundResource(new Double(item.getPercentage()).intValue() == 100 ? R.drawable.bg_radius_4_3a98e71 : R.drawable.bg_radius_4_3a98e7);
            } else {
                holder.name.setTextColor(0xff666666);
                holder.scale_color_top.setBackgroundResource(R.drawable.bg_radius_4_ebf4fb);
                holder.scale_color.setBackgroundResource(new Double(item.getPercentage()).intValue() == 100 ? R.drawable.bg_radius_4_c8e4fe1 : R.drawable.bg_radius_4_c8e4fe);
            }
            // The avatar area is only clickable when the option has a participant list.
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatementFriendsActivity.start(v.getContext(), item);
                }
            });
        } else {
            holder.name.setTextColor(0xff666666);
            holder.scale_color_top.setBackgroundResource(R.drawable.bg_radius_4_ebf4fb);
            holder.scale_color.setBackgroundResource(new Double(item.getPercentage()).intValue() == 100 ? R.drawable.bg_radius_4_c8e4fe1 : R.drawable.bg_radius_4_c8e4fe);
            // Needed because rows are recycled: without it, a row with no participants could still
            // open the friends page of the option its view showed before.
            holder.head.setOnClickListener(null);
        }


        // Bar width grows with the percentage of participants
        ViewGroup.LayoutParams layoutParams = holder.scale_color.getLayoutParams();
        // The width is set in raw pixels as percentage × 6.6, so 100 gives 660, 50 gives 330 and 0
        // gives 0. The cast truncates, and no dp conversion is applied.
        layoutParams.width = (int) (item.getPercentage() * 6.6);
        holder.scale_color.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * guanzhu_ll is never looked up and stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView scale;
        private FrameLayout head;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;
        private TextView scale_color_top;
        private TextView scale_color;
        private LinearLayout guanzhu_ll;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            scale = (TextView) itemView.findViewById(R.id.scale);
            head = (FrameLayout) itemView.findViewById(R.id.head);
            head_iv1 = (CircleImageView) itemView.findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) itemView.findViewById(R.id.head_iv2);
            head_iv3 = (CircleImageView) itemView.findViewById(R.id.head_iv3);
            scale_color_top = (TextView) itemView.findViewById(R.id.scale_color_top);
            scale_color = (TextView) itemView.findViewById(R.id.scale_color);

        }
    }

    /**
     * s is the option text; s2 is "1" to choose the option or "2" to withdraw it.
     */
    public interface POSClickListener {
        void Pos(String s, String s2);
    }

}
