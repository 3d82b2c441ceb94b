/*
 * Shows a ProtocolDialog built from the user agreement and privacy links passed as intent extras,
 * and finishes when the user confirms, cancels or the dialog reports finish; only confirm also
 * calls customViewModel.setYinSi with an empty string.
 */
package com.bw.diary.ui.activity;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.dialog.ProtocolDialog;

public class HuaWeiActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_huawei;
    }


    @Override
    protected void initView() {
        // Both extras are read before the dialog is built, because setContentText needs them; each
        // is null when the caller omits it.
        userAgreementLink = getIntent().getStringExtra("userAgreementLink");
        privacyLink = getIntent().getStringExtra("privacyLink");

        new ProtocolDialog.Builder(HuaWeiActivity.this)
                .setContentText(HuaWeiActivity.this, userAgreementLink, privacyLink)
                .setListener(new ProtocolDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Every listener dismisses the dialog before finish, so the dialog is not
                        // left attached to a finishing activity.
                        dialog.dismiss();
                        customViewModel.setYinSi("");
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFinish(BaseDialog dialog, int finish) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private String userAgreementLink;
    private String privacyLink;

    @Override
    protected void initData() {

    }

}
