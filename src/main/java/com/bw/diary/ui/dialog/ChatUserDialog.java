/*
 * Builds a cancelable dialog for one audience member. It shows the user's name and a follow or
 * unfollow label chosen from the member's followed state. Three action rows send fixed codes to an
 * optional POSClickListener and then close; the name row only closes. The constructor binds the
 * views, fills them and then wires the clicks, and loadData needs the views bound first.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.AudienceListBean;

/**
 * description : 用户对话框
 */
public final class ChatUserDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        public void setPOSClickListener( POSClickListener l){
            mPOSClickListener=l;
        }

        private AudienceListBean.DataBean dataBean;

        private TextView ca_name,ca_jl;

        /**
         * dataBean and its user must be non-null, because loadData reads
         * dataBean.getUser().getName() during construction.
         */
        public Builder(Context context, AudienceListBean.DataBean dataBean) {
            super(context);
            mContext = context;
            this.dataBean=dataBean;
            setContentView(R.layout.chat_user_pop);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // The name row only dismisses and never reaches the listener.
            findViewById(R.id.ca_name).setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                  dismiss();
                }
            });

            // Codes sent per row: ca_jl → "1", ca_jm → "2", ca_tcxz → "3". ca_jl is also the
            // follow label, so "1" is sent whether it reads follow or unfollow. The listener must
            // check the followed state itself.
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

        }

        private void loadData() {
            ca_name.setText(dataBean.getUser().getName());
            // The label reads unfollow when isFollowed() is true and follow otherwise. It is set
            // once during construction and is not updated by the click.
            ca_jl.setText(dataBean.isFollowed()?"取消关注":"关注");

        }

        private void loadView() {
            ca_name = (TextView) findViewById(R.id.ca_name);
            ca_jl = (TextView) findViewById(R.id.ca_jl);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Receives the row code from the handlers above, not a user name.
         */
        public interface POSClickListener {
          void Pos(String name);
        }
    }
}
