/*
 * Shows a cancelable list dialog of days for one plan, fetched from the server, and reports the
 * day the user taps. The constructor inflates the layout, then loadView builds the adapter and
 * wires its item clicks, then loadData requests the day list for planId. The parsed response is
 * kept in planTaskDayListBea, and the click handler indexes its data by the tapped adapter
 * position. A tap dismisses the dialog and passes that item's num as text, plus the position, to
 * the caller's POSClickListener.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.PlanTaskDayListBean;
import com.bw.diary.ui.adapter.SelectDayAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public final class SelectDayDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>   {

        private RecyclerView recyclerView;

        private SelectDayAdapter mSelectDayAdapter;
        public int selAvatarPosition=0;
        private Context mContext;
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener( POSClickListener listener){
            mPOSClickListener = listener;
        }
        private String planId;

        public Builder(Context context, String planId ) {
            super(context);
            mContext=context;
            this.planId=planId;
            setContentView(R.layout.select_day_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must run before loadData because the network callback writes into
            // mSelectDayAdapter, which loadView creates.
            loadView();
            loadData();
            loadListener();
        }

        /**
         * 获取打卡数据
         */
        private PlanTaskDayListBean planTaskDayListBea;

        /**
         * Fills the list only when the parsed response code is 200. Any other code, or a failed
         * request, leaves the adapter empty.
         */
        private void loadData() {
            AppNetApi.getPlanTaskDayList(planId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {

                    planTaskDayListBea = GsonUtils.jsonToBean(response, PlanTaskDayListBean.class);
                    if (planTaskDayListBea.getCode() == 200) {
                        mSelectDayAdapter.setNewData(planTaskDayListBea.getData());
                    }
                }
            });
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mSelectDayAdapter = new SelectDayAdapter(getContext());
            recyclerView.setAdapter(mSelectDayAdapter);
            mSelectDayAdapter.setPOSClickListener(new SelectDayAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    // With no listener registered a tap is ignored and the dialog stays open.
                    // Otherwise the dialog is dismissed first, then num is turned into text by
                    // appending an empty string.
                    if(mPOSClickListener!=null) {
                        dismiss();
                        mPOSClickListener.Pos(planTaskDayListBea.getData().get(position).getNum()+"",position);
                    }
                }
            });

        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            return dialog;
        }

        private void loadListener() {

        }

        /**
         * Callback for the chosen day: num is the item's num as text, and position is its index in
         * the adapter list.
         */
        public interface POSClickListener {

            void Pos(String num,int position);
        }
    }
}
