/*
 * Lists one day's calendar events by name and time, and opens a web editor when an entry of type 1
 * is tapped. setNewData keeps the given list itself rather than a copy, and a null list becomes an
 * empty one. A tap on a type 1 entry first asks for storage, camera and microphone permissions.
 * The editor opens in a BrowserActivity only once all of them are granted, and taps on other types
 * do nothing.
 */
package com.bw.diary.ui.adapter;

import android.Manifest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.EventsByDateBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class CalendarDownAdapter extends RecyclerView.Adapter<CalendarDownAdapter.ViewHolder> {
    private List<EventsByDateBean.DataBean.IsDoneBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_no_calendar, parent, false);
        // 这里可以选择是否为inflate添加parent
        return new ViewHolder(view);
    }

    public void setNewData(List<EventsByDateBean.DataBean.IsDoneBean> mData) {

        // The list is stored by reference, so the caller's later edits to it are seen by later
        // binds.
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EventsByDateBean.DataBean.IsDoneBean isDoneBean = mData.get(position);

        // A null or empty name shows as blank, while the time is set exactly as given.
        holder.name.setText(TextUtils.isEmpty(isDoneBean.getName()) ? "" : isDoneBean.getName());
        holder.mTime.setText(isDoneBean.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (1 == isDoneBean.getType()) {
                    XXPermissions.with(v.getContext())
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.CAMERA)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(new PermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // If only some of the permissions are granted, all is false
                                    // and nothing opens.
                                    if (all) {
                                       // The editor address carries the entry's diary id, its
                                       // group as group id and its group work value as template
                                       // id. It also carries the signed-in user's mobile, token
                                       // and role, read from UserHelper.
                                       String url = "https://diary.example/#/pages/note/edit?diaryid=" + isDoneBean.getDiaryid() + "&mobile="
                                               + UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext()) + "&role="
                                               + UserHelper.getUserBean(v.getContext()).user.role + "&groupid="
                                               + isDoneBean.getGroup() + "&templateid=" + isDoneBean.getGroupWork();
                                        // The editor is started from the tapped view's context, so
                                        // the adapter needs no activity reference of its own.
                                        BrowserActivity.start(v.getContext(),url, 3, "心灵书写");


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
        private TextView mTime;


        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            mTime = view.findViewById(R.id.tv_time);

        }
    }

    public interface POSClickListener {
        void Pos(int pos);
    }

}
