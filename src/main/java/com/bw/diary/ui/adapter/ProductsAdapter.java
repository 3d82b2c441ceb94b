/*
 * Shows a numbered list of products with icon, name, brief text and a price chosen by the
 * product's mode. An original price can appear struck through, and row taps go to a
 * ProductListener. The list given to the constructor is used directly, so the caller must notify
 * the adapter after changing it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ProductsBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductsHolder> {
    /**
     * Holds the caller's list by reference; it is not copied.
     */
    public List<ProductsBean.Products> data ;
    public Context context;

    private ProductListener productListener;

    public interface ProductListener{
        void product(ProductsBean.Products products);
    }

    public void setProductListener(ProductListener productListener) {
        this.productListener = productListener;
    }

    public ProductsAdapter(Context context, List<ProductsBean.Products> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, int position) {
        GlideUtil.loadImg(context, data.get(position).icon, ScreenUtils.dip2px(context,3), holder.img_product);
        holder.tv_name.setText(""+data.get(position).name);
        holder.tv_content.setText(TextUtils.isEmpty(data.get(position).brief)?"":(""+data.get(position).brief));
        // Mode is compared as a string. Modes 0, 2 and 3 show price as given, and mode 1 shows a
        // ticket-pack total. For mode 1, price must parse as a float, or parseFloat throws.
        // Example: price "2.5" with ticketNum 4 shows "10.0".
        if (data.get(position).mode.equals("0")){
            holder.tv_money.setText(""+data.get(position).price);
        } else if (data.get(position).mode.equals("1")) {//票包
            holder.tv_money.setText(""+ (Float.parseFloat(data.get(position).price) * data.get(position).ticketNum));
        }else if (data.get(position).mode.equals("2")){
            holder.tv_money.setText(""+data.get(position).price);
        }else if (data.get(position).mode.equals("3")){
            holder.tv_money.setText(""+data.get(position).price);
        }
        // A one-based row number, so position 0 shows "1".
        holder.tv_num.setText(""+(position+1));


        //是否显示原价
        if (TextUtils.isEmpty(data.get(position).priceOP)||!data.get(position).isBook){
            // The original price shows only when priceOP is non-empty and isBook is true. In the
            // else branch the strike-through flag is OR-ed into the paint's existing flags, so
            // other paint flags are kept.
            holder.tv_line_price.setVisibility(View.GONE);
        }else {
            holder.tv_line_price.setVisibility(View.VISIBLE);
            holder.tv_line_price.setText("¥"+data.get(position).priceOP);
            TextPaint paint = holder.tv_line_price.getPaint(); //中划线
            paint.setFlags(paint.getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
        }


        // A listener is attached only if one is set when the row binds. setProductListener should
        // be called before rows are bound, or earlier rows stay without a click handler.
        if (productListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the tap reports the entry the row shows
                    // now, not the position it had when bound.
                    int pos = holder.getLayoutPosition();
                    productListener.product(data.get(pos));

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return data==null||data.size()==0?0:(data.size());
    }

    class ProductsHolder extends RecyclerView.ViewHolder{
        ImageView img_product;
        TextView tv_name;
        TextView tv_content;
        TextView tv_money;
        TextView tv_num;

        TextView tv_line_price;

        public ProductsHolder(View itemView) {
            super(itemView);
            img_product = itemView.findViewById(R.id.img_product);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_line_price = itemView.findViewById(R.id.tv_line_price);
        }
    }
}
