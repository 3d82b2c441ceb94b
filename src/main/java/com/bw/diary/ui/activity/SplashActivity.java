/*
 * Runs the app's launch screen. It may start analytics when a stored privacy flag is set, labels
 * the screen with the build type, then starts an asynchronous request for localized strings.
 * Separately, a one-second delayed task on the UI thread picks the next screen, so navigation
 * never waits for that request. A response whose parsed result is true is saved to a per-version,
 * per-language text file and reloaded, while failures go to LanguageUtils with the same path and
 * name. initActivity closes a duplicate launcher instance when the app's task is already running.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.LanguageStringBean;
import com.bw.diary.other.AppConfig;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.FileUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.ThreadUtil;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UserHelper;
import com.bw.widget.view.SlantedTextView;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Splash screen that shows the build type, fetches language strings, then closes after one second,
 * going to the home when a user is logged in and to login when not.
 */
public final class SplashActivity extends AppActivity {

    private LottieAnimationView mLottieView;
    private SlantedTextView mDebugView;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mLottieView = findViewById(R.id.lav_splash_lottie);
        mDebugView = findViewById(R.id.iv_splash_debug);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
            }
        }
    }

    @Override
    protected void initData() {
        // The stored value is cast to boolean, and the default of false means analytics starts
        // only once the flag has been saved as true.
        if ((boolean)SPUtils.getData(this, "USER_PRIVACY", false)){
            UmengClient.onAppStart(this);
        }

        // The label is set in every build but shown only in debug builds; INVISIBLE keeps its
        // layout space in release builds.
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }

        // This returns at once, so the callbacks can arrive after the delayed task below has
        // called finish().
        getLanguageConfig();

        // Runs 1000 ms later on the UI thread, whether or not the language request has finished.
        ThreadUtil.runUIThread(() -> {
            if (UserHelper.isLogin(SplashActivity.this)) {
                startActivity(new Intent(SplashActivity.this, BetterCareActivity.class));
                // Called right after startActivity so the slide animation applies to this switch.
                overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
            } else {
                LoginOneClckActivity.start(SplashActivity.this);
            }
            // Finishing removes the splash from the back stack, so pressing back on the next
            // screen does not return here.
            finish();
        }, 1000);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务栈中的第一个 Activity
        if (!isTaskRoot()) {
            // A launcher MAIN intent reaching a non-root splash means the app was opened again
            // from its icon while its task was alive. Finishing before super.initActivity brings
            // back the existing screens without building this one.
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    if (Intent.ACTION_MAIN.equals(intent.getAction())) {
                        finish();
                        return;
                    }
                }
            }
        }
        super.initActivity();
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getLanguageConfig() {
        // For example, version code 12 and language "en" give the folder "<language dir>/12/" and
        // the file "12en.txt".
        String filepath = LanguageUtils.getLanguageStringPath() + File.separator + AppUtils.getAppVersionCode(App.getContext()) + File.separator;
        String fileName = AppUtils.getAppVersionCode(App.getContext()) + AppUtils.getLang() + ".txt";
        AppNetApi.getLanguageConfig(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                LanguageUtils.getLanguageFail(SplashActivity.this, filepath, fileName);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Checking for "result" avoids parsing unrelated bodies; an empty or non-matching
                // response takes neither branch.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    LanguageStringBean bean = GsonUtils.jsonToBean(response, LanguageStringBean.class);
                    if (bean != null && bean.result) {
                        // The raw response is written to the cache file first, then LanguageUtils
                        // is initialized again.
                        FileUtils.writeTxtToFile(response, filepath, fileName);
                        LanguageUtils.newInstance().init();
                    } else {
                        LanguageUtils.getLanguageFail(SplashActivity.this, filepath, fileName);
                    }
                }
            }
        });
    }
}
