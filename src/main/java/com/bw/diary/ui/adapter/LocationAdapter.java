/*
 * Inflates item_location rows with name, address, container and selection views. It keeps a
 * selection string set through setSelect and a listener set from outside that receives a selection
 * string.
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

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationHolder>{
    /**
     * Must be assigned before rows are created, because onCreateViewHolder inflates from this
     * field rather than from the parent's context.
     */
    public Context context;
    /**
     * Replaced as a whole by setSelect.
     */
    public String select;
    public LocationOnClickListener locationOnClickListener;

    public void setLocationOnClickListener(LocationOnClickListener locationOnClickListener) {
        this.locationOnClickListener = locationOnClickListener;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return new LocationHolder(
                LayoutInflater.from(context).inflate(R.layout.item_location, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_address;
        public LinearLayout layout_loc;
        public ImageView img_select;

        public LocationHolder(View itemView) {
            super(itemView);

            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            this.layout_loc = (LinearLayout) itemView.findViewById(R.id.layout_loc);
            this.img_select = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    @Override
    public void onBindViewHolder(LocationHolder viewHolder, int i) {
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public interface LocationOnClickListener {
        /**
         * Receives the selected value as a string.
         */
        void loc(String sel);
    }
}
