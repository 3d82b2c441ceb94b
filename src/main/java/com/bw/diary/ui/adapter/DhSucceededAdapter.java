/*
 * Lists the items unlocked by a redeemed exchange code. Each row shows the item's price, its unit
 * in parentheses, a numbered name and its intro entries joined into one line. Tapping a row's
 * background opens the home screen for types 1 and 2, or the self-help screen for type 3. If that
 * screen is already running, it is brought to the front instead of a new one being stacked on top.
 * setNewData replaces all rows and redraws the list.
 */
package com.bw.diary.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.ui.activity.HomeActivity;
import com.bw.diary.ui.activity.SelfHelpHomeActivity;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DhSucceededAdapter extends RecyclerView.Adapter<DhSucceededAdapter.ViewHolder> {

    private List<ActivateEchangeCodeBean.DataBean> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener mListener) {
        this.mPOSClickListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redemption_succeeded, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    /**
     * Clears and refills the rows, then redraws every one. A null list makes addAll throw after
     * the old rows have already been removed.
     */
    public void setNewData(List<ActivateEchangeCodeBean.DataBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ActivateEchangeCodeBean.DataBean item = mData.get(position);
        // Only a one-decimal price gets a trailing zero: "19.9" shows "19.90", "19.99" stays.
        String price = "" + item.getPrice();
        holder.price.setText("￥" + (price.matches(".*\\.\\d") ? price + "0" : price));
        // The unit is wrapped in parentheses, so a unit of "month" shows "(month)".
        holder.unit.setText("(" + item.getUnit() + ")");
        String str = "";
        // Numbering starts at 1 and is padded to two digits below 10: position 0 gives "01",
        // position 8 gives "09" and position 11 gives "12".
        str = position + 1 < 10 ? "0" + (position + 1) + "" : (position + 1) + "";
        holder.name.setText(str + item.getName());
        String intro = "";
        // Each entry is followed by "、", so ["a","b"] builds "a、b、", and the last character is cut
        // off below to give "a、b". A null intro list throws when the loop starts.
        for (String entry : item.getIntro()) {
            intro = intro + entry + "、";
        }
        // With an empty intro list, nothing is trimmed and the view's text is cleared.
        if (!TextUtils.isEmpty(intro)) {
            holder.intro.setText(intro.substring(0, intro.length() - 1) + "");
        } else {
            holder.intro.setText("");
        }
        holder.bg_rlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 2 both lead to the home screen. Any type other than 1, 2 or 3 does
                // nothing on tap.
                if (2 == item.getType() || 1 == item.getType()) {
                    // When ActivityManager already holds a home screen, the reorder flag moves
                    // that instance to the front instead of creating another.
                    if (ActivityManager.getInstance().getActivity(HomeActivity.class) != null) {
                        Intent intent = new Intent(v.getContext(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        v.getContext().startActivity(intent);
                    } else {
                        v.getContext().startActivity(new Intent(v.getContext(), HomeActivity.class));
                    }
                }
                if (3 == item.getType()) {
                    //情绪自愈
                    if (ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class) != null) {
                        Intent intent = new Intent(v.getContext(), SelfHelpHomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        v.getContext().startActivity(intent);
                    } else {
                        // With no running instance, the screen's own start helper launches it.
                        SelfHelpHomeActivity.start(v.getContext());
                    }
                }
            }
        });

    }


    public interface POSClickListener {
        void Pos(String id);
    }

    @Override
    public int getItemCount() {
        // Returns zero when there is no list, otherwise one row per stored item.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView price;
        private TextView unit;
        private RelativeLayout bg_rlyt;
        private TextView name;
        private TextView intro;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private CircleImageView head_iv3;

        /**
         * The views are looked up once, when the row is created, so binding reuses them instead of
         * searching the layout each time.
         */
        public ViewHolder(View view) {
            super(view);
            price = view.findViewById(R.id.price);
            unit = view.findViewById(R.id.unit);
            bg_rlyt = view.findViewById(R.id.bg_rlyt);
            name = view.findViewById(R.id.name);
            intro = view.findViewById(R.id.intro);
        }
    }

}
