/*
 * Binds a mixed home feed into a RecyclerView and styles each card by its numeric type, 1 to 7.
 * onBindViewHolder reads the entry at the bound position and loads its picture through Glide. A
 * chain of type checks then sets the picture height, badge image, counter text and colors. A tap
 * on a card opens a detail screen for type 1 and runs a network room-entry check for type 2. For
 * any other type it hands the type and video string to the host's POSClickListener, and the play
 * button, shown only for types 3 and 4, does the same with isclick true.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.WaterfallListBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.GlideRoundedCornersTransform;
import com.bw.diary.widget.OvalImageView;

import java.util.List;

import okhttp3.Call;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after a
     * notify.
     */
    private List<WaterfallListBean.DataBeanX> mData;

    /**
     * While this is null, a tap on a card does nothing. That includes the type 1 and type 2
     * navigation, which never calls the listener.
     */
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public HomePageAdapter(List<WaterfallListBean.DataBeanX> mData, Context context) {
        this.mData = mData;
        this.context = context;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private OvalImageView iv_icon;
        private TextView title;
        private TextView name;
        private CircleImageView iv_image1;
        private ImageView iv_image2;
        private ImageView ivlikeNum;
        private TextView tvlikeNum;
        private LinearLayout video_bg;
        private ImageView play;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);
            iv_image1 = itemView.findViewById(R.id.iv_image1);
            iv_image2 = itemView.findViewById(R.id.iv_image2);
            ivlikeNum = itemView.findViewById(R.id.ivlikeNum);
            tvlikeNum = itemView.findViewById(R.id.tvlikeNum);
            video_bg = itemView.findViewById(R.id.video_bg);
            play = itemView.findViewById(R.id.play);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type shares this one layout; the differences between types are applied in
        // onBindViewHolder.
        View view = View.inflate(context, R.layout.item_viedeo1, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        // Rounds only the top corners, with radius 8, before the picture is placed into iv_icon.
        GlideRoundedCornersTransform transformation = new GlideRoundedCornersTransform(8, GlideRoundedCornersTransform.CornerType.TOP);
        requestOptions.optionalTransform(transformation);
        Glide.with(holder.iv_icon.getContext()).load(mData.get(position).getPic()).apply(requestOptions).into(holder.iv_icon);
        holder.title.setText(mData.get(position).getTitle());
        holder.name.setText(mData.get(position).getSubTitle());
        // Hidden on every bind, and only the type 3 and type 4 branches show it again, so a reused
        // holder does not keep a play button from an earlier row.
        holder.play.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPOSClickListener != null) {
                    // Type 1 goes straight to DTDetailActivity, passing the entry's data id under
                    // the extra "id".
                    if (1 == mData.get(position).getType()) {
                        view.getContext().startActivity(new Intent(view.getContext(), DTDetailActivity.class)
                                .putExtra("id", mData.get(position).getData().getId()));
                    } else if (2 == mData.get(position).getType()) {
                        // Type 2 first asks the server whether the room can be entered, and the
                        // chat screen is started only from the response callback.
                        AppNetApi.checkEnterRoom(mData.get(position).getData().getId(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // A failed request only shows a short network-error toast and
                                // opens nothing.
                                Toast.makeText(view.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                // Any code other than 200 ends the tap silently, with no message.
                                if (enterRoomBean.getCode() == 200) {
                                    Intent intent = new Intent(view.getContext(), ChatGroupActivity.class);
                                    intent.putExtra("id", mData.get(position).getData().getId());
                                    // Appending "" sends joinType as its String form, so an int 1
                                    // arrives as "1".
                                    intent.putExtra("joinType", enterRoomBean.getJoinType() + "");
                                    view.getContext().startActivity(intent);
                                }
                            }

                        });
                    } else {
                        // Types other than 1 and 2 are left to the host, with isclick false to
                        // mark a whole-card tap rather than a play-button tap.
                        mPOSClickListener.Pos(mData.get(position).getType(), false, mData.get(position).getVedio());
                    }
                }
            }
        });

        // The type 1 branch shows the round avatar and hides iv_image2. Every other type does the
        // reverse, and the later checks choose iv_image2's drawable.
        if (1 == mData.get(position).getType()) {//动态
            holder.iv_icon.getLayoutParams().height = 298;
            holder.iv_image1.setVisibility(View.VISIBLE);
            holder.iv_image2.setVisibility(View.GONE);
            holder.name.setTextColor(0xff666666);
            holder.ivlikeNum.setVisibility(View.VISIBLE);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + ""));
            // A null or empty icon becomes "", so GlideUtil always receives a string together with
            // the default head drawable.
            GlideUtil.setImage(holder.iv_image1, TextUtils.isEmpty(mData.get(position).getIcon()) ? "" : mData.get(position).getIcon(), R.drawable.mine_detaful_head);
        } else {
            holder.iv_image1.setVisibility(View.GONE);
            holder.iv_image2.setVisibility(View.VISIBLE);
        }
        // These checks are separate ifs, and each one sets only what that type styles. For
        // example, type 2 sets the height to 444, shows the xz_icon badge, hides the like icon and
        // appends a participant suffix to the count.
        if (2 == mData.get(position).getType()) {//群聊
            holder.iv_icon.getLayoutParams().height = 444;
            holder.iv_image2.setImageResource(R.drawable.xz_icon);
            holder.ivlikeNum.setVisibility(View.GONE);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + "") + "人正在参与");
            holder.name.setTextColor(0xffdf7960);
        }
        if (3 == mData.get(position).getType()) {//视频
            holder.iv_icon.getLayoutParams().height = 446;
            holder.iv_image2.setImageResource(R.drawable.heart_bg);
            holder.ivlikeNum.setVisibility(View.VISIBLE);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + ""));
            holder.name.setTextColor(0xff56a7ff);
            holder.play.setVisibility(View.VISIBLE);
            // The listener looks up the type and video at the bound position when tapped and
            // reports isclick true.
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(mData.get(position).getType(), true, mData.get(position).getVedio());
                    }
                }
            });
        }
        // Works like type 3, but with height 336, the mx_icon badge, a suffix on the count and no
        // like icon.
        if (4 == mData.get(position).getType()) {//冥想
            holder.iv_icon.getLayoutParams().height = 336;
            holder.iv_image2.setImageResource(R.drawable.mx_icon);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + "") + "正在冥想");
            holder.ivlikeNum.setVisibility(View.GONE);
            holder.name.setTextColor(0xff8e66ff);
            holder.play.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(mData.get(position).getType(), true, mData.get(position).getVedio());
                    }
                }
            });
        }
        if (5 == mData.get(position).getType()) {//书写
            holder.iv_icon.getLayoutParams().height = 444;
            holder.iv_image2.setImageResource(R.drawable.sx_icon);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + "") + "人已书写");
            holder.ivlikeNum.setVisibility(View.GONE);
            holder.name.setTextColor(0xff5ec69a);
        }
        if (6 == mData.get(position).getType()) {//心理测试
            holder.iv_icon.getLayoutParams().height = 336;
            holder.iv_image2.setImageResource(R.drawable.xlcs_icon);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + "") + "人已测试");
            holder.ivlikeNum.setVisibility(View.GONE);
            holder.name.setTextColor(0xffbf52ff);
        }
        // Only type 7 changes tvlikeNum's color and video_bg's background. The else resets both
        // for every other type, so a holder reused from a type 7 row loses the red styling.
        if (7 == mData.get(position).getType()) {//优惠券
            holder.iv_icon.getLayoutParams().height = 166;
            holder.iv_image2.setImageResource(R.drawable.yhq_icon);
            holder.ivlikeNum.setVisibility(View.GONE);
            holder.tvlikeNum.setTextColor(0xffca3d3d);
            holder.tvlikeNum.setText(NumUtils.formatBigNum(mData.get(position).getNum() + "") + "剩余张数");
            holder.name.setTextColor(0xffca3d3d);
            holder.video_bg.setBackgroundResource(R.drawable.bg_radius_4_fff1f1);
        } else {
            holder.tvlikeNum.setTextColor(0xff666666);
            holder.video_bg.setBackgroundResource(R.drawable.bg_radius_4_ffffff);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        /**
         * isclick is true from the play button and false from a whole-card tap; vedio is the
         * entry's getVedio value.
         */
        void Pos(int type, boolean isclick, String vedio);
    }


}
