/*
 * Fills one emoji page as a list of image cells; DiaryWriteEmjDTDetailAdapter creates one per page
 * row and sets its data and listener on each bind. Each bean's image field gets an "emj_" prefix
 * and is resolved through ImageUtils.getResource to the drawable shown in the cell, and a tap
 * hands that bean to the stored DiaryWriteEmjDTDetailFragment.OnClickEmjLister. setDatas copies
 * the list and leaves notifying to the caller.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.fragment.DiaryWriteEmjDTDetailFragment;
import com.bw.diary.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjDogDTDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DIARY_DOG = 1001;
    public static final int DIARY_XIAOHAHA = 1002;


    private Activity context;
    //布局加载器对象
    private LayoutInflater inflater;

    /**
     * Emojis of the single page this adapter shows; position indexes into it.
     */
    private List<DiaryWriteEmjBean.DiaryWriteEmjBean1> mPageDataList = new ArrayList<>();


    //点击事件的监听
    private DiaryWriteEmjDTDetailFragment.OnClickEmjLister lister;

    public DiaryWriteEmjDogDTDetailAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Null keeps the current page; the outer adapter calls notifyDataSetChanged after this.
     */
    public void setDatas(List<DiaryWriteEmjBean.DiaryWriteEmjBean1> datas) {
        //处理数据
        if (datas != null) {
            mPageDataList.clear();
            mPageDataList.addAll(datas);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Default type everywhere, so onCreateViewHolder ignores viewType.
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
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView adds the cell itself.
        View view = inflater.inflate(R.layout.item_diary_write_list_item_dog_layout, parent, false);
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
        //设置图片，通过动态的资源id
        final DiaryWriteEmjBean.DiaryWriteEmjBean1 bean = mPageDataList.get(position);
        // For example, an image value of 12 gives the name emj_12.
        String drawName = "emj_" + bean.image;
        int resourceId = ImageUtils.getResource(context, drawName);
        dogHolder.iv_emj.setImageResource(resourceId);
        dogHolder.iv_emj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when tapped, so the listener the outer adapter set on its latest bind is
                // the one used.
                lister.clickEmj(bean);
            }
        });

    }

    private class DogHolder extends RecyclerView.ViewHolder {
        ImageView iv_emj;

        public DogHolder(@NonNull View itemView) {
            super(itemView);
            //找到组件
            this.iv_emj = itemView.findViewById(R.id.iv_emj);
        }
    }



    /**
     * The outer adapter calls this on every page bind with its own stored listener.
     */
    public void setEmjLister(DiaryWriteEmjDTDetailFragment.OnClickEmjLister lister) {
        this.lister = lister;
    }
}
