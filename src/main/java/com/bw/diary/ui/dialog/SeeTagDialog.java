/*
 * Shows a dialog that slides in from the bottom and lays out the given strings as tags in a
 * TagFlowLayout, one inflated tv_tab TextView per string. Cancel is turned off, and the close icon
 * is the only control this builder wires to close it.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public final class SeeTagDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private List<String> mTabList;
        private TagFlowLayout mTabFlowLayout;
        private Activity mContext;

        /**
         * Takes an Activity because loadView inflates through getActivity(). The list is kept in a
         * field, and the adapter reads it to build the tags.
         */
        public Builder(Activity context, List<String> tabList) {
            super(context);
            mContext = context;
            mTabList = tabList;
            setContentView(R.layout.see_tab_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }


        private void loadListener() {
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }


        private void loadView() {
            mTabFlowLayout = (TagFlowLayout) findViewById(R.id.tab_flowlayout);
            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            TagAdapter tagAdapter=new TagAdapter<String>(mTabList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    // The view is inflated with the flow layout as parent and attachToRoot set to
                    // false. The layout params from tv_tab therefore apply, and the flow layout
                    // adds the view itself.
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab,mTabFlowLayout, false);

                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return s.equals("");
                }

            };
            mTabFlowLayout.setAdapter(tagAdapter);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

    }
}
