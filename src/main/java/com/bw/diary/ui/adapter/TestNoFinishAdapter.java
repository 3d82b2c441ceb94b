/*
 * Shows a paged list of unfinished questionnaire records as cards with an icon, a name and brief
 * text. setNewData resets mData on page 1 and appends on later pages. It also sets isDown from the
 * page size before a full redraw, and onBindViewHolder fills each card from mData. Tapping a card
 * opens BrowserActivity on the web test page for that record, with the user's mobile and token
 * appended as query parameters.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GetUserQuesRecordListBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class TestNoFinishAdapter extends RecyclerView.Adapter<TestNoFinishAdapter.ViewHolder> {
    private List<GetUserQuesRecordListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;
    private String mType = "0";
    /**
     * True when the latest page held fewer than 10 records, for example 9 or 0. It controls the
     * down view on the last row.
     */
    boolean isDown = false;


    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_no_finish, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends to the existing rows unless page is 1. An empty later page adds nothing but still
     * sets isDown to true.
     */
    public void setNewData(List<GetUserQuesRecordListBean.DataDTO> list, int page) {
        if (page == 1) {
            mData.clear();
        }
        isDown = list.size() >= 10 ? false : true;
        mData.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetUserQuesRecordListBean.DataDTO item = mData.get(position);

        GlideUtil.loadImg(holder.bgm.getContext(), item.getIcon(), 10, holder.bgm);
        holder.name.setText(item.getName());
        holder.text.setText(item.getBrief());

        // The down view appears only on the last row and only after a short page. Hiding it on
        // every other row clears state left in recycled holders.
        if (position == mData.size() - 1) {
            holder.down.setVisibility(isDown ? View.VISIBLE : View.GONE);
        } else {
            holder.down.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is rebuilt on every tap, so it uses the mobile number and token stored
                // at that moment rather than at bind time.
                String url_str = "https://app.example/#/pages/mentalTest/test?id=" + item.getId()
                        + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext())
                        + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());
                BrowserActivity.start(holder.itemView.getContext(), url_str, 5, "测试详情");


            }
        });


    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView text;
        private ImageView bgm;
        private TextView down;

        public ViewHolder(View view) {
            super(view);
            //在这里findviewbyid
            this.name = (TextView) view.findViewById(R.id.name);
            this.text = (TextView) view.findViewById(R.id.text);
            this.bgm = (ImageView) view.findViewById(R.id.bgm);
            this.down = (TextView) view.findViewById(R.id.down);
        }
    }

    public interface POSClickListener {
        void Pos(String id);
    }
}
