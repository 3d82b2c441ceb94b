/*
 * Shows a grid of images, one for each integer in the list, loaded through GlideUtil.loadImg with
 * a 3dp corner value converted to pixels. When a GridOnClickListener is set before rows are bound,
 * tapping a cell enables that cell's PhotoView, records the tapped position in choice, and reports
 * the position and view to the listener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PhotoView;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {
    /**
     * Held by reference from the constructor; each integer is passed directly to
     * GlideUtil.loadImg.
     */
    private List<Integer> list;
    private int choice;
    public void setGridOnClickListener(GridOnClickListener gridOnClickListener) {
        this.gridOnClickListener = gridOnClickListener;
    }

    public GridOnClickListener gridOnClickListener;
private Context context;
    public GridAdapter(Context context, List<Integer> list) {
       this.context=context;
        this.list = list;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        GlideUtil.loadImg(context, list.get(position),
                ScreenUtils.dip2px(context, 3),
                holder.icon_iv);
        // The listener is checked at bind time, so rows bound before setGridOnClickListener get no
        // click handler until they are bound again.
        if(gridOnClickListener!=null){
            holder.itemView.setOnClickListener(v -> {
                holder.icon_iv.enable();
                // getLayoutPosition is read at tap time, so the reported position is current even
                // if the holder has moved since binding.
                gridOnClickListener.grid(choice=holder.getLayoutPosition(),holder.icon_iv);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (null == list || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    class GridHolder extends RecyclerView.ViewHolder {
      PhotoView icon_iv;
        public GridHolder(@NonNull View itemView) {
            super(itemView);
            icon_iv=itemView.findViewById(R.id.icon_iv);
        }
    }
    public interface GridOnClickListener {
        void grid(int pos,View v);
    }
}
