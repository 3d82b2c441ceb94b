/*
 * Shows the same two-mode template list. In mode "1" rows show single-choice select icons, and the
 * selected item's id goes to POSClickListener each time its row binds. In other modes a row tap
 * opens the template's edit page after all four permissions are granted. setNewData keeps the
 * caller's list object instead of copying it, so select taps change flags on the caller's items,
 * and later changes to that list appear here after the next redraw.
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
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class SxShareAdapter extends RecyclerView.Adapter<SxShareAdapter.ViewHolder> {
    /**
     * Replaced as a whole by setNewData; it starts empty, so getItemCount returns 0 before any
     * data arrives.
     */
    private List<DiaryTempalteListBean.DataBean> mData = new ArrayList<>();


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

    public void setNewData(List<DiaryTempalteListBean.DataBean> date, String type) {
        // A null list becomes a new empty list, so binding never reads from null.
        mData = date == null ? new ArrayList<>() : date;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DiaryTempalteListBean.DataBean dataBean = mData.get(position);
        // Logs the image address of each row as it binds, before the image is loaded.
        LogUtils.e("--------" + dataBean.getIconNew());
        // Loads the image from getIconNew, not getIcon, with the corner value 10.
        GlideUtil.loadImg(holder.bgm.getContext(), dataBean.getIconNew(), 10, holder.bgm);
        holder.name.setText(dataBean.getTitle());
        holder.text.setText(dataBean.getSubTitle());

        if ("1".equals(mType)) {
            holder.select_iv.setVisibility(View.VISIBLE);
            holder.select_iv.setImageResource(dataBean.isSelect() ? R.drawable.share_select_yes : R.drawable.share_select_no);
            // Reported during binding, so Pos repeats whenever the selected row is redrawn.
            if (dataBean.isSelect()) {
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
                // After a tap only this item is selected; notifyDataSetChanged redraws every icon
                // and so triggers Pos with the new id.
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
                // In mode "1" a row tap does nothing; selection goes through the icon instead.
                if (!"1".equals(mType)) {
                    XXPermissions.with(v.getContext())
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .permission(Permission.CAMERA)
                            .permission(Permission.RECORD_AUDIO)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // mType is read again when the grant arrives, so mission=1
                                        // is added unless setNewData switched the mode to "1"
                                        // while the permission prompt was open; templateid here
                                        // comes from getId.
                                        String url = "https://diary.example/#/pages/note/edit?templateid=" + dataBean.getId() + "&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext()) + "&role=" + UserHelper.getUserBean(v.getContext()).user.role + "&sub=" + Uri.encode(dataBean.getSubTitle()) + "&edit=0&add=0" + ("1".equals(mType) ? "" : "&mission=1");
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
