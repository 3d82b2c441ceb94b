/*
 * Lists purchasable service options, each showing a name, a price and an optional discount badge.
 * The row whose index equals isCheck gets the highlighted background. A click passes the tapped
 * service and its position to WriteOnClickListener. The adapter never changes isCheck itself: its
 * owner calls setCheck to move the highlight.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.WriteBean;

import java.util.List;

public class WriteXinQingAdapter extends RecyclerView.Adapter<WriteXinQingAdapter.WriteHolder> {
    public Context context;
    public Activity activity;
    public List<WriteBean.Services> services;

    public WriteXinQingAdapter(Context context, List<WriteBean.Services> services, Activity activity) {
        this.context = context;
        this.services = services;
        this.activity = activity;
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted. A negative or
     * out-of-range value highlights none.
     */
    public int isCheck = 0;


    public WriteOnClickListener writeOnClickListener;

    public void setWriteOnClickListener(WriteOnClickListener writeOnClickListener) {
        this.writeOnClickListener = writeOnClickListener;
    }

    /**
     * Rebinds all rows, so the old highlight is cleared and the new one is drawn in one pass.
     */
    public void setCheck(int check) {
        isCheck = check;
        notifyDataSetChanged();
    }

    @androidx.annotation.NonNull
    @Override
    public WriteXinQingAdapter.WriteHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        return new WriteXinQingAdapter.WriteHolder(LayoutInflater.from(context).inflate(R.layout.item_write_xinqing, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull WriteXinQingAdapter.WriteHolder holder, int position) {
        if (position == isCheck) {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_mingxiang_bian_select));
        } else {
            holder.layout_xianshi.setBackground(context.getResources().getDrawable(R.drawable.bg_mingxiang_bian_default));
        }
        holder.tv_title.setText("" + services.get(position).name);
        // strip trailing ".0" / ".00" from the price
        String price = services.get(position).price.replaceAll("\\.0*$", "");
        // Prices with nonzero decimals keep them: "12.50" displays as ¥12.50, while "12.00"
        // displays as ¥12. price must be non-null.
        holder.tv_price.setText("¥" + price);
        // The badge is hidden when discount is null or empty.
        if (TextUtils.isEmpty(services.get(position).discount)) {
            holder.tv_xianshi.setVisibility(View.GONE);
        } else {
            holder.tv_xianshi.setVisibility(View.VISIBLE);
            holder.tv_xianshi.setText("" + services.get(position).discount);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set. The service is looked up by current
                // layout position, which is also passed as the second argument.
                if (writeOnClickListener != null) {
                    int getLayoutPosition = holder.getLayoutPosition();
                    writeOnClickListener.write(services.get(getLayoutPosition), getLayoutPosition);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 when services is null, and its size otherwise.
        return services == null ? 0 : services.size() == 0 ? 0 : services.size();
    }


    class WriteHolder extends RecyclerView.ViewHolder {
        TextView tv_price, tv_xianshi, tv_title;
        RelativeLayout layout_xianshi;

        public WriteHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            tv_xianshi = itemView.findViewById(R.id.tv_xianshi);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            layout_xianshi = itemView.findViewById(R.id.layout_xianshi);
        }
    }

    public interface WriteOnClickListener {
        /**
         * The second argument is the tapped row's position, not the current isCheck value.
         */
        void write(WriteBean.Services services, int isCheck);
    }
}
