/*
 * Shows search results as rows with a name, a circular avatar and a role label, and reports taps
 * back by row index. The adapter works directly on the list handed to its constructor.
 * setNotifyData empties that same list, refills it and then redraws every row, so the caller's
 * reference sees the new contents too. A click listener has to be set before rows are bound,
 * because onBindViewHolder attaches a click handler only when one is present at that moment.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.SearchBean;
import com.bw.diary.utils.GlideUtil;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter <SearchAdapter.SearchHolder>{

    public Context context;
    /**
     * Same list object the caller passed in; setNotifyData mutates it in place rather than
     * replacing it.
     */
    public List<SearchBean.DataDTO> dataDTOList;
    public SearchAdapter.SearchItemOnClickListener searchItemOnClickListener;
    public SearchAdapter(Context context, List<SearchBean.DataDTO> dataDTOList) {
        this.context=context;
        this.dataDTOList=dataDTOList;
    }

    public void setNotifyData(List<SearchBean.DataDTO> data1){

        // Clearing first makes each call replace the results instead of appending to them; data1
        // must not be null, since addAll reads it.
        if (dataDTOList!=null||dataDTOList.size()>0){
            dataDTOList.clear();
        }
        dataDTOList.addAll(data1);
        notifyDataSetChanged();
    }

    public void setSearchItemOnClickListener(SearchAdapter.SearchItemOnClickListener searchItemOnClickListener) {
        this.searchItemOnClickListener = searchItemOnClickListener;
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.name.setText(""+dataDTOList.get(position).getName());
        GlideUtil.setImageCircle(context,holder.head,dataDTOList.get(position).getAvatar());
        // Only a role equal to the string "1" gets the label; every other value blanks it, which
        // also resets text left over from a recycled row.
        if (dataDTOList.get(position).getRole().equals("1")){
            holder.role.setText("咨询师");
        }else {
            holder.role.setText("");
        }


        if (searchItemOnClickListener != null) {
            holder.layout_search.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time, so it stays
                // correct if rows shift without a rebind.
                int layoutPosition = holder.getLayoutPosition();
                searchItemOnClickListener.search(layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return  dataDTOList==null||dataDTOList.size()==0 ? 0:dataDTOList.size();
    }
    public interface SearchItemOnClickListener{
        void search(int pos);
    }
    class SearchHolder extends RecyclerView.ViewHolder {
        TextView name,role;
        ImageView head;
        RelativeLayout layout_search;
        public SearchHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            role=itemView.findViewById(R.id.role);
            head=itemView.findViewById(R.id.head);
            layout_search=itemView.findViewById(R.id.layout_search);
        }
    }
}
