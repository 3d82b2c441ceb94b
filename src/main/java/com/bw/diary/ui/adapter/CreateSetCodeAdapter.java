/*
 * A single-choice list like the code picker, but generic over the item type. onBindViewHolder
 * checks each item's class when it binds it: for AllCourseBean.DataDTO it shows the trimmed name,
 * and for QuestionnaireListBean.DataBean it shows getName(). Both branches mark the row at index
 * select and pass the bound bean and its layout position to XiLieOnClickListener. Items of any
 * other type are not bound. The mark changes only through setSelect.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.net.okhttputil.bean.QuestionnaireListBean;

import java.util.List;

public class CreateSetCodeAdapter<T> extends RecyclerView.Adapter<CreateSetCodeAdapter<T>.LocationHolder> {
    public Context context;
    private List<T> data;
    /**
     * -1 means no row is marked.
     */
    public int select = -1;



    public CreateSetCodeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setXiLieOnClickListener(CreateSetCodeAdapter.XiLieOnClickListener xiLieOnClickListener) {
        this.xiLieOnClickListener = xiLieOnClickListener;
    }

    /**
     * Declared with the raw interface type, so beans of both types go to the same xilie method.
     */
    public CreateSetCodeAdapter.XiLieOnClickListener xiLieOnClickListener;

    /**
     * Redraws every row so both the previously marked row and the new one update.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public CreateSetCodeAdapter<T>.LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CreateSetCodeAdapter<T>.LocationHolder holder = new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_xilie, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        // The type is checked per item, so one list may mix both bean types.
        if(data.get(position) instanceof AllCourseBean.DataDTO){
            AllCourseBean.DataDTO dataDTO= (AllCourseBean.DataDTO) data.get(position);
            // name must not be null; it is trimmed before it is shown.
            holder.tv_name.setText("" +dataDTO.name.toString().trim());
            if (select == position) {
                holder.img_select.setVisibility(View.VISIBLE);
            } else {
                holder.img_select.setVisibility(View.GONE);
            }

            if (xiLieOnClickListener != null) {
                // The click handler is attached only if a listener is already set when the row is
                // bound.
                holder.layout_loc.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    // Passes the bean captured at bind time together with the position read at
                    // click time.
                    xiLieOnClickListener.xilie(dataDTO, pos);
                });

            }
        }else if(data.get(position) instanceof QuestionnaireListBean.DataBean){
            QuestionnaireListBean.DataBean dataDTO= (QuestionnaireListBean.DataBean) data.get(position);
            // getName() is shown untrimmed, unlike the name in the course branch.
            holder.tv_name.setText("" +dataDTO.getName());
            if (select == position) {
                holder.img_select.setVisibility(View.VISIBLE);
            } else {
                holder.img_select.setVisibility(View.GONE);
            }

            if (xiLieOnClickListener != null) {
                holder.layout_loc.setOnClickListener(v -> {
                    int pos = holder.getLayoutPosition();
                    xiLieOnClickListener.xilie(dataDTO, pos);
                });

            }
        }
    }


    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public LinearLayout layout_loc;
        public ImageView img_select;

        public LocationHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    public interface XiLieOnClickListener<T> {
        void xilie(T data, int pos);
    }
}
