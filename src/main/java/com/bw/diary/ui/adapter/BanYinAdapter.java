/*
 * Shows a list of notice entries, one text row each, and hands a tapped row's notice to an
 * optional ProductListener. The list given to the constructor is held directly and read on each
 * bind and click, and the adapter itself never changes it. The listener has to be set before rows
 * are bound, because a click handler is attached only to rows bound while it is non-null.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.bean.GGBean;

import java.util.List;

public class BanYinAdapter extends RecyclerView.Adapter<BanYinAdapter.ProductsHolder> {
    private ProductListener productListener;
    public Context context;
    public List<GGBean.NoticesBean> data;

    public BanYinAdapter(Context context, List<GGBean.NoticesBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setProductListener(ProductListener produductListener) {
        this.productListener = produductListener;
    }

    @NonNull
    @Override
    public ProductsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductsHolder productsHolder = new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_banyin, parent, false));

        return productsHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ProductsHolder holder, int position) {

        // Concatenating with an empty string turns a null content into the text "null" instead of
        // failing.
        holder.tv_name.setText(data.get(position).getContent() + "");
        if (productListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than taken from the bind-time
                    // position, so it points at the row's current place in the list.
                    int layoutPosition = holder.getLayoutPosition();
                    productListener.product(data.get(layoutPosition));

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    class ProductsHolder extends RecyclerView.ViewHolder {
        TextView tv_name;


        public ProductsHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);


        }
    }

    public interface ProductListener {
        void product(GGBean.NoticesBean ggBean);
    }
}
