/*
 * Shows the user's saved addresses with name, phone, full address text and a default marker, and
 * reports row actions through three listeners. Taps on the edit icon and on the row go to
 * POSClickListener, with a flag telling them apart. Delete taps go to DeleteOnClickListener. Taps
 * on the marker go to AddressOnClickListener and are followed by modifyDefault, which moves the
 * default flag locally. setNewData copies the given items into the adapter's own list.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private AddressOnClickListener addressOnClickListener;
    private DeleteOnClickListener deleteOnClickListener;


    /**
     * Owned list that setNewData refills in place; modifyDefault edits its items directly.
     */
    private List<UserAddressListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setDeleteOnClickListener(DeleteOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }


    public void setAddressOnClickListener(AddressOnClickListener addressOnClickListener) {
        this.addressOnClickListener = addressOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<UserAddressListBean.DataDTO> data) {
        // Copies the items rather than keeping the caller's list, and a null argument throws from
        // addAll.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Marks only the item at select as default, clears the flag on every other item, then redraws
     * all rows. For four items and select 2, items 0, 1 and 3 become false and item 2 becomes
     * true. A select outside 0..size-1 leaves all of them false.
     */
    public void modifyDefault(int select) {
        for (int i = 0; i < mData.size(); i++) {
            if (select == i) {
                mData.get(i).setDefault(true);
            } else {
                mData.get(i).setDefault(false);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        UserAddressListBean.DataDTO item = mData.get(position);
        // Province, city, region and detail are joined with no separator; the leading empty string
        // makes the whole expression string concatenation.
        holder.tv_address.setText("" + item.getProvince() + item.getCity() + item.getRegion() + item.getDetail());
        holder.name.setText(item.getName() + "");
        holder.phone.setText(item.getTelephone() + "");
        // The marker icon is set in both branches so recycled rows never keep a stale state.
        if (item.isDefault()) {
            holder.img_select.setImageResource(R.drawable.icon_address_default);
        } else {
            holder.img_select.setImageResource(R.drawable.icon_address_undefault);
        }


        // These listeners read holder.getLayoutPosition() at tap time instead of using the
        // bind-time position, so they report where the row sits in the current layout.
        holder.edit_addres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    // true marks an edit request; the row tap below sends false with the same id
                    // and position.
                    mPOSClickListener.Pos(true, "" + item.getId(), holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(false, "" + item.getId(), holder.getLayoutPosition());
                }
            }
        });
        holder.tv_address_delete.setOnClickListener(v -> {
            if (deleteOnClickListener != null) {
                int layoutPosition = holder.getLayoutPosition();
                // Only reports the position; removing the row is left to the listener's owner.
                deleteOnClickListener.delete(layoutPosition);
            }
        });
        holder.img_select.setOnClickListener(v -> {
            if (addressOnClickListener != null) {
                int layoutPosition = holder.getLayoutPosition();
                // The listener is told first, then the local default flag moves to this row so the
                // marker updates without waiting for new data. If no listener is set, nothing
                // changes.
                addressOnClickListener.address(layoutPosition);
                modifyDefault(layoutPosition);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_address;
        private TextView name;
        private TextView phone;
        private TextView isDefault;
        private ImageView edit_addres;
        private ImageView img_select;
        private TextView tv_address_delete;

        public ViewHolder(View view) {
            super(view);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            name = (TextView) view.findViewById(R.id.name);
            phone = (TextView) view.findViewById(R.id.phone);
            isDefault = (TextView) view.findViewById(R.id.isDefault);
            edit_addres = (ImageView) view.findViewById(R.id.edit_addres);
            img_select = (ImageView) view.findViewById(R.id.img_select);
            tv_address_delete = (TextView) view.findViewById(R.id.tv_address_delete);
        }

    }

    public interface POSClickListener {
        /**
         * isEdit is true for the edit icon and false for a tap on the row itself; id is the
         * address id as text.
         */
        void Pos(boolean isEdit, String id, int position);
    }

    public interface DeleteOnClickListener {
        void delete(int position);
    }

    public interface AddressOnClickListener {
        void address(int address);
    }

}
