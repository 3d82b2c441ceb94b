/*
 * Shows a list of undone calendar entries as rows with a name, a time and a marker icon that
 * appears only for type 0 entries. Tapping a row acts on its type. A type 0 entry asks the server
 * through AppNetApi.checkEnterRoom whether the group room can be entered, and on code 200 it opens
 * ChatGroupActivity. Any other type requests storage, camera and audio permissions, and only when
 * all are granted it opens BrowserActivity on a page built from the entry and the stored user.
 * setNewData replaces the whole list and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.EventsByDateBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CalendarTopAdapter extends RecyclerView.Adapter<CalendarTopAdapter.ViewHolder> {

    /**
     * Backing list for the rows; setNewData keeps the caller's list by reference and swaps null
     * for a new empty list.
     */
    private List<EventsByDateBean.DataBean.IsUndoneBean> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    /**
     * Callback that receives an adapter position.
     */
    public interface POSClickListener {
        void Pos(int position);
    }

    @NonNull
    @Override
    public CalendarTopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_calendar, parent, false);
        return new CalendarTopAdapter.ViewHolder(view);
    }


    /**
     * The whole list is replaced at once, so notifyDataSetChanged rebinds every visible row; the
     * lint warning about it is suppressed.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void setNewData(List<EventsByDateBean.DataBean.IsUndoneBean> list) {
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;

        }
        notifyDataSetChanged();


    }




    @Override
    public void onBindViewHolder(@NonNull final CalendarTopAdapter.ViewHolder holder, final int position) {
        // position always falls within 0 to getItemCount() minus 1, so it indexes the list that
        // was current at bind time.
        final EventsByDateBean.DataBean.IsUndoneBean item = mData.get(position);
        // A null or empty name is shown as an empty string rather than passed to setText
        // unchecked.
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        holder.mTime.setText(item.getTime());
        // The marker shows only on type 0 rows, the same rows that open the group chat when
        // tapped.
        holder.select_time.setVisibility(item.getType()==0? View.VISIBLE:View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 goes through the room check and chat; every other type value takes the
                // permission and browser path.
                if (item.getType()== 0){
                    AppNetApi.checkEnterRoom(item.getGroup() + "", item.getPhaseNum() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // On a network failure the user sees a toast and nothing is opened.
                            Toast.makeText(v.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {

                            EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);

                            // Only code 200 leads to navigation; any other code ends silently.
                            if (bean.getCode() == 200) {
                                // Checks whether ActivityManager already tracks a
                                // ChatGroupActivity, and that decides which flags the intent gets.
                                ChatGroupActivity activity = ActivityManager.getInstance().getActivity(ChatGroupActivity.class);
                                if (activity != null) {
                                    Intent intent = new Intent(v.getContext(), ChatGroupActivity.class);
                                    //id 群组id
                                    intent.putExtra("id", item.getGroup() + "");
                                    intent.putExtra("joinType", bean.getJoinType() + "");
                                    // When a chat screen already exists, REORDER_TO_FRONT moves
                                    // that instance forward instead of stacking a new one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    // NEW_TASK allows the start from v.getContext() even when that
                                    // context is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    v.getContext().startActivity(intent);
                                } else {

                                    Intent intent = new Intent(v.getContext(), ChatGroupActivity.class);
                                    //id 群组id
                                    intent.putExtra("id", item.getGroup() + "");
                                    intent.putExtra("joinType", bean.getJoinType() + "");
                                    // No chat screen is tracked here, so a fresh one is started
                                    // with only NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    v.getContext().startActivity(intent);


                                }
                            }
                        }
                    });
                }else {
                    XXPermissions.with(v.getContext())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .permission("android.permission.CAMERA")
                            .permission("android.permission.RECORD_AUDIO")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted, so a partial grant opens nothing.
                                    if (all){
                                        // Example: with groupWork 5 and group 12, the URL contains
                                        // templateid=5 and groupid=12, followed by the user's
                                        // mobile, token and role and the entry's date.
                                        String url = "https://diary.example/#/pages/note/edit?templateid="+ item.getGroupWork() + "&mobile=" + UserHelper.getUserMobile(v.getContext())
                                                + "&token=" + UserHelper.getUserToken(v.getContext()) +
                                                "&role=" + UserHelper.getUserBean(v.getContext()).user.role+
                                                "&groupid=" + item.getGroup() + "&date="+item.getDate();
                                        // The page opens in BrowserActivity with the mode value 3
                                        // and a fixed title.
                                        BrowserActivity.start(v.getContext(), url, 3,"心灵书写");
                                    }

                                }


                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, although setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row's views once from item_my_calendar so onBindViewHolder can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView mTime;

        private ImageView select_time;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            mTime = view.findViewById(R.id.tv_time);
            select_time = view.findViewById(R.id.select_time);
        }
    }
}
