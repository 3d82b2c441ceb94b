/*
 * Shows font color swatches with a single selection kept on the beans: each row's background
 * reflects isSelect, a badge reflects isVip, and the swatch fill is parsed from colorValue. A tap
 * on a free color, or on a VIP color when UserHelper.isVip reports membership, clears isSelect on
 * every bean, sets it on the tapped one, redraws all rows and hands the bean to selectFontColor. A
 * tap on a VIP color by a non-member opens VipContentActivity and leaves the selection unchanged.
 * The list holds the caller's bean objects, so these flag changes are visible to the caller too.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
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
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteFontColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    //布局加载器对象
    private LayoutInflater inflater;

    /**
     * Holds the same bean objects passed to setDatas, so isSelect written here changes the
     * caller's beans.
     */
    private List<DiaryWriteFontColorBean> mPageDataList = new ArrayList<>();


    //点击事件的监听
    private DiaryWriteFontFragment.OnFontTypeLister lister;

    public DiaryWriteFontColorAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Null leaves the current list; nothing is notified, so the caller refreshes the view.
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
        View view = inflater.inflate(R.layout.item_diary_write_font_color, parent, false);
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

    private void setHolder_Header(DogHolder dogHolder, int position) {
        DiaryWriteFontColorBean bean = mPageDataList.get(position);
        // Both branches set a drawable so a recycled holder never keeps the previous row's
        // selected look.
        if (bean.isSelect) {
            dogHolder.ly_bg_view.setBackground(context.getResources().getDrawable(R.drawable.font_select_color_bg));
        } else {
            dogHolder.ly_bg_view.setBackground(context.getResources().getDrawable(R.drawable.font_select_color_bg_out));
        }

        // Visibility is set in both cases for the same recycling reason.
        if (bean.isVip) {
            dogHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            dogHolder.iv_vip.setVisibility(View.GONE);
        }
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a value it cannot parse.
        dogHolder.view_content.setBackgroundColor(Color.parseColor(bean.colorValue));
        dogHolder.ly_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VIP colors need membership; free colors go straight to selection.
                if (bean.isVip) {
                    if (UserHelper.isVip(context)) {
                        // Clearing every flag before setting one keeps at most one selected: with
                        // item 0 selected, tapping item 2 sets item 0 false and item 2 true.
                        for (int i = 0; i < mPageDataList.size(); i++) {
                            mPageDataList.get(i).isSelect = false;
                        }
                        bean.isSelect = true;
                        // A full refresh is needed because the previously selected row can be
                        // anywhere in the list.
                        notifyDataSetChanged();
                        // Called after the flags change, so the listener receives a bean whose
                        // isSelect is already true.
                        lister.selectFontColor(bean);
                    } else {
                        // The selection is left unchanged and the listener is not called on this
                        // path.
                        VipContentActivity.start(context,0);
                    }
                } else {
                    // Same selection steps as the member path above.
                    for (int i = 0; i < mPageDataList.size(); i++) {
                        mPageDataList.get(i).isSelect = false;
                    }
                    bean.isSelect = true;
                    notifyDataSetChanged();
                    lister.selectFontColor(bean);
                }

            }
        });

    }

    /**
     * Holds the lookups made once per inflated row so binds only set state.
     */
    private class DogHolder extends RecyclerView.ViewHolder {
        ImageView iv_vip;
        View view_content;
        RelativeLayout ly_bg_view;

        public DogHolder(@NonNull View itemView) {
            super(itemView);
            //找到组件
            this.ly_bg_view = itemView.findViewById(R.id.ly_bg_view);
            this.iv_vip = itemView.findViewById(R.id.iv_vip);
            this.view_content = itemView.findViewById(R.id.view_content);
        }
    }

    /**
     * Read at tap time, so it must be set before the first tap reaches onClick.
     */
    public void setFontTypeLister(DiaryWriteFontFragment.OnFontTypeLister lister) {
        this.lister = lister;
    }

}
