/*
 * Draws a strip of white-noise cards, each with a name, up to three item icons, a play button and
 * one of three rotating backgrounds. The adapter keeps its own list, filled by copying in
 * setNewData. The play flag on each entry is the only playback state it tracks. Tapping a play
 * button flips that entry's flag, clears the flag on every entry with a different name, passes the
 * tapped entry to POSClickListener and redraws all cards so each play icon matches its flag.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.IndexRecommendBean;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BzyHomeHAdapter extends RecyclerView.Adapter<BzyHomeHAdapter.ViewHolder> {
    private List<IndexRecommendBean.DataDTO.WhiteNoiseDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jx_bay, parent, false);
        // 这里可以选择是否为inflate添加parent
        return new ViewHolder(view);
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * are not seen until this is called again.
     */
    public void setNewData(List<IndexRecommendBean.DataDTO.WhiteNoiseDTO> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        IndexRecommendBean.DataDTO.WhiteNoiseDTO whiteNoiseDTO = mData.get(position);
        // The last card gets a 12dp right margin and the others get 8dp, so the strip ends with a
        // wider gap. The margin is set on every bind because a recycled view may still carry the
        // other value.
        if (position == mData.size() - 1) {
            DensityUtils.setMargins(viewHolder.itemView, 0, 0, ScreenUtils.dip2px(viewHolder.itemView.getContext(), 12), 0);
        } else {
            DensityUtils.setMargins(viewHolder.itemView, 0, 0, ScreenUtils.dip2px(viewHolder.itemView.getContext(), 8), 0);

        }
        viewHolder.name_tv.setText(whiteNoiseDTO.getName());
        // The icon reflects the entry's current play flag, which the click handler below keeps up
        // to date.
        viewHolder.play_iv.setImageResource(whiteNoiseDTO.isPlay() ? R.drawable.home_yes_play : R.drawable.home_my_play);
        // Up to three item icons fill image1 to image3 in item order. An
        // empty or missing icon passes an empty string together with the default head drawable.
        if (whiteNoiseDTO.getItems()!=null) {
            if (whiteNoiseDTO.getItems().size() > 2) {
                GlideUtil.setImage(viewHolder.head_iv3, TextUtils.isEmpty(whiteNoiseDTO.getItems().get(2).getIcon()) ? "" :
                        whiteNoiseDTO.getItems().get(2).getIcon(), R.drawable.mine_detaful_head);
            } else {
                GlideUtil.setImage(viewHolder.head_iv3, "", R.drawable.mine_detaful_head);
            }
            if (whiteNoiseDTO.getItems().size() > 1) {
                GlideUtil.setImage(viewHolder.head_iv2, TextUtils.isEmpty(whiteNoiseDTO.getItems().get(1).getIcon()) ? "" :
                        whiteNoiseDTO.getItems().get(1).getIcon(), R.drawable.mine_detaful_head);
            } else {
                GlideUtil.setImage(viewHolder.head_iv2, "", R.drawable.mine_detaful_head);
            }
            if (whiteNoiseDTO.getItems().size() > 0) {
                GlideUtil.setImage(viewHolder.head_iv1,
                        TextUtils.isEmpty(whiteNoiseDTO.getItems().get(0).getIcon()) ? "" : whiteNoiseDTO.getItems().get(0).getIcon(), R.drawable.mine_detaful_head);
            } else {
                GlideUtil.setImage(viewHolder.head_iv1, "", R.drawable.mine_detaful_head);
            }
        } else {
            GlideUtil.setImage(viewHolder.head_iv1, "", R.drawable.mine_detaful_head);
            GlideUtil.setImage(viewHolder.head_iv2, "", R.drawable.mine_detaful_head);
            GlideUtil.setImage(viewHolder.head_iv3, "", R.drawable.mine_detaful_head);
        }
        // Backgrounds cycle every three cards; position 4 gives 4 % 3 = 1, so it gets the second
        // colour.
        switch (position % 3){
            case 0:
                viewHolder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_e8e8f4);
                break;
            case 1:
                viewHolder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_d5f0ea);
                break;
            case 2:
                viewHolder.bg_llyt.setBackgroundResource(R.drawable.bg_radius_3_faf6ea);
                break;

        }


        // The handler captures the entry from this bind, so a tap acts on the entry the card
        // showed when it was last bound.
        viewHolder.play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries are matched to the tapped one by name rather than by position. A match
                // has the tapped entry's play flag flipped, and every entry with another name is
                // set to not playing.
                for (int i = 0; i < mData.size(); i++) {
                    if (whiteNoiseDTO.getName().equals(mData.get(i).getName())) {
                        if (!whiteNoiseDTO.isPlay()) {
                            whiteNoiseDTO.setPlay(true);

                        } else {
                            whiteNoiseDTO.setPlay(false);
                        }
                        mData.set(i, whiteNoiseDTO);
                    } else {
                        mData.get(i).setPlay(false);
                        mData.set(i, mData.get(i));
                    }

                }
                // The listener runs after the flags are updated, so isPlay on the passed entry
                // already holds the new state, for example true when a stopped card is tapped.
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(whiteNoiseDTO);

                }
                // A full refresh is needed because one tap can change the play icon of any card,
                // not just the tapped one.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name_tv;
        private TextView text_tv;
        private ImageView head_iv1;
        private ImageView head_iv2;
        private ImageView head_iv3;

        private TextView down_name_left;
        private TextView status_tv;

        private RelativeLayout bg_llyt;
        private ImageView play_iv;

        public ViewHolder(View view) {
            super(view);

            name_tv = view.findViewById(R.id.name_tv);
            head_iv1 = itemView.findViewById(R.id.image1);
            head_iv2 = itemView.findViewById(R.id.image2);
            head_iv3 = itemView.findViewById(R.id.image3);

            bg_llyt = itemView.findViewById(R.id.bg_llyt);
            play_iv = itemView.findViewById(R.id.play_iv);
        }
    }

    public interface POSClickListener {
        void Pos(IndexRecommendBean.DataDTO.WhiteNoiseDTO whiteNoiseDTO);
    }

}
