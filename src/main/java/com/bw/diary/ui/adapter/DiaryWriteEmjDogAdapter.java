/*
 * Shows a flat list of emojis, one image per item, and reports a tap on an image to the listener
 * stored by setEmjLister. At bind time each bean's image field gets an "emj_" prefix and is
 * resolved to a drawable id through ImageUtils.getResource. setDatas copies the list without
 * notifying, so the owner refreshes the view. The listener type is
 * DiaryWriteEmjFragment.OnClickEmjLister.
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
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteEmjDogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DIARY_DOG = 1001;
    public static final int DIARY_XIAOHAHA = 1002;


    private Activity context;
    //布局加载器对象
    private LayoutInflater inflater;

    /**
     * One entry per emoji cell; the adapter position indexes straight into this list.
     */
    private List<DiaryWriteEmjBean.DiaryWriteEmjBean1> mPageDataList = new ArrayList<>();


    //点击事件的监听
    private DiaryWriteEmjFragment.OnClickEmjLister lister;

    public DiaryWriteEmjDogAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current emojis; a non-null one replaces them all.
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

        // Default type for every position, so one holder type serves all cells.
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
                // The field is read at tap time, not bind time, so a listener set after binding
                // still receives taps.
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
     * Takes effect on the next tap without any rebind, since onClick reads the field directly.
     */
    public void setEmjLister(DiaryWriteEmjFragment.OnClickEmjLister lister) {
        this.lister = lister;
    }

}
