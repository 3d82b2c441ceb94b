/*
 * Binds a list of group entries to rows that show the name, phase progress, start date and time,
 * and price. Each entry's state code picks the status dot, label, colors, button text and what a
 * tap does. setNewData replaces the list and refreshes every row. onBindViewHolder first strips
 * any listeners a recycled row carried, then applies at most one state branch. Entering a group
 * goes through the checkEnterRoom request: only a response with code 200 opens ChatGroupActivity
 * with the group id, and other codes show the server's error message. getStringTimestamp is a
 * standalone helper that turns a date-time string into epoch seconds.
 */
package com.bw.diary.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.chat.bean.GetSingleGroupBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.entity.UndoneGroupsBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GroupHour;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class NotEndAdapter extends RecyclerView.Adapter<NotEndAdapter.ViewHolder> {
    private List<UndoneGroupsBean.GroupsBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    private int mTimeNight = 0;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_group_notes, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
     * non-null list is kept by reference, not copied, so later changes the caller makes to it only
     * appear after another refresh. notifyDataSetChanged rebinds every visible row.
     */
    public void setNewData(List<UndoneGroupsBean.GroupsBean> mData){
        if (mData == null) {
            this.mData = new ArrayList<>();
        } else {
            this.mData = mData;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // item is final so the click listeners created below keep the entry bound here until this
        // row is bound again.
        final UndoneGroupsBean.GroupsBean item = mData.get(position);
        holder.name.setText(item.getName());
        // Builds text such as 第2/5期 when the current phase is 2 of a total of 5.
        holder.PhaseNum.setText("第" + item.getCurrentPhaseNum() + "/" + item.getTotalPhaseNum() + "期");
        holder.time.setText(item.getStartDate() + "   " + item.getStartTime());
        // Any positive price shows in grey, for example as 30元/人/期; a zero or negative price shows
        // 免费 in red.
        if (item.getSinglePrice() > 0) {
            holder.singlePrice.setTextColor(Color.parseColor("#999999"));
            holder.singlePrice.setText(item.getSinglePrice() + "元/人/期");

        } else {
            holder.singlePrice.setTextColor(Color.parseColor("#DB1E1E"));
            holder.singlePrice.setText("免费");
        }

        // 状态：0 进行中可进入，1 进行中未报名，2 未开始可报名，3 未开始并显示开始倒计时
        holder.itemView.setOnClickListener(null);
        // Recycled rows may still hold listeners from an earlier entry, so both the row's listener
        // and the button's listener are cleared first. Setting an OnClickListener makes a view
        // clickable again, so the button becomes tappable only in states 0 and 2, which attach
        // one. In states 1 and 3 taps go to the whole row instead.
        holder.getInto.setOnClickListener(null);
        holder.getInto.setClickable(false);

        if (item.getState() == 0) {
            holder.spot.setImageResource(R.drawable.spot);
            holder.type.setTextColor(Color.parseColor("#333333"));
            holder.type.setText("进行中");
            holder.getInto.setText("进入");
            holder.getInto.setTextColor(Color.parseColor("#ffffff"));
            holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_333333);
            holder.getInto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointEvent.newInstance().setClick("CK_MYGROUP_INTER");
                    // A network failure is ignored, so the tap then has no visible effect. The id
                    // is sent as a decimal string.
                    AppNetApi.checkEnterRoom(item.getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean jsonToBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // An unparsable response stops here without any message to the user.
                            if (jsonToBean == null) {
                                return;
                            }

                            if (jsonToBean.getCode() == 200) {
                                // The button's own context launches the chat screen, and the group
                                // id goes along as a string extra named id.
                                Intent intent = new Intent(holder.getInto.getContext(), ChatGroupActivity.class);
                                intent.putExtra("id", item.getId() + "");
                                holder.getInto.getContext().startActivity(intent);
                            } else {
                                ToastUtils.showToast(jsonToBean.getErrormsg());
                            }

                        }
                    });

                }
            });
        }
        // The state checks are separate ifs, and a state value matches at most one of them. A
        // value outside 0 to 3 leaves the row's views as the recycled view had them, with no click
        // listeners.
        if (1 == item.getState()) {
            holder.spot.setImageResource(R.drawable.spot);
            holder.type.setTextColor(Color.parseColor("#333333"));
            holder.type.setText("进行中");
            holder.getInto.setText("未报名");
            holder.getInto.setTextColor(Color.parseColor("#ffffff"));
            holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_c5c5c5);
            // In state 1 the button stays unclickable, and a tap anywhere on the row only shows a
            // notice that the user has not signed up.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("未报名不能进入。");
                }
            });
        }
        if (2 == item.getState()) {
            holder.spot.setImageResource(R.drawable.grey_circle);
            holder.type.setTextColor(Color.parseColor("#c5c5c5"));
            holder.type.setText("未开始");
            holder.getInto.setTextColor(Color.parseColor("#333333"));
            holder.getInto.setText("报名");

            holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_ffc64b);

            holder.getInto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The response is handed to the parser only when it is non-empty and contains
                    // the text result; otherwise it is dropped, as are failures.
                    AppNetApi.getSingleGroup("" + item.getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                GetSingleGroupBean jsonToBean = GsonUtils.jsonToBean(response, GetSingleGroupBean.class);
                                if (jsonToBean != null) {
                                    if (!jsonToBean.isResult()) {
                                    }
                                }
                            }
                        }
                    });


                }
            });
        }



            if (3 == item.getState()) {
                holder.spot.setImageResource(R.drawable.grey_circle);
                holder.type.setTextColor(Color.parseColor("#c5c5c5"));
                holder.type.setText("未开始");
                holder.getInto.setTextColor(Color.parseColor("#ffffff"));

                // The label is the converted timestamp followed by 后开始. It is fixed at bind time
                // and only changes when the row is rebound.
                holder.getInto.setText(GroupHour.timeConversion(item.getTimestamp()) + "后开始");
                holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_c5c5c5);

                // Unlike state 0, the whole row takes the tap here, but it runs the same
                // checkEnterRoom flow: code 200 opens the chat screen, and any other code shows
                // the error message as a toast.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNetApi.checkEnterRoom(item.getId()+"", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                SuccessBean jsonToBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (jsonToBean == null) {
                                    return;
                                }

                                if (jsonToBean.getCode()==200){
                                    Intent intent = new Intent(holder.getInto.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id",item.getId()+"");
                                    holder.getInto.getContext().startActivity(intent);
                                }else {
                                    ToastUtils.showToast(jsonToBean.getErrormsg());
                                }

                            }
                        });
                    }
                });

            }

    }



    @Override
    public int getItemCount() {
        // Returns 0 if the list is null, though setNewData never stores null.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Parses text in the form yyyy-MM-dd HH:mm:ss in the device's default time zone and returns
     * whole seconds since the epoch by dividing the millisecond value by 1000. Text that does not
     * match the pattern prints a stack trace and returns null, so callers must check for null
     * before unboxing the result.
     */
    public static Long getStringTimestamp(String stringTimestamp) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Long timstamp1 = null;
        try {
            d1 = sdf1.parse(stringTimestamp);
            timstamp1 = d1.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timstamp1;
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView spot;
        private TextView name;
        private TextView PhaseNum;
        private TextView time;
        private TextView singlePrice;
        private TextView type;
        private TextView getInto;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            PhaseNum = itemView.findViewById(R.id.phase_num);
            time = itemView.findViewById(R.id.time);
            singlePrice = itemView.findViewById(R.id.singlePrice);
            spot = itemView.findViewById(R.id.spot);
            type = itemView.findViewById(R.id.type);
            getInto = itemView.findViewById(R.id.get_into);
        }
    }

    public interface POSClickListener {
        void Pos(int pos);
    }
}
