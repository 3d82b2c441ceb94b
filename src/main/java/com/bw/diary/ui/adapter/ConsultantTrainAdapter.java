/*
 * Shows an array of comma-separated strings, one row per entry, splitting each entry into a time
 * part and a name part. setNewData swaps in the whole array, without copying or appending, and
 * redraws; until then the adapter is empty.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class ConsultantTrainAdapter extends RecyclerView.Adapter<ConsultantTrainAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until setNewData is called; getItemCount treats null as zero rows.
     */
    private String[] mData = null;
    private ConsultantTrainTwoAdapter mConsultantTrainTwoAdapter;
    public ConsultantTrainAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qualifications_one, parent, false));
    }


    public void setNewData(String[] data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Entry "a,b" shows "a" as the time and "b" as the name, and anything after a second comma
        // is dropped. Each entry needs text after its first comma: String.split drops trailing
        // empty strings, so "a" or "a," gives one element and ss[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] ss = mData[position].split(",");
        holder.tv_me_time.setText(ss[0]);
        holder.tv_me_name.setText(ss[1]);

    }

    @Override
    public int getItemCount()  {
        return mData == null ? 0 :mData.length ;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_me_time, tv_me_name;
        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_me_time = itemView.findViewById(R.id.tv_me_time);
            this.tv_me_name = itemView.findViewById(R.id.tv_me_name);
        }
    }


}
