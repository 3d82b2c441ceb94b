/*
 * Shows font choices with one selection kept on the beans: a selected row gets a dotted
 * background, an unselected one none, and a badge marks VIP fonts. Each row's preview image is
 * looked up by position, not by a bean field, as "diary_font_" plus the index through
 * ImageUtils.getResource. A tap on a free font, or on a VIP font when UserHelper.isVip reports
 * membership, clears isSelect on all beans, sets it on the tapped one, redraws and calls
 * selectFontType. A non-member tapping a VIP font is sent to VipContentActivity and the selection
 * stays as it was.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteFontColorBean;
import com.bw.diary.ui.activity.VipContentActivity;
import com.bw.diary.ui.fragment.DiaryWriteFontFragment;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteFontFontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    //布局加载器对象
    private LayoutInflater inflater;

    /**
     * Holds the caller's bean objects, so isSelect changes here are shared with the caller.
     */
    private List<DiaryWriteFontColorBean> mPageDataList = new ArrayList<>();


    //点击事件的监听
    private DiaryWriteFontFragment.OnFontTypeLister lister;

    public DiaryWriteFontFontAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Null keeps the current list; the caller must notify after a change.
     */
    public void setDatas(List<DiaryWriteFontColorBean> datas) {
        //处理数据
        if (datas != null) {
            mPageDataList.clear();
            mPageDataList.addAll(datas);
        }
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_diary_write_font_font, parent, false);
        //2，返回的是 holder对象
        DogHolder dogHolder = new DogHolder(view);
        return dogHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DogHolder) {
            setHolder_Header((DogHolder) viewHolder, position);
        }


    }

    private void setHolder_Header(DogHolder dogHolder, final int position) {
        // Final so the click listener captures the bean of this bind.
        final DiaryWriteFontColorBean bean = mPageDataList.get(position);
        if (bean.isSelect) {
            dogHolder.rl_bg_view.setBackground(context.getResources().getDrawable(R.drawable.font_select_dotted_line_bg_out));
        } else {
            // Clearing to null removes the dotted background a recycled holder may still carry
            // from a selected row.
            dogHolder.rl_bg_view.setBackground(null);
        }
        // Set in both branches so a recycled row does not keep the badge state of another font.
        if (bean.isVip) {
            dogHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            dogHolder.iv_vip.setVisibility(View.GONE);
        }
        // The name depends on list order: position 3 gives diary_font_3, so the bean order must
        // match the drawable numbering.
        String drawName = "diary_font_" + position;
        int resourceId = ImageUtils.getResource(context, drawName);
        dogHolder.iv_font.setImageResource(resourceId);
        dogHolder.rl_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VIP fonts need membership; free fonts are selected directly.
                if (bean.isVip) {
                    if (UserHelper.isVip(context)) {
                        // Clear-then-set keeps a single selection: with row 1 selected, tapping
                        // row 4 leaves only row 4 true.
                        for (int i = 0; i < mPageDataList.size(); i++) {
                            mPageDataList.get(i).isSelect = false;
                        }
                        bean.isSelect = true;
                        // Full refresh because the old selected row may be any position.
                        notifyDataSetChanged();
                        // Runs after the flags change, so the listener sees the new selection.
                        lister.selectFontType(bean);
                    } else {
                        // No flags change and the listener is not called on this path.
                        VipContentActivity.start(context,0);
                    }
                } else {
                    // Same selection steps as the member path.
                    for (int i = 0; i < mPageDataList.size(); i++) {
                        mPageDataList.get(i).isSelect = false;
                    }
                    bean.isSelect = true;
                    notifyDataSetChanged();
                    lister.selectFontType(bean);
                }


            }
        });

    }

    /**
     * Caches the three views looked up once per inflated row.
     */
    private class DogHolder extends RecyclerView.ViewHolder {
        ImageView iv_vip;
        ImageView iv_font;
        RelativeLayout rl_bg_view;

        public DogHolder(@NonNull View itemView) {
            super(itemView);
            //找到组件
            this.rl_bg_view = itemView.findViewById(R.id.rl_bg_view);
            this.iv_font = itemView.findViewById(R.id.iv_font);
            this.iv_vip = itemView.findViewById(R.id.iv_vip);
        }
    }

    /**
     * Read inside onClick, so it must be set before the first tap.
     */
    public void setFontTypeLister(DiaryWriteFontFragment.OnFontTypeLister lister) {
        this.lister = lister;
    }

}
