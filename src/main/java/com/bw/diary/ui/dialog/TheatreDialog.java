/*
 * Builds a bottom-animated, non-cancelable sheet from theatre_dialog that lists the given
 * ChaptersBean.DataBean items in a two-column vertical grid through NewTheatreMoreAdapter.
 * loadView must run before loadData, because loadView creates the adapter that loadData fills. The
 * list is handed to the adapter once, at construction. Only off_btn closes the sheet.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ChaptersBean;
import com.bw.diary.ui.adapter.NewTheatreMoreAdapter;

import java.util.List;

public final class TheatreDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        private List<ChaptersBean.DataBean> data;
        private Context mContext;
        private RecyclerView recyclerView;
        private NewTheatreMoreAdapter mNewTheatreMoreAdapter;

        public Builder(Context context, List<ChaptersBean.DataBean> data) {
            super(context);
            mContext = context;
            this.data=data;
            setContentView(R.layout.theatre_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // With cancel turned off, back press does not close the sheet, so off_btn is the only
            // exit.
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.off_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadView() {
            recyclerView = findViewById(R.id.recyclerView);
            // Span count 2 places items side by side: for example, five items fill three rows, and
            // the last row holds one item.
            GridLayoutManager manager=new GridLayoutManager(getContext(),2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            mNewTheatreMoreAdapter=new NewTheatreMoreAdapter();
            recyclerView.setAdapter( mNewTheatreMoreAdapter);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData(){
            // Runs once, so the grid shows the list given to the constructor.
            mNewTheatreMoreAdapter.setNewData(data);
        }

    }
}
