/*
 * Binds a list of groups into rows that show name, phase, start date and time, price, and a status
 * taken from the group's state code, and it wires each row's taps according to that state.
 * setNewData swaps in a list and redraws. onBindViewHolder first hides the enter button and member
 * count, then each matching state branch shows and sets up what it needs. Entering a group goes
 * through a server check before ChatGroupActivity opens. Delete confirmations pass the group id as
 * a string to the POSClickListener, throttled by one timestamp shared across the adapter.
 */
package com.bw.diary.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.im.chat.entity.CreatedGroupsBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GroupHour;
import com.bw.diary.utils.GsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CreatedAdapter extends RecyclerView.Adapter<CreatedAdapter.ViewHolder> {

    /**
     * Never null after setNewData, which replaces a null list with an empty one. The list is kept
     * by reference, not copied, so a caller's later changes appear only after a notify.
     */
    private List<CreatedGroupsBean.GroupsBean> mData = new ArrayList<>();

    /**
     * Receives the id of the group whose delete confirmation was tapped. It may stay null, and
     * then those taps only update the throttle timestamp.
     */
    private POSClickListener mPOSClickListener;
    private int mTimeNight;

    public void setPOSClickListener(POSClickListener mListener) {
        this.mPOSClickListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_created, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    /**
     * Replaces the list instead of copying it and redraws every row; a null argument gives an
     * empty list.
     */
    public void setNewData(List<CreatedGroupsBean.GroupsBean> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /**
     * Shared by every row, so an accepted delete confirmation on one group blocks confirmations on
     * any other group for the next second.
     */
    private long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 1000;//快速点击间隔

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every branch below depends on item.getState(). A code outside 0 to 6 matches no branch
        // and keeps only the settings made before the branches.
        final CreatedGroupsBean.GroupsBean item = mData.get(position);
        holder.name.setText(item.getName());
        // For current phase 3 of 10 this reads 第3/10期.
        holder.PhaseNum.setText("第" + item.getCurrentPhaseNum() + "/" + item.getTotalPhaseNum() + "期");
        holder.time.setText(item.getStartDate() + "   " + item.getStartTime());
        if (item.getSinglePrice() > 0) {
            holder.singlePrice.setTextColor(Color.parseColor("#999999"));
            holder.singlePrice.setText(item.getSinglePrice() + "元/人/期");
        } else {
            holder.singlePrice.setTextColor(Color.parseColor("#DB1E1E"));
            holder.singlePrice.setText("免费");
        }
        if(item.getSinglePrice() > 0){
            holder.singlePrice.setTextColor(Color.parseColor("#999999"));
            holder.singlePrice.setText("门票价格 " + item.getSinglePrice() + "元");
        }else {
            holder.singlePrice.setTextColor(Color.parseColor("#DB1E1E"));
            holder.singlePrice.setText("免费");
        }
        // Hidden first so a recycled holder does not keep the enter button or count from a row
        // with another state; only states 0 and 3 show them again.
        holder.member_num.setVisibility(View.GONE);
        holder.getInto.setVisibility(View.GONE);
        //0进行中,3未开始,4未发布,5已解散,6已结束
        if (0 == item.getState()) {
            holder.delete_btn.setVisibility(View.GONE);
            holder.spot.setImageResource(R.drawable.spot);
            holder.itemView.setOnClickListener(null);
            holder.type.setTextColor(Color.parseColor("#333333"));
            holder.type.setText("进行中");
            holder.getInto.setText("进入");
            holder.getInto.setTextColor(Color.WHITE);
            holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_333333);
            holder.getInto.setVisibility(View.VISIBLE);
            holder.getInto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server decides whether the user may enter. A response code of 200 opens
                    // ChatGroupActivity with the group id as a string extra under the key id, any
                    // other code shows the server's error message, and a network failure does
                    // nothing.
                    AppNetApi.checkEnterRoom("" + item.getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (successBean.getCode() == 200) {
                                Intent intent = new Intent(holder.getInto.getContext(), ChatGroupActivity.class);
                                intent.putExtra("id", item.getId() + "");
                                holder.getInto.getContext().startActivity(intent);
                            } else {
                                ToastUtils.showToast(successBean.getErrormsg());
                            }
                        }
                    });
                }
            });
        }

        if (1 == item.getState()) {
            holder.getInto.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("未报名不能进入。");
                }
            });
        }

        if (2 == item.getState()) {
            holder.delete_btn.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
            holder.getInto.setVisibility(View.GONE);
        }

        // Not started: the enter button becomes a countdown label with no listener and clicking
        // disabled, and tapping the whole row runs the same entry check as state 0.
        if (3 == item.getState()) {
            holder.delete_btn.setVisibility(View.GONE);
            holder.spot.setImageResource(R.drawable.grey_circle);
            holder.type.setTextColor(Color.parseColor("#C5C5C5"));
            holder.type.setText("未开始");
            holder.getInto.setTextColor(Color.WHITE);
            // The label is whatever GroupHour.timeConversion returns for the item's timestamp,
            // followed by 后开始.
            holder.getInto.setText(GroupHour.timeConversion(item.getTimestamp()) + "后开始");
            holder.getInto.setBackgroundResource(R.drawable.bg_radius_10_c5c5c5);
            holder.getInto.setOnClickListener(null);
            holder.getInto.setClickable(false);
            holder.member_num.setVisibility(View.VISIBLE);
            // Shows joined members over capacity; 4 members in a group of 10 gives 4/10人.
            // getMembers() must be non-null here, since size() is called on it.
            holder.member_num.setText(item.getMembers().size() + "/" + item.getMemberNum() + "人");//人数
            holder.getInto.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入房间，判断是否是组员
                    AppNetApi.checkEnterRoom("" + item.getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (successBean.getCode() == 200) {
                                Intent intent = new Intent(holder.getInto.getContext(), ChatGroupActivity.class);
                                intent.putExtra("id", item.getId() + "");
                                holder.getInto.getContext().startActivity(intent);
                            } else {
                                ToastUtils.showToast(successBean.getErrormsg());
                            }
                        }
                    });
                }
            });
        }

        // States 4, 5 and 6 share one look (grey dot, grey status text, visible delete button) and
        // differ only in the label and in the toast shown on a row tap.
        if (4 == item.getState()) {
            holder.delete_btn.setVisibility(View.VISIBLE);
            holder.spot.setImageResource(R.drawable.grey_circle);
            holder.type.setTextColor(Color.parseColor("#C5C5C5"));
            holder.type.setText("未发布");
            //未发布
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("小组未发布");
                }
            });
        }

        if (5 == item.getState()) {
            holder.delete_btn.setVisibility(View.VISIBLE);
            holder.spot.setImageResource(R.drawable.grey_circle);
            holder.type.setTextColor(Color.parseColor("#C5C5C5"));
            holder.type.setText("已解散");
            //已解散
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("小组已解散");
                }
            });
        }

        if (6 == item.getState()) {
            holder.delete_btn.setVisibility(View.VISIBLE);
            holder.spot.setImageResource(R.drawable.grey_circle);
            holder.type.setTextColor(Color.parseColor("#C5C5C5"));
            holder.type.setText("已结束");
            //已结束
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showToast("小组已结束");
                }
            });
        }
        // The confirmation icon starts hidden on each bind, so a recycled row never shows a
        // confirmation left open for another group.
        holder.delete_btn_show.setVisibility(View.GONE);
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation listener is attached only after delete_btn is tapped, so the id
                // reaches the listener only after both taps.
                holder.delete_btn_show.setVisibility(View.VISIBLE);
                holder.delete_btn_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the 1000 ms window: after a tap accepted at 5000 ms, a tap at 5600
                        // is ignored (600 < 1000) and one at 6100 is accepted (1100 >= 1000). Only
                        // accepted taps move lastClickTime.
                        if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
                            if (mPOSClickListener != null) {
                                mPOSClickListener.Pos(item.getId() + "");
                            }
                            lastClickTime = System.currentTimeMillis();
                        }

                    }
                });
            }
        });
    }

    public interface POSClickListener {
        void Pos(String id);
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the device's default time zone and returns whole
     * seconds since the epoch, with the milliseconds dropped by integer division. A string that
     * fails to parse returns null, so callers must check before unboxing.
     */
    public static Long getStringTimestamp(String date) {
        Long timestamp;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timestamp = sdf.parse(date).getTime() / 1000;
            return timestamp;
        } catch (ParseException e) {
            e.printStackTrace();
            timestamp = null;
        }
        return timestamp;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;//名称
        private TextView PhaseNum;//期数
        private TextView time;//时间
        private TextView singlePrice;//单价
        private ImageView spot;//圆点
        private TextView type;//状态
        private TextView getInto;//进入
        private TextView member_num;//人数
        private ImageView delete_btn;
        private ImageView delete_btn_show;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            PhaseNum = view.findViewById(R.id.phase_num);
            time = view.findViewById(R.id.time);
            singlePrice = view.findViewById(R.id.singlePrice);
            spot = view.findViewById(R.id.spot);
            type = view.findViewById(R.id.type);
            getInto = view.findViewById(R.id.get_into);
            member_num = view.findViewById(R.id.member_num);
            delete_btn = view.findViewById(R.id.delete_btn);
            delete_btn_show = view.findViewById(R.id.delete_btn_show);
        }
    }

}
