/*
 * Builds a cancelable dialog that shows a title and three tappable views, of which only one
 * reports back to the caller. The constructor inflates the layout, finds the title view, writes
 * the title into it and then wires the clicks, in that order, because the text can only be set
 * once the view has been found. Tapping ca_tcxz sends "1" to the optional listener, and every one
 * of the three taps dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class SelfHelpDialog{

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private TextView ca_name;
        private Context mContext;
        private String mTitle;
        private POSClickListener mPOSClickListener;

        public interface POSClickListener {
            /**
             * Receives "1" from the ca_tcxz tap, and no other view calls it.
             */
            void Pos(String type);
        }

        public void setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
        }

        public Builder(Context context, String title) {
            super(context);
            mContext = context;
            mTitle = title;
            setContentView(R.layout.self_helf_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }


        private void loadListener() {
            // The title view also works as a close button.
            findViewById(R.id.ca_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.ca_tcxz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {

                        mPOSClickListener.Pos("1");
                    }

                    dismiss();
                }
            });
            // ca_jl only closes the dialog and reports nothing.
            findViewById(R.id.ca_jl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadData() {
            // Relies on loadView having assigned ca_name, which the constructor ensures by calling
            // loadView first.
            ca_name.setText(mTitle);
        }

        private void loadView() {
            ca_name = findViewById(R.id.ca_name);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


    }
}
