/*
 * Lists diary templates with an image, title and subtitle in one of two modes set by the type
 * string. In mode "1" each row shows a select icon, a tap on it leaves just that item selected,
 * and the selected item's id goes to POSClickListener whenever its row binds. In any other mode a
 * row tap requests storage, camera and audio permissions and, once all are granted, opens the
 * template's edit page in BrowserActivity. setNewData loads data by page: page 1 replaces the
 * list, later pages append.
 */
package com.bw.diary.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryTempalteListBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class SxHistoryAdapter extends RecyclerView.Adapter<SxHistoryAdapter.ViewHolder> {
    /**
     * Starts empty and is changed only by clear and addAll, so the caller's list is copied in
     * rather than kept.
     */
    private List<DiaryTempalteListBean.DataBean> mData = new ArrayList<>();
    /**
     * Mode string; "1" turns on selection.
     */
    private String mType = "0";
    private int mTimeNight;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meditation, parent, false);
        return new ViewHolder(view);
    }

    /**
     * p is the page number: page 1 drops old items, so loading page 1 then page 2 with 10 items
     * each leaves 20 items; the mode is replaced on every call.
     */
    public void setNewData(List<DiaryTempalteListBean.DataBean> date, String type, int p) {
        if (p == 1) {
            mData.clear();
        }
        mData.addAll(date);
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DiaryTempalteListBean.DataBean dataBean = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(), dataBean.getIcon(), 10, holder.bgm);
        holder.name.setText(dataBean.getTitle());
        holder.text.setText(dataBean.getSubTitle());
        if ("1".equals(mType)) {
            holder.select_iv.setVisibility(View.VISIBLE);
            holder.select_iv.setImageResource(dataBean.isSelect() ? R.drawable.share_select_yes : R.drawable.share_select_no);
            if (dataBean.isSelect()) {
                // Because this runs during binding, Pos fires again each time the selected row is
                // rebound, for example after any notifyDataSetChanged.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos("" + dataBean.getId());
                }

            }
        } else {
            holder.select_iv.setVisibility(View.GONE);
        }
        holder.select_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag on every item and then sets it on this one, so after a tap
                // exactly this item is selected; the full redraw updates each icon and triggers
                // Pos for the new choice.
                for (DiaryTempalteListBean.DataBean bean : mData) {
                    bean.setSelect(false);
                }
                dataBean.setSelect(true);
                notifyDataSetChanged();

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing in mode "1", where input goes through the select icon.
                if (!"1".equals(mType)) {
                    XXPermissions.with(v.getContext())
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .permission(Permission.CAMERA)
                            .permission(Permission.RECORD_AUDIO)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted; a partial grant opens nothing.
                                    if (all) {
                                        // The edit page address carries the template id, the
                                        // user's mobile, token and role, the subtitle URL-encoded
                                        // so that spaces and symbols stay inside one query value,
                                        // and this item's id as diaryid.
                                        String url = "https://diary.example/#/pages/note/edit?templateid=" + dataBean.getTemplateId() + "&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext()) + "&role=" + UserHelper.getUserBean(v.getContext()).user.role + "&sub=" + Uri.encode(dataBean.getSubTitle()) + "&edit=0&add=0&diaryid=" + dataBean.getId();
                                        // Opens the browser screen with the value 5 and a fixed
                                        // page title.
                                        BrowserActivity.start(v.getContext(), url, 5, "心灵书写");

                                    }

                                }
                            });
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
        private TextView text;
        private ImageView bgm;
        private TextView type;
        private TextView time;
        private TextView getInto;
        private TextView singlePrice;
        private ImageView select_iv;

        public ViewHolder(@NonNull View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name);
            text = (TextView) view.findViewById(R.id.text);
            bgm = (ImageView) view.findViewById(R.id.bgm);
            select_iv = (ImageView) view.findViewById(R.id.select_iv);
        }
    }

    public interface POSClickListener {
        void Pos(String diaryid);
    }
}
