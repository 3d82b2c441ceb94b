/*
 * Shows a paged list of diary entries as cards in a RecyclerView. Each card has the template
 * title, the text, the update time with a visibility label, an icon, up to three thumbnails and a
 * row of tag labels. Callers feed pages through setNewData: page 1 replaces the list and any other
 * page appends to it. onBindViewHolder wires each card's actions. Tapping a thumbnail opens an
 * image viewer at that index, and tapping the card requests four permissions before opening an
 * editor page in a browser activity. A long press reveals a panel whose share button opens a post
 * screen and whose delete button hands the entry id to the registered POSClickListener.
 */
package com.bw.diary.ui.adapter;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserDiaryListBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class MySxListAdapter extends RecyclerView.Adapter<MySxListAdapter.ViewHolder> {

    /**
     * Kept for the adapter's lifetime; setNewData clears or extends this list in place rather than
     * replacing it.
     */
    private ArrayList<UserDiaryListBean.DataBean> mData = new ArrayList<>();
    /**
     * Optional receiver for delete taps; while it is null, tapping delete only hides the panel.
     */
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener posClickListener) {
        this.mPOSClickListener = posClickListener;
    }

    @NonNull
    @Override
    public MySxListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MySxListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_sx, parent, false));
    }

    /**
     * Only page 1 clears first, so any other value, including 0, appends. For example, page 1 with
     * 10 items and then page 2 with 10 items gives 20 rows. notifyDataSetChanged redraws every
     * row, not just the appended ones.
     */
    public void setNewData(List<UserDiaryListBean.DataBean> arrayList, int page) {
        if (page == 1){
            mData.clear();
        }
        mData.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MySxListAdapter.ViewHolder holder, int position) {
        // Every entry must have a non-null template, since getTemplate() is dereferenced without a
        // check here and throughout the binding.
        UserDiaryListBean.DataBean bean = mData.get(position);
        holder.title.setText(bean.getTemplate().getTitle());
        holder.text.setText(bean.getText());
        // The label after the separator depends on the template's group type: 0 selects the first
        // label and any other value selects the second.
        holder.updateAt.setText(bean.getUpdateAt()+ " | "+ (bean.getTemplate().getGroupType() == 0 ? "私密":"公开"));

        // The icon is loaded only when the template has a non-empty icon URL, with my_sx_icon as
        // the placeholder, which is shown alone otherwise.
        if (!TextUtils.isEmpty(bean.getTemplate().getIcon())){
            GlideUtil.setImage(holder.image_iv, TextUtils.isEmpty(bean.getTemplate().getIcon()) ? "" : bean.getTemplate().getIcon(), R.drawable.my_sx_icon);
        } else {
            GlideUtil.setImage(holder.image_iv, "", R.drawable.my_sx_icon);
        }
        // All thumbnails are reset to GONE before being shown again because holders are recycled.
        // Without the reset, a one-picture row reusing a holder from a three-picture row would
        // still show the old second and third images.
        holder.image_llyt.setVisibility(View.GONE);
        holder.head_iv1.setVisibility(View.GONE);
        holder.head_iv2.setVisibility(View.GONE);
        holder.head_iv3.setVisibility(View.GONE);
        // Thumbnails are filled from the highest index down. With two pictures, only the second
        // and first appear. With five pictures, only the first three appear, but the viewer still
        // receives the whole list.
        if (bean.getPics() != null && bean.getPics().size() > 0) {
            holder.image_llyt.setVisibility(View.VISIBLE);
            if (bean.getPics().size() > 2) {
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(holder.head_iv3.getContext(), TextUtils.isEmpty(bean.getPics().get(2))?"":bean.getPics().get(2), 8, holder.head_iv3);
                holder.head_iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer gets the full picture list and opens at index 2, the picture
                        // this thumbnail shows; the two blocks below do the same for indexes 1 and
                        // 0.
                        Intent intent = new Intent(view.getContext(), LookImageActivity.class);
                        intent.putStringArrayListExtra("image", bean.getPics());
                        intent.putExtra("currentPosition", 2);
                        view.getContext().startActivity(intent);
                    }
                });
            }
            if (bean.getPics().size() > 1) {
                holder.head_iv2.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(holder.head_iv2.getContext(), TextUtils.isEmpty(bean.getPics().get(1))?"":bean.getPics().get(1), 8, holder.head_iv2);
                holder.head_iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), LookImageActivity.class);
                        intent.putStringArrayListExtra("image", bean.getPics());
                        intent.putExtra("currentPosition", 1);
                        view.getContext().startActivity(intent);
                    }
                });
            }
            if (bean.getPics().size() > 0) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(holder.head_iv1.getContext(), TextUtils.isEmpty(bean.getPics().get(0)) ? "" : bean.getPics().get(0), 8, holder.head_iv1);
                holder.head_iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), LookImageActivity.class);
                        intent.putStringArrayListExtra("image", bean.getPics());
                        intent.putExtra("currentPosition", 0);
                        view.getContext().startActivity(intent);
                    }
                });
            }
        }
        // A long press reveals the share/delete panel. Returning true consumes the event, so
        // releasing the press does not trigger the row's click.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.share_delete.setVisibility(View.VISIBLE);
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor opens only when the callback reports every requested permission as
                // granted. If only some permissions are granted, the tap has no effect here.
                XXPermissions.with(view.getContext())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.RECORD_AUDIO)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // The query string carries the entry id, the user's mobile,
                                    // token and role, the group id and the template id. The user
                                    // bean returned by UserHelper must have a non-null user field,
                                    // or building the URL throws.
                                    String url = "https://diary.example/#/pages/note/edit?diaryid="+bean.getId()+"&mobile="+UserHelper.getUserMobile(view.getContext())+"&token="+UserHelper.getUserToken(view.getContext())+"&role="+UserHelper.getUserBean(view.getContext()).user.role +"&groupid="+ bean.getGroupId() + "&templateid="+bean.getTemplate().getId();
                                    BrowserActivity.start(view.getContext(), url, 3, "心灵书写");
                                }
                            }
                        });
            }
        });
        // Sharing passes the entry's share picture and the type "4" to the post screen, then hides
        // the panel again.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCircleDTActivity.start(view.getContext(), bean.getSharePic(), "4");
                holder.share_delete.setVisibility(View.GONE);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into text by concatenating it with an empty string. The adapter
                // does not remove the row itself; the list changes only through a later setNewData
                // call.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(bean.getId()+"");
                }
                holder.share_delete.setVisibility(View.GONE);
            }
        });
        // The first and third tags are always shown. The first holds fixed text and the third
        // repeats the template title.
        holder.type_tab1.setVisibility(View.VISIBLE);
        holder.type_tab3.setVisibility(View.VISIBLE);
        holder.type_tab1.setText("小组作业");
        holder.type_tab3.setText(bean.getTemplate().getTitle());

        // Only template type 0 adds the group name and the group leader followed by ">", so
        // getGroup() must be non-null for those entries. For other types the two tags are hidden,
        // which also clears any visibility left over from a recycled holder.
        if (bean.getTemplate().getType() == 0){
            holder.type_tab2.setVisibility(View.VISIBLE);
            holder.type_tab4.setVisibility(View.VISIBLE);
            holder.type_tab2.setText(bean.getGroup().getName());
            holder.type_tab4.setText(bean.getGroup().getLeader()+">");
        } else {
            holder.type_tab2.setVisibility(View.GONE);
            holder.type_tab4.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // With the list created at declaration and only changed in place, this returns the current
        // size; an empty list gives 0 rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child view once per inflated item_my_sx layout, so that binding a recycled
     * card does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView text;
        private TextView updateAt;
        private ImageView head_iv1;
        private ImageView head_iv2;
        private ImageView head_iv3;
        private ImageView image_iv;
        private LinearLayout image_llyt;
        private CardView share_delete;
        private TextView share;
        private TextView delete;
        private TextView type_tab1;
        private TextView type_tab2;
        private TextView type_tab3;
        private TextView type_tab4;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            text = view.findViewById(R.id.text);
            updateAt = view.findViewById(R.id.updateAt);
            head_iv1 = view.findViewById(R.id.head_iv1);
            head_iv2 = view.findViewById(R.id.head_iv2);
            head_iv3 = view.findViewById(R.id.head_iv3);
            image_iv = view.findViewById(R.id.image_iv);
            image_llyt = view.findViewById(R.id.image_llyt);
            share_delete = view.findViewById(R.id.share_delete);
            type_tab1 = view.findViewById(R.id.type_tab1);
            type_tab2 = view.findViewById(R.id.type_tab2);
            type_tab3 = view.findViewById(R.id.type_tab3);
            type_tab4 = view.findViewById(R.id.type_tab4);
            share = view.findViewById(R.id.share);
            delete = view.findViewById(R.id.delete);
        }
    }

    /**
     * Pos receives the deleted entry's id as a decimal string.
     */
    public interface POSClickListener {
        void Pos(String id);
    }
}
