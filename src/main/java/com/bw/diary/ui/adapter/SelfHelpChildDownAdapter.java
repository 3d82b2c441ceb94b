/*
 * Lists a day's completed plan tasks, from the DoneDTO part of PlanTaskByDateBean, as rows of
 * name, joined tags and a check icon that follows each item's isDone. setNewData swaps in the
 * items along with a lock flag and a membership flag. Every click is gated first by the lock flag,
 * then by the membership flag. After that, the task's type and done state pick a guide activity or
 * a BrowserActivity page built from the item's fields and the user's mobile, token and role from
 * UserHelper.
 */
package com.bw.diary.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.PlanTaskByDateBean;
import com.bw.diary.ui.activity.MembershipInterestsActivity;
import com.bw.diary.ui.activity.PlanGuideActivity1;
import com.bw.diary.ui.activity.PlanGuideActivity3;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.UserHelper;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfHelpChildDownAdapter extends RecyclerView.Adapter<SelfHelpChildDownAdapter.ViewHolder> {
    private List<PlanTaskByDateBean.DataDTO.DoneDTO.ItemsDTO> mData = new ArrayList<>();
    /**
     * Zero sends clicks to the membership screen, with "1" passed as its argument.
     */
    private int isVip = 0;
    /**
     * Value 1 blocks clicks with a toast, and other values allow them.
     */
    private int isLocked = 0;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.self_help_item_child, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The items are copied into mData after clearing it, and a full refresh follows. Passing null
     * throws at addAll.
     */
    public void setNewData(List<PlanTaskByDateBean.DataDTO.DoneDTO.ItemsDTO> data, int isVip, int isLocked) {
        mData.clear();
        mData.addAll(data);
        this.isVip = isVip;
        this.isLocked = isLocked;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlanTaskByDateBean.DataDTO.DoneDTO.ItemsDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // The loop appends "  |  " after every tag, and the substring drops three characters. For
        // example, one tag x gives "x  |  " (6 characters), shown as its first 3, "x  ". Without
        // tags the text is blanked for reuse.
        if (null != item.getTags() && item.getTags().size() > 0) {
            String tags = "";
            for (String tag : item.getTags()) {
                tags = tags + tag + "  |  ";
            }
            holder.tags.setText(tags.substring(0, tags.length() - 3));
        } else {
            holder.tags.setText("");
        }
        // The icon still reflects each item's own flag, so a value other than 1 shows the
        // unchecked icon.
        holder.select_iv.setImageResource(item.getIsDone() == 1 ? R.drawable.self_select_yes : R.drawable.self_select_no);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked days stop here before the membership check, and the click then does
                // nothing else.
                if (isLocked == 1) {
                    //当天未解锁，不能进入
                    ToastUtils.show("到当天才能开始此计划");
                    return;
                }
                if (isVip == 0) {
                    //去开通会员
                    MembershipInterestsActivity.start(view.getContext(), "1");
                    return;
                }
                // For type 0, a done item reopens its diary in the web editor with editing and
                // adding off. An undone item starts PlanGuideActivity3 for its date.
                if (item.getType() == 0) {
                    if (item.getIsDone() == 1) {
                        String link2 = "https://webapp.example/#/pages/note/edit?templateid=" + item.getTemplateid() + "&mobile=" + UserHelper.getUserMobile(view.getContext()) + "&token=" + UserHelper.getUserToken(view.getContext()) + "&role=" + UserHelper.getUserBean(view.getContext()).user.role + "&sub=" + Uri.encode(item.getSubTitle()) + "&edit=0" + "&add=0" + "&diaryid=" + item.getDiaryid();
                        BrowserActivity.start(view.getContext(), link2, 5, "心灵书写");
                    } else {
                        PlanGuideActivity3.start(view.getContext(), item.getKey(), item.getUserPlanId() + "", item.getDate());
                    }

                }
                // Each type has its own independent if, so unmatched types such as 2 or 3 leave
                // the click with no effect.
                if (1 == item.getType()) {
                    PlanGuideActivity1.start(view.getContext(), item.getKey(), item.getUserPlanId() + "");
                }
                // Both 4 and 5 build one test page URL from key, credentials and plan id.
                if (4 == item.getType() || 5 == item.getType()) {
                    String link2 = "https://webapp.example/#/pages/mentalTest/test?id=" + item.getKey() + "&mobile=" + UserHelper.getUserMobile(view.getContext()) + "&token=" + UserHelper.getUserToken(view.getContext()) + "&planid=" + item.getUserPlanId() + "&mission=1";
                    BrowserActivity.start(view.getContext(), link2, 5, "测试详情");
                }

                if (6 == item.getType()) {
                    // The item's key serves as the base address here, with the id and credentials
                    // added as query parameters.
                    String link2 = item.getKey() + "?id=" + item.getId() + "&mobile=" + UserHelper.getUserMobile(view.getContext()) + "&token=" + UserHelper.getUserToken(view.getContext()) + "&mission=1" + "&planid=" + item.getUserPlanId();
                    BrowserActivity.start(view.getContext(), link2, 3, "课前必读");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView tags;
        private ImageView select_iv;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            tags = (TextView) view.findViewById(R.id.tags);
            select_iv = (ImageView) view.findViewById(R.id.select_iv);
        }
    }

}
