/*
 * Shows the background pictures from a MeditationPicListBean in a horizontal list and reports the
 * url of the picture the user picks. All setup happens in loadView. It builds the horizontal
 * RecyclerView, attaches MxSelectBgHAdapter, forwards each adapter pick to the optional listener
 * and closes the dialog, then hands the list data to the adapter.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationPicListBean;
import com.bw.diary.ui.adapter.MxSelectBgHAdapter;

public final class MeditationSelectBgDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {
        private RecyclerView recyclerViewH1;
        private MxSelectBgHAdapter mMxSelectBgHAdapter;

        private POSClickListener mPOSClickListener;

        private Context mContext;


        private MeditationPicListBean meditationPicListBean;

        public interface POSClickListener {
            void Pos(String url);
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }


        /**
         * meditationPicListBean must not be null, because loadView reads its data during
         * construction.
         */
        public Builder(Context context, MeditationPicListBean meditationPicListBean) {
            super(context);
            mContext = context;
            this.meditationPicListBean = meditationPicListBean;
            setContentView(R.layout.meditation_select_bg_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadView() {


            recyclerViewH1 = findViewById(R.id.recyclerView);
            // The layout manager uses the constructor's context and is switched to horizontal, so
            // the pictures scroll sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewH1.setLayoutManager(linearLayoutManager);
            mMxSelectBgHAdapter = new MxSelectBgHAdapter();
            recyclerViewH1.setAdapter(mMxSelectBgHAdapter);

            // The listener field is read only when a picture is tapped, so setPOSClickListener may
            // be called after construction. The dialog closes on every pick, whether or not a
            // listener is set.
            mMxSelectBgHAdapter.setPOSClickListener(new MxSelectBgHAdapter.POSClickListener() {
                @Override
                public void Pos(String url) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(url);
                    }
                    Builder.this.dismiss();
                }
            });
            mMxSelectBgHAdapter.setNewData(meditationPicListBean.getData());

        }

        private void loadData() {

        }

        private void loadListener() {

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

    }


}
