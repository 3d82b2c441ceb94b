/*
 * Pages the emoji picker, where each item of the outer list is one page. Each page is a nested
 * RecyclerView that lays out the page's emojis in a seven-column grid through its own
 * DiaryWriteEmjDogAdapter. The click listener set with setEmjClickLister is handed to the inner
 * adapter on every bind, so a click on an emoji goes from the inner adapter straight to that
 * listener.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DIARY_DOG = 1001;
    public static final int DIARY_XIAOHAHA = 1002;

    private LayoutInflater inflater;
    private Activity context;
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> mPageDataList = new ArrayList<>();
    private DiaryWriteEmjFragment.OnClickEmjLister lister;
    public DiaryWriteEmjAdapter(Activity context){
        this.context = context ;
    }
    /**
     * Replaces the pages only when the list is non-null. It does not notify the RecyclerView, so
     * the caller refreshes the view afterwards.
     */
    public void setDatas(List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> page){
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
        // One layout serves every page because all positions share the default view type.
        View      view   = inflater.inflate(R.layout.diary_write_list_item_dog_layout, parent, false);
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

        RecyclerView ry_recy ;
        DiaryWriteEmjDogAdapter adapter  ;

        public DogHolder(View itemView) {
            super(itemView);
            ry_recy = itemView.findViewById(R.id.ry_recy);
            // The inner adapter is created once for each holder and then reused; only its data
            // changes when the holder is rebound.
            adapter = new DiaryWriteEmjDogAdapter(context) ;
            ry_recy.setAdapter(adapter);
        }
    }
    private class XiaohahaHolder extends RecyclerView.ViewHolder {

        RecyclerView ry_recy ;
        DiaryWriteEmjDogAdapter adapter  ;

        public XiaohahaHolder(View itemView) {
            super(itemView);
            ry_recy = itemView.findViewById(R.id.ry_recy);
            adapter = new DiaryWriteEmjDogAdapter(context) ;
            ry_recy.setAdapter(adapter);
        }
    }

    private void setHolder_Header(DogHolder holder, int position) {


        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> data = mPageDataList.get(position);
        // A new vertical grid manager with 7 spans is set on each bind, so a page of 15 emojis
        // fills two full rows of 7 and a third row with 1.
        GridLayoutManager groupLayoutManager = new GridLayoutManager(context, 7);
        //---设置布局的管理器
        holder.ry_recy.setLayoutManager(groupLayoutManager);
        // The listener is passed down again on each bind, so a listener set after a holder was
        // first bound still reaches that page the next time it is bound.
        holder.adapter.setDatas(data);
        holder.adapter.setEmjLister(lister);
        holder.adapter.notifyDataSetChanged();
    }

    public void setEmjClickLister(DiaryWriteEmjFragment.OnClickEmjLister lister){
        this.lister = lister;
    }

}
