/*
 * Lists counsellors. Each card shows the avatar, a name with a fallback, the signature, the years
 * of practice, and the counsellor's fields drawn as tags in a TagFlowLayout. Tapping a card opens
 * ConsultantDetailsActivity for that counsellor, and tapping the consume view opens ChatActivity
 * with the counsellor's id. setNewData replaces the whole list and redraws it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.net.okhttputil.bean.FindConsultantBean;
import com.bw.diary.ui.activity.ConsultantDetailsActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FindConsultantAdapter extends RecyclerView.Adapter<FindConsultantAdapter.ViewHolder> {

    private Context mContext;
    private List<FindConsultantBean.ConsultansBean> mData = new ArrayList<>();

    public FindConsultantAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_find_consultant, parent, false));
    }

    /**
     * Stores the caller's list directly. A null argument becomes an empty list.
     */
    public void setNewData(List<FindConsultantBean.ConsultansBean> bendata) {
        mData = bendata == null ? new ArrayList<>() : bendata;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FindConsultantBean.ConsultansBean item = mData.get(position);
        // The avatar is loaded only when an image string is present, using mine_detaful_head as
        // the placeholder.
        if (!TextUtils.isEmpty(item.getImage())) {
            GlideUtil.setImage(holder.ivAvatar, item.getImage(), R.drawable.mine_detaful_head);
        }
        // A missing name is shown as "亲爱的陌生人" (dear stranger).
        holder.tvName.setText(CommonUtils.getStr(item.getName(), "亲爱的陌生人"));
        holder.training.setText(CommonUtils.getStr(item.getSignature(), ""));

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        // The fields are copied into a new list, so the TagAdapter works on its own list instead
        // of the bean's.
        List<String> strings = new ArrayList<>();
        for (String st : item.getFields()) {
            strings.add(st);
        }
        // A new TagAdapter is built on every bind. Each tag is a tab_tv TextView inflated against
        // this row's flow layout.
        holder.mTabFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tab_tv,
                        holder.mTabFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String second) {
                return second.equals("");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultantDetailsActivity.start(mContext, item);
            }
        });
        // Work years are wrapped as "从业N年". For example, 5 becomes "从业5年".
        holder.workYear.setText("从业" + item.getWorkYears() + "年");
        holder.consume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat keyed by the counsellor's id with type 1. Every other argument is
                // empty or null.
                ChatActivity.actionStart(mContext, item.getId(), 1, "", "", null, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvName;
        TextView training;
        private TagFlowLayout mTabFlowLayout;
        private TextView workYear;
        private TextView consume;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.head_tv);
            tvName = itemView.findViewById(R.id.tv_name);
            training = itemView.findViewById(R.id.training);
            mTabFlowLayout = itemView.findViewById(R.id.tab_flowlayout);
            workYear = itemView.findViewById(R.id.work_year);
            consume = itemView.findViewById(R.id.consume);
        }
    }

}
