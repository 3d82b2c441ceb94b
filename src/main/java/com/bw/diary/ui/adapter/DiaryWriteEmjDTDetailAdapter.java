/*
 * Pages emoji data: each outer list entry is one page, shown as a row that holds its own grid
 * RecyclerView filled by a DiaryWriteEmjDogDTDetailAdapter. setDatas replaces the page list, and
 * each bind hands that page's emoji list and the listener stored by setEmjClickLister down to the
 * inner adapter. Because the listener is copied at bind time, rows bound before setEmjClickLister
 * keep the old value until they are bound again.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.fragment.DiaryWriteEmjDTDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjDTDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DIARY_DOG = 1001;
    public static final int DIARY_XIAOHAHA = 1002;


    /**
     * Used both for the lazy inflater and as the context of every inner adapter.
     */
    private Activity context;
    //布局加载器对象
    private LayoutInflater inflater;

    /**
     * Outer list is pages, inner list is the emojis of one page, so adapter position N is page N.
     */
    private List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> mPageDataList = new ArrayList<>();


    //点击事件的监听
    private DiaryWriteEmjDTDetailFragment.OnClickEmjLister lister;

    public DiaryWriteEmjDTDetailAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Copies the page references into this adapter's own list, so later changes to the caller's
     * outer list do not change the item count; null leaves the current pages as they are. Nothing
     * is notified here, so the view only changes after the caller calls a notify method.
     */
    public void setDatas(List<List<DiaryWriteEmjBean.DiaryWriteEmjBean1>> datas) {
        //处理数据
        if (datas != null) {
            mPageDataList.clear();
            mPageDataList.addAll(datas);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default type for every position, so onCreateViewHolder ignores viewType and
        // always builds a DogHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPageDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //1,找布局
        if (inflater == null) {
            // Created once on first use and reused for every later row.
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets its layout params.
        View view = inflater.inflate(R.layout.diary_write_list_item_dog_layout, parent, false);
        //2，返回的是 holder对象
        DogHolder dogHolder = new DogHolder(view);
        return dogHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder here comes from onCreateViewHolder as a DogHolder, so this branch runs on
        // every bind.
        if (viewHolder instanceof DogHolder) {
            setHolder_Header((DogHolder) viewHolder, position);
        }

    }

    private void setHolder_Header(DogHolder dogHolder, final int position) {
        //每一页用 7 列网格展示该页的表情
        List<DiaryWriteEmjBean.DiaryWriteEmjBean1> dogBeans = mPageDataList.get(position);
        // A new manager is set on each bind, which replaces the layout state left by the page this
        // recycled holder showed before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        dogHolder.ry_recy.setLayoutManager(gridLayoutManager);
        // The inner setDatas ignores null, so a null page would leave the emojis from the holder's
        // earlier page in place.
        dogHolder.adapter.setDatas(dogBeans);
        dogHolder.adapter.setEmjLister(lister);
        // Required because the inner setDatas does not notify on its own.
        dogHolder.adapter.notifyDataSetChanged();


    }

    /**
     * Owns the nested grid and its adapter, both created once per holder and reused across binds.
     */
    private class DogHolder extends RecyclerView.ViewHolder {
        RecyclerView ry_recy;
        DiaryWriteEmjDogDTDetailAdapter adapter;

        public DogHolder(@NonNull View itemView) {
            super(itemView);
            //找到组件
            this.ry_recy = itemView.findViewById(R.id.ry_recy);
            adapter = new DiaryWriteEmjDogDTDetailAdapter(context);
            ry_recy.setAdapter(adapter);
        }
    }

    /**
     * Same shape as DogHolder, but its inner adapter is DiaryWriteEmjDogAdapter, whose listener
     * type is DiaryWriteEmjFragment.OnClickEmjLister.
     */
    private class XiaohahaHolder extends RecyclerView.ViewHolder {
        RecyclerView ry_recy;
        DiaryWriteEmjDogAdapter adapter;

        public XiaohahaHolder(@NonNull View itemView) {
            super(itemView);
            //找到组件
            this.ry_recy = itemView.findViewById(R.id.ry_recy);
            adapter = new DiaryWriteEmjDogAdapter(context);
            ry_recy.setAdapter(adapter);
        }
    }

    /**
     * Only stored; it reaches the inner adapters on their next bind.
     */
    public void setEmjClickLister(DiaryWriteEmjDTDetailFragment.OnClickEmjLister lister) {
        this.lister = lister;
    }

}
