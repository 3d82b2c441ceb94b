/*
 * Lists evaluations page by page, followed by a single footer row. getItemCount reports one more
 * slot than there are evaluations, getItemViewType marks that last slot as the footer, and
 * creation and binding branch on the holder type. setNewData replaces the list on page 1 and
 * appends on other pages; notifyBottom reveals the footer text, which no code here hides again.
 * Rows without tags collapse their tag area.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.utils.GlideUtil;
import com.google.android.material.internal.FlowLayout;

import java.util.List;

public class QingYuPingJiaDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Activity activity;
    public Context context;
    /**
     * Held by reference from the constructor; setNewData clears and refills this same list, and a
     * null list here makes setNewData throw.
     */
    public List<ConsultantDetailBean.Evaluations> data;

    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    private static final int TYPE_BOTTOM = 2;  //说明是带有Footer的
    private boolean isShowBottom;   //是否显示底部

    public QingYuPingJiaDetailsAdapter(Context context, List<ConsultantDetailBean.Evaluations> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // For 3 evaluations getItemCount is 4, so position 3 becomes the footer and positions 0 to
        // 2 are evaluation rows.
        if (position == getItemCount() - 1) {
            return TYPE_BOTTOM;
        }
        return TYPE_ITEM;
    }

    /**
     * 设置/更新数据
     *
     * @param mData
     * @param page  第一页清空数据
     */
    public void setNewData(List<ConsultantDetailBean.Evaluations> mData, int page) {
        // Only page 1 clears; page 2, 3 or any other value appends the new evaluations after the
        // current ones.
        if (page == 1) {
            data.clear();
            data.addAll(mData);
        } else {
            data.addAll(mData);
        }
        notifyDataSetChanged();
    }


    /**
     * 底部
     */
    public void notifyBottom() {
        // Stays true for the life of the adapter, so later pages keep the footer text visible.
        isShowBottom = true;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BOTTOM) {
            // 进行返回底部布局，只有一个底部
            return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.bottom, parent, false));
        }
        // getItemViewType returns only TYPE_BOTTOM or TYPE_ITEM, so any type other than the footer
        // gets the evaluation layout.
        return new MyEvaluateHolder(LayoutInflater.from(context).inflate(R.layout.item_qingyu_pingjia_details, parent, false));
    }

    /**
     * Binds an evaluation or the footer depending on the holder class. An evaluation's star count
     * comes from parsing cacsi.id as an integer: "5" sets five stars, while a non-numeric id
     * throws NumberFormatException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyEvaluateHolder) {
            // Anonymous evaluations show the anonymous avatar and name and hide the head frame;
            // named ones show the user's avatar and name.
            if (data.get(position).is_anonymous) {
                GlideUtil.setImageCircle(context, ((MyEvaluateHolder) holder).img_photo, "" + data.get(position).user.anonymous.avatar);
                ((MyEvaluateHolder) holder).tv_name.setText("" + data.get(position).user.anonymous.name);
                ((MyEvaluateHolder) holder).img_hand.setVisibility(View.INVISIBLE);
            } else {
                GlideUtil.setImageCircle(context, ((MyEvaluateHolder) holder).img_photo, "" + data.get(position).user.avatar);
                ((MyEvaluateHolder) holder).tv_name.setText("" + data.get(position).user.name);
                // An empty or null widget string hides the head frame with INVISIBLE, so its space
                // stays; otherwise it is shown and loaded.
                if (TextUtils.isEmpty(data.get(position).user.head_widget.widget)) {
                    ((MyEvaluateHolder) holder).img_hand.setVisibility(View.INVISIBLE);
                } else {
                    ((MyEvaluateHolder) holder).img_hand.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(context, ((MyEvaluateHolder) holder).img_hand, "" + data.get(position).user.head_widget.widget);
                }
            }
            ((MyEvaluateHolder) holder).myRatingBar.setRating(Integer.parseInt(data.get(position).cacsi.id));
            ((MyEvaluateHolder) holder).tv_tips.setText("" + data.get(position).content);
            // Null or empty tags collapse the flow area with GONE so no blank gap remains; a
            // reused holder whose area was collapsed is shown again here before its tags are
            // rebuilt.
            if (data.get(position).tags != null && data.get(position).tags.length > 0) {
                ((MyEvaluateHolder) holder).flow_pingjia.setVisibility(View.VISIBLE);
                showTagView(((MyEvaluateHolder) holder).flow_pingjia, data.get(position).tags);
            } else {
                ((MyEvaluateHolder) holder).flow_pingjia.setVisibility(View.GONE);
            }
        } else if (holder instanceof BottomViewHolder) {
            // The footer text follows isShowBottom, which only notifyBottom sets.
            if (isShowBottom == true) {
                ((BottomViewHolder) holder).tv_all.setVisibility(View.VISIBLE);
            } else {
                ((BottomViewHolder) holder).tv_all.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no evaluations, no footer is counted either.
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size() + 1;
        }
    }


    class MyEvaluateHolder extends RecyclerView.ViewHolder {
        ImageView img_photo;
        TextView tv_name;
        RatingBar myRatingBar;
        FlowLayout flow_pingjia;
        TextView tv_status;
        TextView tv_tips;
        ImageView img_hand;

        public MyEvaluateHolder(View itemView) {
            super(itemView);

            img_photo = itemView.findViewById(R.id.img_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            myRatingBar = itemView.findViewById(R.id.ratingBar);
            flow_pingjia = itemView.findViewById(R.id.flow_pingjia);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            img_hand = itemView.findViewById(R.id.img_hand);

        }
    }

    /**
     * Replaces a flow layout's children with one label per tag string. removeAllViews comes first
     * because the layout sits in a reused holder; a null array returns with the layout left empty.
     */
    private void showTagView(FlowLayout flowLayout, String[] beanList) {
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int x = 0; x < beanList.length; x++) {
            // Inflated without a parent, then added to the flow layout at the end of each pass.
            View view = View.inflate(flowLayout.getContext(), R.layout.item_my_pingjia_label_details, null);
            RelativeLayout layout_label = view.findViewById(R.id.layout_label);
            TextView tvNAme = view.findViewById(R.id.tv_name);
            tvNAme.setText(beanList[x]);
            // Clears any left, top, right or bottom drawables the label layout sets on the text.
            tvNAme.setCompoundDrawables(null, null, null, null);
            layout_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            flowLayout.addView(view);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView tv_all;

        public BottomViewHolder(View itemView) {
            super(itemView);

            tv_all = itemView.findViewById(R.id.tv_all);

        }
    }
}
