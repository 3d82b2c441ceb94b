/*
 * Shows a paged list of topics and marks whether the current user is one of each topic's
 * participants. setNewData replaces the rows on page 1, appends them for later pages, then redraws
 * the list. During binding, the stored user mobile is matched against each participant. On a
 * match, a line of participant names and up to three avatars is shown, and a click opens
 * JoinResultStatementActivity instead of JoinStatementActivity, passing the item's aid in both
 * cases.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.AttitudesBean;
import com.bw.diary.ui.activity.JoinResultStatementActivity;
import com.bw.diary.ui.activity.JoinStatementActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StatementAllListAdapter extends RecyclerView.Adapter<StatementAllListAdapter.ViewHolder> {

    /**
     * Created once and only ever cleared or appended to, so it is never null in this class.
     */
    private List<AttitudesBean.DataBean> mData = new ArrayList<>();
    private StatementAllListAdapter.POSClickListener mPOSClickListener;
    /**
     * A field reused as scratch space across binds. Its value is copied into the final local
     * joined so that each row's click listener keeps its own result.
     */
    private boolean isPl = false;

    public void setPOSClickListener(StatementAllListAdapter.POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_statement, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Page 1 replaces the rows, and any other page appends to them. For example, page 1 with 10
     * items and then page 2 with 10 items gives 20 rows. Both cases redraw the whole list.
     */
    public void setNewData(List<AttitudesBean.DataBean> data, int page) {
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final AttitudesBean.DataBean dataBean = mData.get(position);
        holder.topic.setText(dataBean.getTopic());

        // Must be reset on every bind, because the field still holds the previous row's result.
        isPl = false;
        // Stops at the first participant whose mobile matches the mobile stored for the signed-in
        // user, read through the application context.
        for (AttitudesBean.DataBean.ParticipantsBean bean : dataBean.getParticipants()) {
            if (bean.getMobile().equals(UserHelper.getUserMobile(App.diaryApp))) {
                isPl = true;
                break;
            }
        }
        final boolean joined = isPl;
        if (isPl) {
            holder.friend_llyt.setVisibility(View.VISIBLE);
            String pl = "";
            // Joins every participant name, each followed by "、", so the built string ends with
            // one trailing separator.
            for (AttitudesBean.DataBean.ParticipantsBean bean : dataBean.getParticipants()) {
                pl = pl + bean.getName() + "、";
            }
            // The trailing separator is removed and all names are kept. "..." is appended only
            // when the built string, separator included, is longer than 15 characters. For
            // example, names A and B give "A、B、" (length 4), which displays as "A、B也参与了表态". No
            // participants leave the text empty.
            if (!TextUtils.isEmpty(pl) && pl.length() > 1) {
                holder.down_name_left.setText(pl.substring(0, pl.length() - 1) + (pl.length() > 15 ? "..." : "") + "也参与了表态");
            } else {
                holder.down_name_left.setText("");
            }

            // Fills head_iv1 to head_iv3 from the first three participants. Slots beyond the
            // participant count are hidden.
            holder.head_iv1.setVisibility(View.GONE);
            holder.head_iv2.setVisibility(View.GONE);
            holder.head_iv3.setVisibility(View.GONE);
            if (dataBean.getParticipants() != null) {
                if (dataBean.getParticipants().size() > 2) {
                    holder.head_iv3.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(dataBean.getParticipants().get(2).getAvatar()) ? "" : dataBean.getParticipants().get(2).getAvatar(), R.drawable.mine_detaful_head);
                }
                if (dataBean.getParticipants().size() > 1) {
                    holder.head_iv2.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(dataBean.getParticipants().get(1).getAvatar()) ? "" : dataBean.getParticipants().get(1).getAvatar(), R.drawable.mine_detaful_head);
                }
                if (dataBean.getParticipants().size() > 0) {
                    holder.head_iv1.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(dataBean.getParticipants().get(0).getAvatar()) ? "" : dataBean.getParticipants().get(0).getAvatar(), R.drawable.mine_detaful_head);
                }
            }
        } else {
            // INVISIBLE keeps the row height the same whether or not the user has joined.
            holder.friend_llyt.setVisibility(View.INVISIBLE);
        }

        // Uses joined rather than isPl, because by the time the row is clicked, isPl may have been
        // overwritten by later binds.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (joined){
                    JoinResultStatementActivity.start(view.getContext(), dataBean.getAid() + "");
                }else {
                    JoinStatementActivity.start(view.getContext(), dataBean.getAid() + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every loaded row across all pages appended so far.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView topic, down_name_left;
        private CircleImageView head_iv1, head_iv2, head_iv3;
        private LinearLayout friend_llyt;

        public ViewHolder(View itemView) {
            super(itemView);
            topic = itemView.findViewById(R.id.topic);
            friend_llyt = itemView.findViewById(R.id.friend_llyt);
            down_name_left = itemView.findViewById(R.id.down_name_left);
            head_iv1 = itemView.findViewById(R.id.head_iv1);
            head_iv2 = itemView.findViewById(R.id.head_iv2);
            head_iv3 = itemView.findViewById(R.id.head_iv3);
        }
    }

    public interface POSClickListener {
        void Pos(String pos);
    }
}
