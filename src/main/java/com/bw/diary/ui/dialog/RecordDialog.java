/*
 * Edits a consultant note for one user: the constructor loads the stored note into the text box,
 * and Save sends the trimmed text back and closes the dialog. Save does not wait for the server's
 * reply, and both request callbacks drop failures. The dialog is built non-cancelable, so the off
 * and save buttons are its shown ways to close.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.ConsultantNoteBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public final class RecordDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private String user_id;
        private EditText et_content;

        private Context mContext;
        /**
         * user_id must be set before loadData so the note request targets that user.
         */
        public Builder(Context context, String user_id) {
            super(context);
            mContext = context;

            this.user_id = user_id;

            setContentView(R.layout.record_dialog);
            setAnimStyle(BaseDialog.ANIM_TOP);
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

            findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed before saving, and dismiss runs right away rather than
                    // after the reply.
                    saveConsultantNote(et_content.getText().toString().trim().trim());
                    dismiss();
                }
            });
        }

        private void loadData() {
            // Loading goes through getSubComments, which fetches the stored note.
            getSubComments();
        }

        private void loadView() {
            et_content = findViewById(R.id.et_content);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments(){

            AppNetApi.getConsultantNote(user_id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {
                    ConsultantNoteBean bean = GsonUtils.jsonToBean(response,ConsultantNoteBean.class);
                    // The reply's content replaces whatever is in the box, including text typed
                    // before the reply arrives.
                    et_content.setText(bean.getContent());
                }
            });

        }

        public void saveConsultantNote(String content){

            // The save reply is ignored, so the caller gets no signal of success or failure.
            AppNetApi.saveConsultantNote(user_id,content, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {

                }
            });

        }

    }
}
