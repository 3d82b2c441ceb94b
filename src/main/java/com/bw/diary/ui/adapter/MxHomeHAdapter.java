/*
 * Shows recommended meditation cards with an icon, title, text, participant count and up to four
 * participant avatars, and routes taps to one of three activities. setNewData copies entries into
 * the adapter's own list before redrawing. The card bound at position 0 first queries the
 * meditation guide through AppNetApi.getMeditationGuide and picks its destination from the reply,
 * while every other card opens InnerChildPrepareActivity straight away with the card id.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.net.okhttputil.bean.MeditationGuideBean;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.ui.activity.MeditationPrepareActivity;
import com.bw.diary.ui.activity.MeditationZDActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class MxHomeHAdapter extends RecyclerView.Adapter<MxHomeHAdapter.ViewHolder> {
    private List<IndexRecommendBean.DataDTO.MeditationDTO> mData = new ArrayList<>();
    private MxHomeHAdapter.POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(MxHomeHAdapter.POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    public interface POSClickListener {
        void Pos(String id);
    }

    @Override
    public MxHomeHAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jx_mx, parent, false);
        return new MxHomeHAdapter.ViewHolder(view);
    }

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list are not
     * seen; passing null makes addAll throw a NullPointerException after the old data has already
     * been cleared.
     */
    public void setNewData(List<IndexRecommendBean.DataDTO.MeditationDTO> beanDTOS) {
        mData.clear();
        mData.addAll(beanDTOS);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        IndexRecommendBean.DataDTO.MeditationDTO bean = mData.get(position);
        GlideUtil.loadImg(holder.icon_iv.getContext(),bean.getIcon(),1,holder.icon_iv);
        holder.name_tv.setText(bean.getName());
        holder.text_tv.setText(bean.getText());
        // The count text and all four avatars are reset before being filled, because a recycled
        // holder may still show the previous card's participants.
        holder.down_name_left.setText("");
        holder.head_iv1.setVisibility(View.GONE);
        holder.head_iv2.setVisibility(View.GONE);
        holder.head_iv3.setVisibility(View.GONE);
        holder.head_iv4.setVisibility(View.GONE);
        if (bean.getUsers() != null) {
            // The count shows the full list size even though only four avatars fit; for example
            // six users show "6人参与" with head_iv1 to head_iv4 visible.
            holder.down_name_left.setText(bean.getUsers().size() + "人参与");
            // Each check is independent, so n users reveal the first min(n, 4) slots; with two
            // users only head_iv1 and head_iv2 become visible, filled from indices 1 and 0.
            if (bean.getUsers().size() > 3) {
                holder.head_iv4.setVisibility(View.VISIBLE);
                // A null or empty entry is passed as "" together with the default head drawable.
                GlideUtil.setImage(holder.head_iv4, TextUtils.isEmpty(bean.getUsers().get(3)) ? "" : bean.getUsers().get(3), R.drawable.mine_detaful_head);
            }
            if (bean.getUsers().size() > 2) {
                holder.head_iv3.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv3, TextUtils.isEmpty(bean.getUsers().get(2)) ? "" : bean.getUsers().get(2), R.drawable.mine_detaful_head);

            }
            if (bean.getUsers().size() > 1) {
                holder.head_iv2.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv2, TextUtils.isEmpty(bean.getUsers().get(1)) ? "" : bean.getUsers().get(1), R.drawable.mine_detaful_head);
            }
            if (bean.getUsers().size() > 0) {
                holder.head_iv1.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv1, TextUtils.isEmpty(bean.getUsers().get(0)) ? "" : bean.getUsers().get(0), R.drawable.mine_detaful_head);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound, so the branch follows
                // that bound index rather than the current layout position.
                if (position == 0) {//入门冥想进行数据过滤
                    //查询入门冥想列表
                    AppNetApi.getMeditationGuide(bean.getId() + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            // The reply is parsed with GsonUtils; only a code of 200 leads to a
                            // screen, and any other code ends the click with no navigation.
                            MeditationGuideBean bean2 = GsonUtils.jsonToBean(response, MeditationGuideBean.class);
                            if (bean2.getCode() == 200) {
                                //items不为空进入入门冥想详情页面
                                if (bean2.getData().getItems() != null && bean2.getData().getItems().size() > 0) {
                                    MeditationZDActivity.start(view.getContext(), "" + bean.getId());
                                } else {
                                    MeditationPrepareActivity.start(view.getContext(), bean.getId() + "", "");
                                }
                            }
                        }
                    });
                } else {//内在小孩不需要进行数据过滤
                    // No network lookup happens here; the card id alone is passed to the activity.
                    InnerChildPrepareActivity.start(view.getContext(), bean.getId() + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null) ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_iv;
        private TextView name_tv;
        private TextView text_tv;
        private TextView down_name_left;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;

        private CircleImageView head_iv3;
        private CircleImageView head_iv4;
        private TextView status_tv;

        public ViewHolder(View view) {
            super(view);
            icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            text_tv = (TextView) view.findViewById(R.id.text_tv);
            // itemView is the view passed to super, so these lookups search the same inflated
            // layout as the ones above.
            down_name_left = (TextView) itemView.findViewById(R.id.down_name_left);
            head_iv1 = (CircleImageView) itemView.findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) itemView.findViewById(R.id.head_iv2);
            head_iv3 = (CircleImageView) itemView.findViewById(R.id.head_iv3);
            head_iv4 = (CircleImageView) itemView.findViewById(R.id.head_iv4);

        }

    }
}
