/*
 * Lists search results with a name, a circular avatar and a role label using the item_study row
 * layout, and reports taps by row index. The constructor's list is kept by reference.
 * setNotifyData clears and refills that same list, then redraws. Binding attaches a click handler
 * only when a listener is already set. The item_study layout therefore has to provide views with
 * the ids name, role, head and layout_search, or the holder fields stay null and binding fails.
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

public class SearchCourseListAdapter extends RecyclerView.Adapter <SearchCourseListAdapter.SearchHolder>{

    public Context context;
    public List<SearchBean.DataDTO> dataDTOList;
    public SearchCourseListAdapter.SearchItemOnClickListener searchItemOnClickListener;
    public SearchCourseListAdapter(Context context, List<SearchBean.DataDTO> dataDTOList) {
        this.context=context;
        this.dataDTOList=dataDTOList;
    }

    public void setNotifyData(List<SearchBean.DataDTO> data1){

        // Emptying first makes each call a full replacement; because the list is shared with the
        // caller, the caller's list is emptied and refilled as well.
        if (dataDTOList!=null||dataDTOList.size()>0){
            dataDTOList.clear();
        }
        dataDTOList.addAll(data1);
        notifyDataSetChanged();
    }

    public void setSearchItemOnClickListener(SearchCourseListAdapter.SearchItemOnClickListener searchItemOnClickListener) {
        this.searchItemOnClickListener = searchItemOnClickListener;
    }

    @NonNull
    @Override
    public SearchCourseListAdapter.SearchHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the stored context and attachToRoot false, so RecyclerView itself adds the
        // row to the parent later.
        return new SearchCourseListAdapter.SearchHolder(LayoutInflater.from(context).inflate(R.layout.item_study, viewGroup,false));
    }
    @Override
    public void onBindViewHolder(@NonNull SearchCourseListAdapter.SearchHolder holder, int position) {
        // The empty-string prefix means a null name shows as "null" rather than reaching setText
        // as null.
        holder.name.setText(""+dataDTOList.get(position).getName());
        GlideUtil.setImageCircle(context,holder.head,dataDTOList.get(position).getAvatar());
        // Role "1" shows the label text; any other role clears it, so a reused holder does not
        // keep the previous row's label.
        if (dataDTOList.get(position).getRole().equals("1")){
            holder.role.setText("咨询师");
        }else {
            holder.role.setText("");
        }


        // A listener set after a row is bound only takes effect when that row is bound again.
        if (searchItemOnClickListener != null) {
            holder.layout_search.setOnClickListener(v -> {
                int layoutPosition = holder.getLayoutPosition();
                searchItemOnClickListener.search(layoutPosition);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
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
