/*
 * Shows a paged list of statements, each row with the author's avatar and topic. When a statement
 * has a choice history, the row also shows the first history entry's choice and a nested
 * StatementHistoryAdapter timeline. setNewData with page 1 replaces the rows, and any other page
 * appends them. Tapping a row with history opens JoinResultStatementActivity if the logged-in user
 * is among its participants, and JoinStatementActivity otherwise, passing the statement's aid in
 * both cases. The expand state lives on each DataBean via setOpen, so it survives rebinding and
 * view recycling.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class StatementListAdapter extends RecyclerView.Adapter<StatementListAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<AttitudesBean.DataBean> mData;

    public StatementListAdapter() {
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public StatementListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_statement, parent, false);
        return new StatementListAdapter.ViewHolder(view);
    }

    /**
     * Page 1 clears first; every other value, including 0, appends. For example, loading page 2
     * after 10 rows leaves 20. A null list throws from addAll.
     */
    public void setNewData(List<AttitudesBean.DataBean> mData, int page) {
        if (page == 1) {
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        final AttitudesBean.DataBean item = mData.get(pos);

        // Requires item.getUser() to be non-null; an empty avatar is passed as an empty string
        // with the mine_detaful_head drawable.
        GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getUser().getAvatar()) ? "" : item.getUser().getAvatar(), R.drawable.mine_detaful_head);

        holder.topic.setText(item.getTopic());
        // Resetting the history section and the row click on every bind stops a recycled row from
        // keeping these for a statement without history, so rows without history are not
        // clickable.
        holder.history_llyt.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        if (item.getChoice_history() != null && item.getChoice_history().size() > 0) {
            {
                holder.history_llyt.setVisibility(View.VISIBLE);
                holder.select_name.setText(item.getChoice_history().get(0).getChoice());
                // A new layout manager and a new history adapter are created on every bind, so no
                // nested list state carries over between statements.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.select_name.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                StatementHistoryAdapter adapter = new StatementHistoryAdapter();
                holder.recyclerView.setAdapter(adapter);

                // Long histories are collapsed to the first three entries until expanded
                if (item.getChoice_history().size() > 3) {
                    holder.open.setVisibility(View.VISIBLE);
                    // The label reads "收起" while expanded and "展开" while collapsed.
                    holder.open.setText(item.isOpen() ? "收起" : "展开");
                    holder.open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the flag on the data bean and rebinds the whole list, which
                            // rebuilds this row's nested adapter with the new slice. Five entries
                            // show 0–2 collapsed and all five expanded.
                            item.setOpen(!item.isOpen());
                            notifyDataSetChanged();
                        }
                    });
                    // subList(0, 3) is a view, but StatementHistoryAdapter copies it into its own
                    // list.
                    adapter.setNewData(item.isOpen() ? item.getChoice_history() : item.getChoice_history().subList(0, 3));
                } else {
                    adapter.setNewData(item.getChoice_history());
                    // Three or fewer entries are always shown in full, with no toggle.
                    holder.open.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelect = false;
                        // Requires getParticipants() to be non-null; membership is matched by
                        // mobile against the stored user's mobile.
                        for (AttitudesBean.DataBean.ParticipantsBean bean : item.getParticipants()) {
                            if (bean.getMobile().equals(UserHelper.getUserMobile(App.diaryApp))) {
                                isSelect = true;
                                break;
                            }
                        }
                        if (isSelect) {
                            // aid is turned into a string by concatenation before being passed to
                            // the activity.
                            JoinResultStatementActivity.start(v.getContext(), item.getAid() + "");
                        } else {
                            JoinStatementActivity.start(v.getContext(), item.getAid() + "");
                        }
                    }
                });

            }
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView headIv;
        private TextView mTvState;
        private TextView select_name;
        private TextView topic;
        private LinearLayout history_llyt;
        private RecyclerView recyclerView;
        /**
         * Expand/collapse toggle, shown only when the history has more than three entries.
         */
        private TextView open;

        public ViewHolder(View itemView) {
            super(itemView);
            headIv = (CircleImageView) itemView.findViewById(R.id.head_iv);
            topic = (TextView) itemView.findViewById(R.id.topic);
            select_name = (TextView) itemView.findViewById(R.id.select_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            history_llyt = (LinearLayout) itemView.findViewById(R.id.history_llyt);
            open = (TextView) itemView.findViewById(R.id.open);
        }
    }

    public interface POSClickListener {
        void Pos(String s);
    }

}
