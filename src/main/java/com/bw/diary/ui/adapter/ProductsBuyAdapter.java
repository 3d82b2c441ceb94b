/*
 * Binds a list of products into item_products_buy rows showing icon, name, brief, price, an
 * optional row number and, for books, a struck-through original price. Each row has two click
 * paths. The buy area hands the product to a ProductListener set from outside. The whole row opens
 * a detail screen chosen from isBook, mode and type. For books, training camps and courses, a row
 * click also sends an event map built by AppNetApi.getMaiDianDefault.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.ConsultantDetailsNewActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.PaperBookDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.ui.activity.SubmitOrderActivity;
import com.bw.diary.ui.activity.XunLianYingActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class ProductsBuyAdapter extends RecyclerView.Adapter<ProductsBuyAdapter.ProductsHolder>{
    /**
     * Used to inflate rows, load images and start most of the detail screens.
     */
    public Context context;
    /**
     * Used for overridePendingTransition(0,0) so detail screens open with no transition animation,
     * and to start the training camp screen.
     */
    public Activity activity;
    public List<ProductsBuyBean.Products> data;
    private ProductListener productListener;//商品代码购买
    /**
     * Sent as group_title in every event map built on a row click.
     */
    public String name;//模块名称
    /**
     * Turned into group_type for each event map: "0" becomes "2" and any other value becomes "1".
     * It must not be null, because equals is called on it.
     */
    public String roomType;

    public ProductsBuyAdapter(Context context, List<ProductsBuyBean.Products> data, Activity activity, String name,
                              String roomType) {
        this.context = context;
        this.data = data;
        this.activity = activity;
        this.name = name;
        this.roomType = roomType;
    }

    /**
     * Must be set before rows are bound. onBindViewHolder attaches the buy click only when a
     * listener is present, so rows bound earlier have none until they are bound again.
     */
    public void setProductListener(ProductListener productListener) {
        this.productListener = productListener;
    }

    @Override
    public ProductsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_products_buy, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, int position) {


        GlideUtil.loadImg(context,data.get(position).icon, ScreenUtils.dip2px(context,3),holder.img_product);
        holder.tv_name.setText(""+data.get(position).name);
        holder.tv_content.setText(TextUtils.isEmpty(data.get(position).brief)?"":""+data.get(position).brief);
        //0：书籍，1：训练营， 2：专家服务，3：学习规划
        if (data.get(position).mode.equals("0")){//书籍
            holder.tv_money.setText(""+data.get(position).price);
        }else  if (data.get(position).mode.equals("1")){//训练营
            // A training camp shows unit price times ticket count: price "99.5" with ticketNum 2
            // shows 199.0. price must parse as a float, or parseFloat throws.
            holder.tv_money.setText(""+Float.parseFloat(data.get(position).price)*data.get(position).ticketNum);
        }else  if (data.get(position).mode.equals("2")){//专家服务
            holder.tv_money.setText(""+data.get(position).price);
        }else  if (data.get(position).mode.equals("3")){//学习规划
            holder.tv_money.setText(""+data.get(position).price);
        }
        // Numbering appears only in lists of two or more; the row at position 1 shows "2".
        if (data.size()==1){
            holder.tv_num.setVisibility(View.GONE);
        }else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.tv_num.setText(""+(position+1));
        }
        // The original price is struck through only for books with a non-empty priceOP. OR-ing in
        // the flag keeps the paint's other flags.
        if (!TextUtils.isEmpty(data.get(position).priceOP)&&data.get(position).isBook){
            holder.tv_line_price.setVisibility(View.VISIBLE);
            holder.tv_line_price.setText("¥"+data.get(position).priceOP);
            holder.tv_line_price.getPaint().setFlags(holder.tv_line_price.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG );
        }else {
            holder.tv_line_price.setVisibility(View.GONE);
        }
        if (productListener!=null){
         holder.layout_to_buy.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                    // The position is read when the click happens, so the product passed on
                    // matches the row's current place even after items have moved.
                    int pos=holder.getLayoutPosition();
                 productListener.product(data.get(pos));
             }
         });
        }
        // isBook is tested before mode, so a book opens the book screen whatever its mode. After
        // that, modes 1, 2 and 3 pick their own screens, and any other mode is treated as a course
        // routed by type.
        holder.itemView.setOnClickListener(v -> {
            if (data.get(position).isBook){//书籍
                // Only the part of the id before the first underscore is passed: "123_4" opens
                // book "123", and an id with no underscore is passed whole.
                context.startActivity(new Intent(context, PaperBookDetailsActivity.class).putExtra("id",data.get(position).id.split("_")[0]));
                activity.overridePendingTransition(0,0);
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_shopping_cart_cl");
                map.put("group_title" , ""+name);
                map.put("group_type" ,roomType.equals("0")?"2":"1");
                map.put("product_type" ,"2");//1.课程，2.图书，3.训练营，4.专家服务，5.情绪日记，6.主题日记，7.成长计划，8-积分兑好礼
                map.put("commodity_kid" ,"1");//1.购物车,2.购物车详情页
                AppNetApi.getMaiDian(map, null);
            }else if (data.get(position).mode.equals("1")){//训练营
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_shopping_cart_cl");
                map.put("group_title" , ""+name);
                map.put("group_type" ,roomType.equals("0")?"2":"1");
                map.put("product_type" ,"3");//1.课程，2.图书，3.训练营，4.专家服务，5.情绪日记，6.主题日记，7.成长计划，8-积分兑好礼
                map.put("commodity_kid" ,"1");//1.购物车,2.购物车详情页
                AppNetApi.getMaiDian(map, null);
                // Unlike books and courses, the training camp gets the full, unsplit id plus its
                // detailPic.
                activity.startActivity(new Intent(context, XunLianYingActivity.class).putExtra("id",data.get(position).id).putExtra("detail",data.get(position).detailPic));
                activity.overridePendingTransition(0,0);

            }else if (data.get(position).mode.equals("2")){//专家服务
                Intent intent = new Intent(context, ConsultantDetailsNewActivity.class);
                // The consultant value goes under "cid" as a string, with type fixed at "1". No
                // event map is sent for this mode.
                intent.putExtra("cid", data.get(position).consultant + "");
                intent.putExtra("type","1");
                context.startActivity(intent);
            }else if (data.get(position).mode.equals("3")){//学习规划
              // The consultant value is passed as the "mobile" extra. This mode also sends no
              // event map.
              context.startActivity(new Intent(context, SubmitOrderActivity.class).putExtra("mobile",""+data.get(position).consultant));
            }else {
                // type must not be null. Types 1 and 3 both open AudioStudyDetailsActivity. A type
                // outside 0–3 opens nothing but still sends the event map with product_type "1".
                if (data.get(position).type.equals("0")){//音频课程
                    OpenStudyDetailsActivity.start(context, ""+ data.get(position).id.split("_")[0],"",3);
                    activity.overridePendingTransition(0,0);
                }else if (data.get(position).type.equals("1")){//动态音频课程
                    AudioStudyDetailsActivity.start(context, ""+ data.get(position).id.split("_")[0],"");//type:0 音频课程，1 动态音频课程, 2:直播课程
                    activity.overridePendingTransition(0,0);
                }else if (data.get(position).type.equals("2")){//直播课程
                    StudyDetailsActivity.start(context, ""+ data.get(position).id.split("_")[0],"",3);//type:0 音频课程，1 动态音频课程, 2:直播课程
                    activity.overridePendingTransition(0,0);
                }else if (data.get(position).type.equals("3")){//线下课程
                    AudioStudyDetailsActivity.start(context, ""+ data.get(position).id.split("_")[0],"");//type:0 音频课程，1 动态音频课程, 2:直播课程 ,3:线下课程
                    activity.overridePendingTransition(0,0);
                }
                activity.overridePendingTransition(0,0);
                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_shopping_cart_cl");
                map.put("group_title" , ""+name);
                map.put("group_type" ,roomType.equals("0")?"2":"1");
                map.put("product_type" ,"1");//1.课程，2.图书，3.训练营，4.专家服务，5.情绪日记，6.主题日记，7.成长计划，8-积分兑好礼
                map.put("commodity_kid" ,"1");//1.购物车,2.购物车详情页
                AppNetApi.getMaiDian(map, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    /**
     * Looks up the views of item_products_buy once per row so binding does not search the layout
     * again.
     */
    class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView img_product;
        TextView tv_name,tv_content,tv_money,tv_num,tv_line_price;
        RelativeLayout layout_to_buy;

        public ProductsHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);

            img_product = itemView.findViewById(R.id.img_product);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_line_price = itemView.findViewById(R.id.tv_line_price);
            layout_to_buy = itemView.findViewById(R.id.layout_to_buy);
        }
    }

    /**
     * 商品点击立即购买回调
     */
    public interface ProductListener{
        /**
         * Receives the tapped row's product when its buy area is clicked, but only if a listener
         * was set when that row was bound.
         */
        void product(ProductsBuyBean.Products products);
    }

}
