/*
 * A dialog that slides in from the bottom and lets the user pick one stamp from a two-level list.
 * A horizontal row of categories sits above a horizontal row of the stamps in the chosen category.
 * The constructor builds both rows, fills them from the given StampBean, and then wires the
 * confirm button. Selection state is kept in stampsBean, the stamps of the category on screen, and
 * in mPos, an index into that list. On confirm, the chosen stamp's name, goods id and image go to
 * the listener and the dialog closes.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.StampBean;
import com.bw.diary.ui.adapter.EmailChartAdapter;
import com.bw.diary.ui.adapter.EmailStampAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SelectStampDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        private StampBean mStampBean;
        private String mStampId;
        private EmailStampAdapter adapter;
        private RecyclerView recyclerView;
        private RecyclerView ChartRecyclerView;
        private List<StampBean.StampListBean.StampsBean> stampsBean = new ArrayList<>();
        private EmailChartAdapter mEmailChartAdapter;
        /**
         * Index of the chosen stamp within stampsBean. A value of -1 means nothing is chosen, and
         * the confirm button then does nothing.
         */
        private int mPos = -1;
        public Builder(Context context, StampBean stampBean, String stampId) {
            super(context);
            mContext = context;
            mStampBean = stampBean;
            mStampId = stampId;
            setContentView(R.layout.select_stamp_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            // The order matters: loadData uses adapter and mEmailChartAdapter, which only exist
            // once loadView has run.
            loadView();
            loadData();
            loadListener();
        }

        public interface POSClickListener {
            void Stamp(String name,String goodsId,String image);
        }

        public Builder setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
            return this;
        }


        private void loadListener() {
            findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPos<0){
                        return;
                    }
                    if (mPOSClickListener != null) {

                        // The "" + concatenation turns a null name or goods id into the text
                        // "null" rather than null. The image is passed unchanged.
                        mPOSClickListener.Stamp(""+stampsBean.get(mPos).getName(),""+stampsBean.get(mPos).getGoodsObiectId(),
                                stampsBean.get(mPos).getImage());

                    }
                    dismiss();
                }
            });

        }


        private void loadData() {
            
            // The first category is shown at start, so the stamp list and its first category must
            // each hold at least one entry, or get(0) throws.
            adapter.setData(mStampBean.getStamp_list());
            stampsBean = mStampBean.getStamp_list().get(0).getStamps();
            mEmailChartAdapter.setStampId(stampsBean.get(0).getId());
            adapter.setPOSClickListener(new EmailStampAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    // Switching category replaces stampsBean and resets mPos to -1. This keeps an
                    // index picked in the old category from being confirmed against the new list.
                    stampsBean = mStampBean.getStamp_list().get(position).getStamps();
                    mEmailChartAdapter.setData(mStampBean.getStamp_list().get(position).getStamps());
                    mPos = -1;
                    mEmailChartAdapter.setCurrentPosition(mPos);
                    adapter.setCurrentPosition(position);
                }
            });
            // preselect the stamp of the first category that matches the given id
            for (int i = 0; i < mStampBean.getStamp_list().get(0).getStamps().size(); i++) {
                // The goods id is compared as text, so an id of 12 matches mStampId "12". The loop
                // never breaks, so if several stamps match, the last one stays selected.
                if (mStampId.equals(""+mStampBean.getStamp_list().get(0).getStamps().get(i).getGoodsObiectId())){
                    mPos = i;
                }
            }
            mEmailChartAdapter.setData(mStampBean.getStamp_list().get(0).getStamps());
            mEmailChartAdapter.setCurrentPosition(mPos);
            mEmailChartAdapter.setPOSClickListener(new EmailChartAdapter.POSClickListener() {
                @Override
                public void Pos(int postion) {
                    // Records the tapped index for the confirm button and passes that stamp's id
                    // to the adapter.
                    mPos = postion;
                    mEmailChartAdapter.setStampId(stampsBean.get(postion).getId());
                }
            });
           
        }



        private void loadView() {
            recyclerView =findViewById(R.id.stamps_recyclerView);
            LinearLayoutManager 
                    linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new EmailStampAdapter(getContext());
            recyclerView.setAdapter(adapter);
            ChartRecyclerView =  findViewById(R.id.chart_recyclerView);
            LinearLayoutManager linearLayoutManager2 =
                    new LinearLayoutManager(getContext());
            linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
            ChartRecyclerView.setLayoutManager(linearLayoutManager2);
            mEmailChartAdapter = new EmailChartAdapter(getContext());
            ChartRecyclerView.setAdapter(mEmailChartAdapter);

        }
        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
