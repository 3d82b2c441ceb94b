/*
 * Builds a cancelable dialog that shows one given name and offers four action rows. Tapping any
 * action row sends a fixed code string to an optional POSClickListener and then closes the dialog.
 * Tapping the name row only closes it. The constructor inflates the layout, binds the name view,
 * fills it and then wires the clicks, in that order, because loadData reads the ca_name field that
 * loadView assigns.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ChatCaDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        /**
         * The listener may be set after construction. Each click handler reads mPOSClickListener
         * when the tap happens, not when the handler is wired.
         */
        public void setPOSClickListener( POSClickListener l){
            mPOSClickListener=l;
        }

        private String name;

        private TextView ca_name;

        /**
         * loadView must run before loadData, because loadData dereferences ca_name, which stays
         * null until loadView assigns it.
         */
        public Builder(Context context, String name) {
            super(context);
            mContext = context;
            this.name=name;
            setContentView(R.layout.chat_ca_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // The name row is clickable, but it only dismisses and never notifies the listener.
            findViewById(R.id.ca_name).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                  dismiss();
                }
            });

            // Codes sent per row: ca_jl → "1", ca_jm → "2", ca_tcxz → "3", down_wheat → "4". Each
            // handler null-checks the listener, so the dialog still closes when none was set.
            findViewById(R.id.ca_jl).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        mPOSClickListener.Pos("1");
                    }
                    dismiss();
                }
            });

            findViewById(R.id.ca_jm).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        mPOSClickListener.Pos("2");
                    }
                    dismiss();
                }
            });

            findViewById(R.id.ca_tcxz).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        mPOSClickListener.Pos("3");
                    }
                    dismiss();
                }
            });

            findViewById(R.id.down_wheat).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        mPOSClickListener.Pos("4");
                    }
                    dismiss();
                }
            });

        }

        private void loadData() {
            ca_name.setText(name);
        }

        private void loadView() {
            ca_name = (TextView) findViewById(R.id.ca_name);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * The argument is the row code from the handlers above, not the displayed name.
         */
        public interface POSClickListener {
          void Pos(String name);
        }
    }
}
