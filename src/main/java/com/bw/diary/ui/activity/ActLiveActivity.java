/*
 * Opens the "link" extra in a WebView with JavaScript and DOM storage enabled, and media allowed
 * to play without a tap. Navigation stays inside the view. The system back key first steps back
 * through the web history and leaves only when none is left, while the on-screen back button
 * leaves at once. The WebView is destroyed before the activity's own teardown.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

/**
 * Shows a live broadcast: the live page of the "link" handed in, in a web view.
 */
public class ActLiveActivity extends AppActivity {

    private WebView mWebView;

    public static void start(Context context, String link) {
        Intent intent = new Intent(context, ActLiveActivity.class);
        intent.putExtra("link", link);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_activity;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_live);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Media may start without a user gesture, so playback can begin as soon as the page loads.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // With a plain WebViewClient set, links load inside this WebView instead of being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        // Without a link the view stays blank.
        if (link != null) {
            mWebView.loadUrl(link);
        }
        setOnClickListener(R.id.rl_back);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
