/*
 * Fetches the privacy policy link when the screen opens and keeps it for the policy row, which
 * opens it in BrowserActivity. The permission row opens the system settings page of this app,
 * where its permissions are managed. rl_back closes the screen.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

/**
 * Privacy settings: the privacy policy (link from getUserAgreementPrivacy) and the system page
 * where the app's permissions are granted or withdrawn.
 */
public class PrivacyActivity extends AppActivity {

    /**
     * Null until a reply with a true result and an agreementprivacy object arrives; a tap before
     * then passes null to BrowserActivity.
     */
    private String privacyLink;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.rl_back, R.id.tv_privacy_policy, R.id.tv_privacy_permission);
    }

    @Override
    protected void initData() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Replies that are empty or lack "result" are skipped before parsing, and a failed
                // request leaves the link unset.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean bean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    if (bean != null && bean.result && bean.agreementprivacy != null) {
                        privacyLink = bean.agreementprivacy.privacyLink;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_privacy_policy) {
            BrowserActivity.start(this, privacyLink);
        } else if (id == R.id.tv_privacy_permission) {
            // The settings action needs a "package:" URI naming this app, which fromParts builds
            // from getPackageName.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        }
    }
}
