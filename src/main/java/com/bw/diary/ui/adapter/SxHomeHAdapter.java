/*
 * Shows recommended diary entries as rows with an image, title and subtitle; setNewData replaces
 * the whole list on each call. Tapping a row requests storage, camera and audio permissions and,
 * only when all four are granted, opens the entry's edit page in BrowserActivity with the value 3.
 * No page number or selection mode is involved.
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
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class SxHomeHAdapter extends RecyclerView.Adapter<SxHomeHAdapter.ViewHolder> {
    /**
     * Owned list; setNewData clears and refills it, so the adapter always keeps this same list
     * object.
     */
    private List<IndexRecommendBean.DataDTO.DiaryDTO> mData = new ArrayList<>();


    private boolean isPl = false;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jx_sx, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every call drops the previous items, so two calls with 5 and then 3 items leave 3.
     */
    public void setNewData(List<IndexRecommendBean.DataDTO.DiaryDTO> date) {
        mData.clear();
        mData.addAll(date);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final IndexRecommendBean.DataDTO.DiaryDTO dataBean = mData.get(position);

        // The corner argument is the literal 1, not a dp value converted to pixels as in
        // StudyItemAdapter.
        GlideUtil.loadImg(holder.icon_iv.getContext(), dataBean.getIcon(), 1, holder.icon_iv);
        holder.name_tv.setText(dataBean.getTitle());
        holder.text_tv.setText(dataBean.getSubTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are requested on every tap, and the page opens inside the callback,
                // so nothing happens until the user answers the prompt.
                XXPermissions.with(v.getContext())
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Permission.CAMERA)
                        .permission(Permission.RECORD_AUDIO)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    // Here the entry's own id goes in as templateid and mission=1
                                    // is appended, with no diaryid; the subtitle is URL-encoded so
                                    // it stays one query value.
                                    String url = "https://diary.example/#/pages/note/edit?templateid=" + dataBean.getId() + "&mobile=" + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext()) + "&role=" + UserHelper.getUserBean(v.getContext()).user.role + "&sub=" + Uri.encode(dataBean.getSubTitle()) + "&edit=0&add=0&mission=1";
                                    BrowserActivity.start(v.getContext(), url, 3, "心灵书写");
                                }

                            }
                        });

            }
        });


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_iv;
        private TextView name_tv;
        private TextView text_tv;

        public ViewHolder(@NonNull View view) {
            super(view);
            icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            text_tv = (TextView) view.findViewById(R.id.text_tv);

        }
    }

    public interface POSClickListener {
        /**
         * Receives a diary id as a string.
         */
        void Pos(String diaryid);
    }
}
