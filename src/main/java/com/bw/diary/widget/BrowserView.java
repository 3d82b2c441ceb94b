/*
 * Configures a WebView at construction and ties it to the lifecycle owner passed to
 * setLifecycleOwner. When the owner resumes or pauses, the view and the WebView timers resume or
 * pause with it; when the owner is destroyed, the view unregisters, stops loading and destroys
 * itself. The nested view client keeps http and https links inside the view, and the nested chrome
 * client keeps the view it serves for subclasses.
 */
package com.bw.diary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 基于系统 WebView 的浏览器: JavaScript and DOM storage on, and it pauses, resumes and destroys
 * itself with the lifecycle it is given.
 */
public class BrowserView extends WebView implements DefaultLifecycleObserver {

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their declared width and zooms out to
        // fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Blocks loading http resources from an https page.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one, so
        // pausing one owner also stops timers for the others.
        resumeTimers();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
        pauseTimers();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removes the observer first, so no further lifecycle calls reach the destroyed view.
        owner.getLifecycle().removeObserver(this);
        stopLoading();
        destroy();
    }

    /** Page events; links stay inside the view. */
    public static class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the view load http(s) URLs itself. Any other scheme returns
            // true and the view loads nothing, so a tel: link does nothing here.
            return !(url.startsWith("http://") || url.startsWith("https://"));
        }
    }

    /** Title, icon and progress events of the view it is made for. */
    public static class BrowserChromeClient extends WebChromeClient {

        protected final BrowserView mWebView;

        public BrowserChromeClient(BrowserView view) {
            mWebView = view;
        }
    }
}
