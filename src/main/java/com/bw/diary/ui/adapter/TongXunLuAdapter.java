/*
 * Shows group members as rows with an avatar and a name. The entry whose mobile number matches the
 * logged-in user's, as read by UserHelper, has its content hidden. Avatars are loaded through
 * Glide, cropped to the center and then to a circle. Tapping a visible row passes that member's
 * data object to the ProductListener, if one is set.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.utils.UserHelper;

import java.util.List;

public class TongXunLuAdapter extends RecyclerView.Adapter<TongXunLuAdapter.ProductsHolder> {

    public Context context;
    public Activity activity;
    private List<GroupOnlineListBean.DataDTO> data;
    private ProductListener productListener;
    public String name;
    public String roomType;

    public TongXunLuAdapter(Context context, List<GroupOnlineListBean.DataDTO> data) {
        this.context = context;
        this.data = data;
        activity = activity;
        name = name;
        roomType = roomType;
    }


    public void setProductListener(ProductListener productListener) {
        this.productListener = productListener;
    }

    @NonNull
    @Override
    public ProductsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductsHolder(LayoutInflater.from(context).inflate(R.layout.item_tongxunlu, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductsHolder holder, final int position) {
        // Calls equals on each entry's mobile, so every entry needs a non-null mobile. For the
        // current user the views are hidden rather than the item removed, so that entry still
        // takes a position in the list.
        if (!data.get(position).getMobile().equals(UserHelper.getUserMobile(context))) {
            holder.img.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            // CenterCrop runs before CircleCrop, so a non-square avatar is first cropped to fill
            // the view and then clipped to a circle.
            Glide.with(holder.img.getContext()).load(data.get(position).getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.img); //配置图片加载框架
            holder.name.setText(data.get(position).getName() + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is checked when the click happens, so a listener set after
                    // binding still receives clicks on rows already bound.
                    if (productListener != null) {
                        int layoutPosition = holder.getLayoutPosition();
                        productListener.product(data.get(layoutPosition));
                    }
                }
            });
        } else {
            holder.img.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            // Holders are recycled, so without clearing the handler a view last bound to another
            // member would still fire that member's click.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    class ProductsHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public ProductsHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface ProductListener {
        void product(GroupOnlineListBean.DataDTO products);
    }
}
