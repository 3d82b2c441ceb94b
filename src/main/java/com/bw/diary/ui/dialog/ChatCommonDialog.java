/*
 * Builds a cancelable dialog from the qingsu_common_dialog layout and keeps the caller's activity
 * and list of reply strings. When isDimAmount is false, the window behind is left undimmed;
 * otherwise BaseDialog's dimming settings apply. The only interaction wired here is the close
 * icon, which dismisses the dialog. Both listeners are registered through setters and can be set
 * at any time after construction.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.hyphenate.easeui.adapter.ChatCommonAdapter;

import java.util.List;

/**
 * description : 常用回复对话框
 */
public final class ChatCommonDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private Activity activity;
        private POSClickListener mPOSClickListener;
        private List<String> commonList;
        private ChatCommonAdapter chatCommonAdapter;

        /**
         * Stores the callback that receives a boolean flag and a document id string; passing null
         * clears it.
         */
        public void setPOSClickListener(POSClickListener l) {
            mPOSClickListener = l;
        }

        private DialogOnClickListener dialogOnClickListener;

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        private RecyclerView rcy_common;
        private RelativeLayout layout_edit_common, layout_add_common;
        private boolean isDimAmount;

        /**
         * The caller's list reference is kept as given and is not copied. When isDimAmount is
         * false, the dim amount is set to 0 and dimming is disabled, so the screen behind stays
         * fully visible. When it is true, neither setter is called.
         */
        public Builder(Context context, boolean isDimAmount, Activity activity, List<String> commonList) {
            super(context);
            mContext = context;
            this.activity = activity;
            this.commonList = commonList;
            setContentView(R.layout.qingsu_common_dialog);

            if (!isDimAmount) {
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }

            // Layout, animation and cancelability are set before the load steps so that
            // findViewById in loadListener can find the inflated views.
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {

            // Closing through the icon dismisses without calling either listener.
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }

        private void loadData() {

        }

        private void loadView() {

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {

        }


        public interface POSClickListener {
            void Pos(boolean flag, String docId);
        }

        /**
         * Delivers a single message string to whoever registered through setDialogOnClickListener.
         */
        public interface DialogOnClickListener {
            void msg(String msg);
        }
    }
}
