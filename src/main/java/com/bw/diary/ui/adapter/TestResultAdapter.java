/*
 * Lists questionnaire records and draws each one as either a completed result or an in-progress
 * test, depending on its status. setNewData swaps in the caller's whole list without paging and
 * redraws. onBindViewHolder then switches between the item_top and item_down blocks of one shared
 * layout. A tap opens BrowserActivity on either the web report page or the web test page for the
 * record's qid, with the user's mobile and token in the query.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.QuestionnaireRecordBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.ViewHolder> {
    private List<QuestionnaireRecordBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private int mTimeNight;


    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_home_result, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null list becomes an empty one, so binding and getItemCount never see null. A non-null
     * list is kept as the same object, so the adapter and the caller share it.
     */
    public void setNewData(List<QuestionnaireRecordBean.DataBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mData = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        QuestionnaireRecordBean.DataBean item = mData.get(position);

        // Status 1 is treated as finished and shows the result block with the name, completion
        // time and result. Example: a surpassNum of 85 is inserted just before the percent sign.
        if (1 == item.getStatus()) {
            holder.item_top.setVisibility(View.VISIBLE);
            holder.item_down.setVisibility(View.GONE);
            holder.name.setText(item.getName());
            holder.doneTime.setText("完成时间：" + item.getDoneTime());
            holder.resultStr.setText(item.getResultStr());
            holder.surpassNum.setText("超过了 " + item.getSurpassNum() + "% 的人");
        }

        // Status 2 shows the progress block. For example, currentPos 3 and questionNum 10 render
        // as 3/10. A record with any other status changes neither block's visibility.
        if (2 == item.getStatus()) {
            holder.item_down.setVisibility(View.VISIBLE);
            holder.item_top.setVisibility(View.GONE);
            holder.questionNum.setText(item.getCurrentPos() + "/" + item.getQuestionNum());
            holder.questionName.setText(item.getName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 opens the report page. Status 2 and every other value open the
                // test page for the same qid.
                if(1 == item.getStatus()){
                    String url_str = "https://app.example/#/pages/mentalTest/report?id=" + item.getQid()
                            + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext())
                            + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());
                    BrowserActivity.start(holder.itemView.getContext(), url_str, 5, "测试详情");
                }else{
                    String url_str = "https://app.example/#/pages/mentalTest/test?id=" + item.getQid()
                            + "&mobile=" + UserHelper.getUserMobile(holder.itemView.getContext())
                            + "&token=" + UserHelper.getUserToken(holder.itemView.getContext());
                    BrowserActivity.start(holder.itemView.getContext(), url_str, 5, "测试详情");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView doneTime;
        private TextView resultStr;
        private TextView surpassNum;
        private TextView questionNum;
        private TextView questionName;
        private TextView pepoleNum;
        private TextView times;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private ImageView bgm;
        private FrameLayout item_down;
        private LinearLayout item_top;

        public ViewHolder(View view) {
            super(view);
            //在这里findviewbyid
            this.name = (TextView) view.findViewById(R.id.name);
            this.doneTime = (TextView) view.findViewById(R.id.doneTime);
            this.resultStr = (TextView) view.findViewById(R.id.resultStr);
            this.surpassNum = (TextView) view.findViewById(R.id.surpassNum);
            this.questionNum = (TextView) view.findViewById(R.id.questionNum);
            this.questionName = (TextView) view.findViewById(R.id.questionName);
            // The casts must match the view types declared in item_test_home_result, or
            // constructing the holder throws ClassCastException.
            this.item_down = (FrameLayout) view.findViewById(R.id.item_down);
            this.item_top = (LinearLayout) view.findViewById(R.id.item_top);
        }
    }

    public interface POSClickListener {
        void Pos(int pos);
    }
}
