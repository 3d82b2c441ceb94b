/*
 * Shows recommended plan cards, each with a name, exercise count, progress bar, joined tags,
 * background image, lock icon, welfare badge and calendar button. A tap on the card goes to
 * POSClickListener with the id as text. A tap on the calendar icon asks the server through
 * AppNetApi.addUserPlanTask to add the plan, unless the item already reports it as added. A
 * response with code 200 marks the item added, redraws the list and posts a SelfUpdateEvent on the
 * default EventBus.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.event.SelfUpdateEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.RecommendPlanCardListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class HelpHomeScAdapter extends RecyclerView.Adapter<HelpHomeScAdapter.MyViewHolder> {

    private List<RecommendPlanCardListBean.DataDTO> mData;
    private POSClickListener mPOSClickListener;
    private Context context;
    private String mType = "0";

    /**
     * The list is kept by reference; a null list gives zero rows, and any other change needs a
     * notify call from the owner.
     */
    public HelpHomeScAdapter(List<RecommendPlanCardListBean.DataDTO> data, Context context) {
        mData = data;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_home3, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final RecommendPlanCardListBean.DataDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // The bar is hidden but keeps its space until some practice is done: processNum 0 gives
        // INVISIBLE, and 1 or more gives VISIBLE. Its max is num, so 3 of 10 fills three tenths.
        holder.progress_bar.setVisibility(item.getProcessNum() < 1 ? View.INVISIBLE : View.VISIBLE);
        holder.progress_bar.setMax(item.getNum());
        holder.progress_bar.setProgress(item.getProcessNum());
        holder.num.setText(item.getNum() + " 个练习");
        // Tags are joined with a middle dot and the trailing dot is cut: ["a","b"] builds "a·b·",
        // and substring drops the last char to give "a·b". The size check keeps substring off an
        // empty string, where length - 1 would be -1.
        if (item.getTags() != null && item.getTags().size() > 0) {
            String strTags = "";
            for (String tag : item.getTags()) {
                strTags = strTags + tag + "·";
            }
            holder.tags.setText(strTags.substring(0, strTags.length() - 1));
        } else {
            holder.tags.setText("");
        }
        // The lock shows unless isGot is exactly 1; the welfare badge shows for any isWelfare
        // other than 0.
        holder.lock_iv.setVisibility(1 == item.getIsGot() ? View.GONE : View.VISIBLE);
        holder.isWelfare.setVisibility(item.getIsWelfare() == 0 ? View.GONE : View.VISIBLE);
        GlideUtil.loadImg(context, item.getBgImage(), 10, holder.image_bg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HelpHomeScAdapter.this.mPOSClickListener != null) {
                    HelpHomeScAdapter.this.mPOSClickListener.Pos(item.getId() + "", item);// 点击子项事件
                }

            }
        });

        holder.calendar_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item already flagged with addedCalendar 1 is ignored, so once a request has
                // succeeded, further taps send nothing.
                if (1 == item.getAddedCalendar()) {
                    return;
                } else {
                    AppNetApi.addUserPlanTask(item.getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            String message = e.getMessage();
                            // A network failure shows a generic toast and leaves the item's flag
                            // unchanged, so the user can tap again.
                            Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // Only code 200 counts as success; any other code leaves the item
                            // untouched and shows nothing.
                            if (successBean.getCode() == 200) {
                                // The flag is set on the shared item before notifyDataSetChanged,
                                // so the rebind sees it and later taps return early; the whole
                                // list is redrawn because this callback does not keep the
                                // position.
                                item.setAddedCalendar(1);
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new SelfUpdateEvent());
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView calendar_iv;
        private TextView num;
        private TextView tags;
        private ImageView image_bg;
        private TextView isWelfare;
        private ImageView lock_iv;
        private ProgressBar progress_bar;


        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            num = itemView.findViewById(R.id.num);
            tags = itemView.findViewById(R.id.tags);
            image_bg = itemView.findViewById(R.id.image_bg);
            lock_iv = itemView.findViewById(R.id.lock_iv);
            calendar_iv = itemView.findViewById(R.id.calendar_iv);
            isWelfare = itemView.findViewById(R.id.isWelfare);
            progress_bar = itemView.findViewById(R.id.progress_bar);

        }
    }

    public interface POSClickListener {
        void Pos(String id, RecommendPlanCardListBean.DataDTO item);
    }
}
