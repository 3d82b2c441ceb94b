package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ScoreDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.score_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }


        private void loadView() {
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.score).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The package name comes from the clicked view's context. NEW_TASK lets
                        // the store open in its own task.
                        Uri uri = Uri.parse("market://details?id=" + view.getContext().getPackageName());//id是包名
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }catch (Exception e){
                        Toast.makeText(getContext(), "您的手机没有安装Android应用市场",Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    dismiss();
                }
            });
        }
    }
}
