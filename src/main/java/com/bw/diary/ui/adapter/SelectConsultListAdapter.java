/*
 * Shows a selectable list of consultants with their qualification, name and avatar, and reports
 * the tapped consultant's cid string rather than a row index. The adapter owns its own list:
 * setNewData copies the given entries into it and redraws. Later edits to the caller's list are
 * therefore not seen until setNewData is called again. Rows inflate from the parent's context, so
 * no Context is passed in.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultantListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectConsultListAdapter extends RecyclerView.Adapter<SelectConsultListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is zero until setNewData runs.
     */
    private List<ConsultantListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl;

    public void setPOSClickListener(POSClickListener value) {
        this.mPOSClickListener = value;
    }

    @Override
    public SelectConsultListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_consult_list, viewGroup, false);
        return new SelectConsultListAdapter.ViewHolder(itemView);

    }

    public void setNewData(List<ConsultantListBean.DataDTO> data) {
        // Clearing and copying keeps mData as the same object; data must not be null, because
        // ArrayList.addAll throws on a null collection.
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(final SelectConsultListAdapter.ViewHolder viewHolder, final int position) {
        final ConsultantListBean.DataDTO item = mData.get(position);
        viewHolder.qualification.setText(item.getQualification());
        viewHolder.name.setText(item.getName());
        // A null or empty avatar is passed on as an empty string, together with the
        // mine_detaful_head drawable resource.
        GlideUtil.setImage(viewHolder.head_tv1, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), R.drawable.mine_detaful_head);
        // The handler is attached on every bind and checks for a listener only when tapped, so a
        // listener set later still works on rows that are already bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    // Reports the cid of the item captured at bind time; the listener receives an
                    // id, not a position.
                    mPOSClickListener.Pos(item.getCid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView qualification;
        private TextView name;
        private CircleImageView head_tv1;
        private ImageView edit_addres;
        private TextView isDefault;


        public ViewHolder(View view) {
            super(view);
            qualification = view.findViewById(R.id.qualification);
            name = view.findViewById(R.id.name);
            head_tv1 = view.findViewById(R.id.head_tv1);
        }
    }

    public interface POSClickListener {
        void Pos(String value);
    }

}
