/*
 * Shows a cancelable dialog of fixed duration choices from 3 to 120 minutes and returns the label
 * and its length in seconds for the one tapped. loadData builds two parallel lists, list for
 * labels and listTime for seconds, adding to both in the same order, and hands only the labels to
 * the adapter. The click handler uses the adapter position as an index into both lists, so they
 * must keep the same length and order. Construction runs loadView before loadData because loadData
 * writes into the adapter that loadView creates.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.ui.adapter.SelectMxTimeAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SelectMxTimeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>   {

        private RecyclerView recyclerView;

        private SelectMxTimeAdapter mSelectMxTimeAdapter;
        public int selAvatarPosition=0;
        private Context mContext;
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener( POSClickListener listener){
            mPOSClickListener = listener;
        }

        public Builder(Context context) {
            super(context);
            mContext=context;

            setContentView(R.layout.select_mx_time_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }
        /**
         * Labels shown to the user; index i here matches index i in listTime.
         */
        private List<String> list;
        /**
         * Seconds for each label, computed as 60 times the minutes; for example "20 minutes" maps
         * to 60 * 20 = 1200.
         */
        private   List<Integer> listTime;
        private void loadData() {
            list =new ArrayList<>();
            listTime =new ArrayList<>();
            list.add("3 minutes");
            listTime.add(60 * 3);

            list.add("4 minutes");
            listTime.add(60 * 4);

            list.add("5 minutes");
            listTime.add(60 * 5);
            list.add("6 minutes");
            listTime.add(60 * 6);
            list.add("7 minutes");
            listTime.add(60 * 7);
            list.add("8 minutes");
            listTime.add(60 * 8);
            list.add("9 minutes");
            listTime.add(60 * 9);
            list.add("10 minutes");
            listTime.add(60 * 10);
            list.add("11 minutes");
            listTime.add(60 * 11);
            list.add("12 minutes");
            listTime.add(60 * 12);
            list.add("13 minutes");
            listTime.add(60 * 13);
            list.add("14 minutes");
            listTime.add(60 * 14);
            list.add("15 minutes");
            listTime.add(60 * 15);
            list.add("20 minutes");
            listTime.add(60 * 20);
            list.add("25 minutes");
            listTime.add(60 * 25);
            list.add("30 minutes");
            listTime.add(60 * 30);
            list.add("60 minutes");
            listTime.add(60 * 60);
            list.add("90 minutes");
            listTime.add(60 * 90);
            list.add("120 minutes");
            listTime.add(60 * 120);

            // Only the labels reach the adapter. The seconds stay in listTime and are looked up on
            // click.
            mSelectMxTimeAdapter.setNewData(list);
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            mSelectMxTimeAdapter = new SelectMxTimeAdapter(getContext());
            recyclerView.setAdapter(mSelectMxTimeAdapter);

            mSelectMxTimeAdapter.setPOSClickListener(new SelectMxTimeAdapter.POSClickListener() {
                @Override
                public void Pos(int position) {
                    // With no listener registered a tap is ignored and the dialog stays open;
                    // otherwise it dismisses before the callback. For position 13 the caller gets
                    // "20 minutes" and 1200.
                    if(mPOSClickListener!=null) {
                        dismiss();
                        mPOSClickListener.Pos(list.get(position),listTime.get(position));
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
         * Callback with the chosen label and its duration in seconds.
         */
        public interface POSClickListener {

            void Pos(String name,int Time);
        }
    }
}
