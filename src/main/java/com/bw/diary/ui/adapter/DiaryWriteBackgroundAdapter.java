/*
 * Lists selectable writing backgrounds as tiles where only one can be chosen. setDatas copies the
 * bean references into the adapter's own list. Tapping a tile clears isSelect on every bean, sets
 * it on the tapped one, and redraws all tiles so only that one gets the dotted outline. The bean
 * is then reported to the listener set with setBackgroundLister. A tile marked VIP is selected
 * only for a VIP user; anyone else is sent to the VIP content screen and the selection stays
 * unchanged.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteFontColorBean;
import com.bw.diary.ui.activity.VipContentActivity;
import com.bw.diary.ui.fragment.DiaryWriteBackgroundFragment;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity context;
    private List<DiaryWriteFontColorBean> mPageDataList = new ArrayList<>();
    private DiaryWriteBackgroundFragment.onBackGroundClickLister lister;
    public DiaryWriteBackgroundAdapter(Activity context){
        this.context = context ;
    }
    /**
     * A null list leaves the current data in place. The method does not notify the RecyclerView,
     * so the caller refreshes the view after calling it.
     */
    public void setDatas(List<DiaryWriteFontColorBean> page){
        if(page !=null){
            mPageDataList.clear();
            mPageDataList.addAll(page);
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Every position uses this one layout and holder type, since getItemViewType keeps the
        // default.
        View      view   = inflater.inflate(R.layout.item_diary_write_background, parent, false);
        RecyclerView.ViewHolder holder = null;
        holder = new DogHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof DogHolder) {
            DogHolder holder_header = (DogHolder) viewHolder;
            setHolder_Header(holder_header, position);
        }

    }
    private class DogHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_bg_view;
        ImageView iv_vip ;
        ImageView iv_background ;

        public DogHolder(View itemView) {
            super(itemView);
            rl_bg_view = itemView.findViewById(R.id.rl_bg_view);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_background = itemView.findViewById(R.id.iv_background);
        }
    }
    private void setHolder_Header(DogHolder holder, int position) {

        DiaryWriteFontColorBean bean = mPageDataList.get(position);
        // The outline and the VIP badge are set in both branches because the holder may be reused
        // from a tile in the other state.
        if (bean.isSelect) {
            holder.rl_bg_view.setBackground(context.getResources().getDrawable(R.drawable.font_select_dotted_line_bg_out));
        } else {
            holder.rl_bg_view.setBackground(null);
        }
        if (bean.isVip){
            holder.iv_vip.setVisibility(View.VISIBLE);
        }else{
            holder.iv_vip.setVisibility(View.GONE);
        }

        // The image is resolved by drawable name from the bean's index: a backgroundIdx of 3 gives
        // "icon_dw_bgg3".
        String backNmae = "icon_dw_bgg" + bean.backgroundIdx ;
        int backId = ImageUtils.getResource(context,backNmae) ;
        holder.iv_background.setImageResource(backId);
        // The click listener captures this position's bean, so rebinding a recycled holder
        // replaces it with a listener for the new bean.
        holder.rl_bg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isVip){
                    // Users who are not VIP are routed to the VIP content screen; no flag changes
                    // and the listener is not called.
                    if (UserHelper.isVip(context)){
                        for (int i = 0; i < mPageDataList.size(); i++) {
                            DiaryWriteFontColorBean typeBean = mPageDataList.get(i);
                            typeBean.isSelect = false;
                        }
                        bean.isSelect = true;
                        notifyDataSetChanged();
                        lister.onSelectBackground(bean);
                    }else{
                        VipContentActivity.start(context, 0);
                    }

                }else {
                    for (int i = 0; i < mPageDataList.size(); i++) {
                        DiaryWriteFontColorBean typeBean = mPageDataList.get(i);
                        typeBean.isSelect = false;
                    }
                    bean.isSelect = true;
                    notifyDataSetChanged();
                    lister.onSelectBackground(bean);
                }


            }
        });
    }

    /**
     * Must be set before any tile is tapped, because the click handler calls the listener
     * directly.
     */
    public void setBackgroundLister(DiaryWriteBackgroundFragment.onBackGroundClickLister lister){
        this.lister = lister;
    }

}
