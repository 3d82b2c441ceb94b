/*
 * Shows growth-plan cards with a name, an exercise count, tags joined by "·", a lock icon and a
 * background image. The list from the constructor is held by reference, and no method here
 * replaces it. Tapping a card shrinks it to 95%. After 150 ms the card is restored and
 * POSClickListener receives the plan id as a string along with the item.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class HelpHome2Adapter extends RecyclerView.Adapter<HelpHome2Adapter.MyViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor. When the caller changes this list, it must also
     * notify the adapter itself.
     */
    private List<GrowthPlanNewListBean.DataDTO.ItemsDTO> mData;
    private POSClickListener mPOSClickListener;

    public HelpHome2Adapter(List<GrowthPlanNewListBean.DataDTO.ItemsDTO> mData, Context context) {
        this.mData = mData;
        this.context = context;
    }

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private String mType = "0";

    public void setType(String type) {
        this.mType = type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_home2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GrowthPlanNewListBean.DataDTO.ItemsDTO item = mData.get(position);
        holder.name.setText(item.getName());
        // The count is followed by the fixed suffix, so a count of 5 shows "5个练习".
        holder.num.setText(item.getNum()+"个练习");

        // 标签以"·"连接，去掉末尾多余的分隔符
        if (item.getTags() != null && item.getTags().size() > 0) {
            // Tags ["a","b"] build "a·b·", and dropping the last character gives "a·b". With no
            // tags the intro is cleared.
            String str = "";
            for (String s : item.getTags()) {
                str += s + "·";
            }
            holder.intro.setText(str.substring(0, str.length() - 1));
        } else {
            holder.intro.setText("");
        }

        // Only getIsGot() equal to 1 hides the lock. Every other value shows it.
        holder.lock_iv.setVisibility(1 == item.getIsGot() ? View.GONE : View.VISIBLE);

        GlideUtil.loadImg(context, item.getBgImage(), 10, holder.image_bg);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scales the card down as press feedback. The restore and the callback both happen
                // later, in the posted runnable.
                holder.itemView.setScaleX(0.95f);
                holder.itemView.setScaleY(0.95f);
                // The Handler is created on the click's thread and runs the runnable 150 ms later.
                // Two taps within that time post two runnables, so the listener is called twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setScaleX(1f);
                        holder.itemView.setScaleY(1f);
                        if (mPOSClickListener != null) {
                            // Uses the item captured at bind time, and turns its id into a string
                            // with + "".
                            mPOSClickListener.Pos(item.getId() + "", item);
                        }
                    }
                }, 150);


            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String growID, GrowthPlanNewListBean.DataDTO.ItemsDTO item);
    }


    /**
     * Looks up every child view once per inflated card. isWelfare is looked up but never set
     * during binding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name, intro, num,isWelfare;
        private ImageView image_bg, lock_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            intro = itemView.findViewById(R.id.intro);
            num = itemView.findViewById(R.id.num);
            image_bg = itemView.findViewById(R.id.image_bg);
            lock_iv = itemView.findViewById(R.id.lock_iv);
            isWelfare=itemView.findViewById(R.id.isWelfare);
        }
    }
}
