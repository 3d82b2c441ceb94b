/*
 * Informed-consent screen shown before a letter is sent on: it loads a consent page into a WebView
 * and enables the continue button only when a countdown of 10 ends. The EmailSubmitBean and
 * receiverType received in start are passed to EmailSettleOldActivity when the user continues, and
 * the other button backs out.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.widget.view.CountdownView;

import okhttp3.Call;

public class EmailInformedActivity extends AppActivity {

    private AppCompatButton btnSubmit1;
    private AppCompatButton btnSubmit2;
    private CountdownView viewCountdown;
    private String receiverType;
    private EmailSubmitBean emailSubmitBean;
    private WebView webView;

    /**
     * The bean is put as an extra and read back with getSerializableExtra in initView.
     */
    public static void start(Context context, EmailSubmitBean emailSubmitBean, String receiverType) {
        Intent intent = new Intent(context, EmailInformedActivity.class);
        intent.putExtra("emailSubmitBean", emailSubmitBean);
        intent.putExtra("receiverType", receiverType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle(LanguageUtils.newInstance().getMyString("1000050490"));
        receiverType = getIntent().getStringExtra("receiverType");
        emailSubmitBean = (EmailSubmitBean) getIntent().getSerializableExtra("emailSubmitBean");
        btnSubmit1 = findViewById(R.id.btn_submit1);
        btnSubmit2 = findViewById(R.id.btn_submit2);
        viewCountdown = findViewById(R.id.view_countdown);
        webView = findViewById(R.id.webView);
        setOnClickListener(btnSubmit1, btnSubmit2);


        // When the countdown stops, it hides itself and enables btnSubmit2, which is what allows
        // continuing.
        viewCountdown.setTotalTime(10);
        viewCountdown.setTimeUnit(getString(R.string.email_informed_count_down));
        viewCountdown.setOnStopListener(() -> {
            viewCountdown.setVisibility(View.INVISIBLE);
            btnSubmit2.setEnabled(true);
        });
        viewCountdown.start();
        // The WebView is configured here, before initData's request loads the consent page into
        // it.
        initGeneralWebView(webView);
    }

    @Override
    protected void initData() {
        getInformedConsent();
    }

    private void getInformedConsent(){
        // The link is nested: the informedConsent field is parsed again as JSON for
        // informedConsentLink. If either is empty nothing loads, and a failed request is ignored,
        // leaving the page blank.
        AppNetApi.getInformedConsent("", new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                String informedConsent = GsonUtils.jsonString(response, "informedConsent");
                if(!TextUtils.isEmpty(informedConsent)){
                    String informedConsentLink = GsonUtils.jsonString(informedConsent, "informedConsentLink");
                    if(!TextUtils.isEmpty(informedConsentLink)){
                        webView.loadUrl(informedConsentLink);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });

    }

    private void initGeneralWebView(WebView wv) {
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // JavaScript on, zoom off, no cache, and DOM, app-cache and database storage off.
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setUseWideViewPort(false);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setDomStorageEnabled(false);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setDatabaseEnabled(false);
        wv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit1:
                onBackPressed();
                break;
            case R.id.btn_submit2:
                // Forwards the bean and receiverType unchanged from the launch intent.
                EmailSettleOldActivity.start(this, emailSubmitBean, receiverType,"","");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_informed_activity;
    }
}
