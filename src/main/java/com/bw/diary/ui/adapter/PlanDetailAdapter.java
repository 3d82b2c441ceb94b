/*
 * Shows a list of plan tasks as cards, each with a background image, title, time, lock state and
 * up to four tappable tags. setNewData replaces the adapter's own list and redraws it, and
 * onBindViewHolder fills one card from one entry, styling its tags by the entry's lock flag.
 * Tapping a tag of an unlocked entry hands that tag's item to setType, which opens a screen chosen
 * by the item's type. Tapping a tag of a locked entry only notifies the registered
 * POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.PlanTasklistBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.MeditationPrepareActivity;
import com.bw.diary.ui.activity.NewTheatreActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailAdapter extends RecyclerView.Adapter<PlanDetailAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setNewData copies entries into it, so later edits to the
     * caller's list do not reach it.
     */
    private List<PlanTasklistBean.DataBean> mData = new ArrayList<>();
    /**
     * Optional; while it is null, taps on tags of locked entries do nothing.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mposClickListener) {
        mPOSClickListener = mposClickListener;
    }

    /**
     * Called when a tag of a locked entry is tapped, in place of opening that tag's screen.
     */
    public interface POSClickListener {
        void Pos(String pos);
    }

    @Override
    public PlanDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_plan_new_detail, viewGroup, false);
        return new PlanDetailAdapter.ViewHolder(view);
    }

    /**
     * data must be non-null, or addAll throws after the list has already been cleared. Clearing
     * first makes the list hold exactly the given entries. notifyDataSetChanged redraws every row
     * because no finer change is reported.
     */
    public void setNewData(List<PlanTasklistBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PlanTasklistBean.DataBean item = mData.get(position);
        GlideUtil.setImage(holder.image_h1, item.getBgPic(), 10);
        // The lock flag drives this icon and the tag styling and click behaviour below.
        holder.lock_icon.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());
        // Hide tags left over from a recycled item; only the ones this item has are shown below
        holder.tag_llyt1.setVisibility(View.GONE);
        holder.tag_llyt2.setVisibility(View.GONE);
        holder.tag_llyt3.setVisibility(View.GONE);
        holder.tag_llyt4.setVisibility(View.GONE);
        // A null items list leaves all four tags hidden by the reset above. Slot n shows item n-1
        // only when the list has more than n-1 entries, so at most the first four items appear.
        // For example, with 2 items the size > 3 and size > 2 checks fail and slots 3 and 4 stay
        // hidden, while slot 2 shows item 1 and slot 1 shows item 0.
        if (item.getItems() != null) {
            if (item.getItems().size() > 3) {
                holder.tag_llyt4.setVisibility(View.VISIBLE);
                holder.tag4.setText(item.getItems().get(3).getName());
                // Text colour and background are set on every bind, so a recycled card never keeps
                // the locked or unlocked look of a previous entry.
                holder.tag4
                        .setTextColor(item.isLocked() ? 0x66ffffff :
                                0xff333333);
                holder.tag_llyt4
                        .setBackgroundResource(item.isLocked() ?
                                R.drawable.bg_radius_13_40fbfbfb :
                                R.drawable.bg_radius_13_ffffff1);
                // A new listener is attached on each bind so it captures this entry. The lock flag
                // is read at tap time from that same item object.
                holder.tag_llyt4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLocked()) {
                            setType(holder.itemView.getContext(), item.getItems().get(3));
                        } else {
                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos("");
                            }
                        }
                    }
                });
            }
            // Slot 3 follows the same rules as slot 4, using the item at index 2.
            if (item.getItems().size() > 2) {
                holder.tag_llyt3.setVisibility(View.VISIBLE);
                holder.tag3.setText(item.getItems().get(2).getName());
                holder.tag3
                        .setTextColor(item.isLocked() ? 0x66ffffff
                                : 0xff333333);
                holder.tag_llyt3
                        .setBackgroundResource(item.isLocked() ?
                                R.drawable.bg_radius_13_40fbfbfb :
                                R.drawable.bg_radius_13_ffffff1);
                holder.tag_llyt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLocked()) {
                            setType(holder.itemView.getContext(), item.getItems().get(2));
                        } else {
                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos("");
                            }
                        }
                    }
                });
            }
            // Slot 2 follows the same rules, using the item at index 1.
            if (item.getItems().size() > 1) {
                holder.tag_llyt2.setVisibility(View.VISIBLE);
                holder.tag2.setText(item.getItems().get(1).getName());
                holder.tag2
                        .setTextColor(item.isLocked() ? 0x66ffffff
                                : 0xff333333);
                holder.tag_llyt2
                        .setBackgroundResource(item.isLocked() ?
                                R.drawable.bg_radius_13_40fbfbfb :
                                R.drawable.bg_radius_13_ffffff1);
                holder.tag_llyt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLocked()) {
                            setType(holder.itemView.getContext(), item.getItems().get(1));
                        } else {
                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos("");
                            }
                        }
                    }
                });
            }
            // Slot 1 follows the same rules, using the first item, and shows whenever the list is
            // non-empty.
            if (item.getItems().size() > 0) {
                holder.tag_llyt1.setVisibility(View.VISIBLE);
                holder.tag1.setText(item.getItems().get(0).getName());
                holder.tag1.setTextColor(item.isLocked() ?
                        0x66ffffff :
                        0xff333333);
                holder.tag_llyt1.setBackgroundResource(item.isLocked() ?
                        R.drawable.bg_radius_13_40fbfbfb : R.drawable.bg_radius_13_ffffff1);
                holder.tag_llyt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!item.isLocked()) {
                            setType(holder.itemView.getContext(), item.getItems().get(0));
                        } else {
                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos("");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Picks what to open from the item's type; its key is passed on as a template id, meditation
     * key, test id or a full address. The checks are separate ifs, but they test distinct values,
     * so at most one branch runs. A type matching none of them opens nothing.
     */
    public void setType(Context context, PlanTasklistBean.DataBean.ItemsBean itemsBean) {
        if (itemsBean.getType() == 0) {
            // All four permissions are requested in one call. The page opens only when isAll
            // reports every one granted, so a partial grant leaves the user where they are.
            XXPermissions.with(context)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    // 相机
                    .permission(Permission.CAMERA)
                    .permission(Permission.RECORD_AUDIO)
                    // 请求多个权限
                    .request(new PermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissionList, boolean isAll) {
                            if (isAll) {
                                // The address carries the template key, the user's mobile, token
                                // and role, while groupid and date are sent with no value.
                                // getUserBean must return a bean with a user, or reading role
                                // fails.
                                String url = "https://notes.example/#/pages/note/edit" +
                                        "?templateid=" + itemsBean.getKey() +
                                        "&mobile=" + UserHelper.getUserMobile(context) +
                                        "&token=" + UserHelper.getUserToken(context) +
                                        "&role=" + UserHelper.getUserBean(context).user.role +
                                        "&groupid=" +
                                        "&date=";
                                BrowserActivity.start(context, url, 3, "心灵书写");
                            }
                        }
                    });

        }
        // Opens meditation preparation for the item's key.
        if (1 == itemsBean.getType()) {
            //冥想
            MeditationPrepareActivity.start(context, itemsBean.getKey(), "");
        }
        // The theatre screen takes no item data.
        if (2 == itemsBean.getType()) {
            //剧场 跳转
            NewTheatreActivity.start(context);
        }
        if (3 == itemsBean.getType()) {
        }
        // Types 4 and 5 open the same test page, with the item key as the id and planid sent
        // empty.
        if (4 == itemsBean.getType() || 5 == itemsBean.getType()) {
            //测试 跳转内
            BrowserActivity.start(context, "https://notes.example/#/pages/mentalTest/test" +
                            "?id=" + itemsBean.getKey() +
                            "&mobile=" + UserHelper.getUserMobile(context) +
                            "&token=" + UserHelper.getUserToken(context) +
                            "&planid=",
                    5, "测试详情");
        }
        // Here the key itself is the address the browser loads.
        if (6 == itemsBean.getType()) {
            //跳转 跳转外
            BrowserActivity.start(context, itemsBean.getKey(), 3, "课前必读");
        }
    }

    @Override
    public int getItemCount() {
        // Never null in practice, since the field is initialised and only cleared or refilled.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks each child view up once per inflated row, so binds reuse the references instead of
     * searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private TextView tag4;
        private TextView number;
        private LinearLayout tag_llyt1;
        private LinearLayout tag_llyt2;
        private LinearLayout tag_llyt3;
        private LinearLayout tag_llyt4;
        private ImageView lock_icon;
        private ImageView image_h1;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            tag_llyt1 = (LinearLayout) view.findViewById(R.id.tag_llyt1);
            tag_llyt2 = (LinearLayout) view.findViewById(R.id.tag_llyt2);
            tag_llyt3 = (LinearLayout) view.findViewById(R.id.tag_llyt3);
            tag_llyt4 = (LinearLayout) view.findViewById(R.id.tag_llyt4);
            tag1 = (TextView) view.findViewById(R.id.tag1);
            tag2 = (TextView) view.findViewById(R.id.tag2);
            tag3 = (TextView) view.findViewById(R.id.tag3);
            tag4 = (TextView) view.findViewById(R.id.tag4);
            image_h1 = (ImageView) view.findViewById(R.id.image_h1);
            lock_icon = (ImageView) view.findViewById(R.id.lock_icon);
        }
    }
}
