/*
 * Shows the guide images for one meditation in a banner and leads on to the preparation screen.
 * The meditation id arrives in the "mid" extra and is read in initView, and initData requests the
 * guide with that id, so it needs initView to have run first. On a code 200 reply the page
 * indicator is tied to the banner's inner ViewPager2 and the banner gets one image page per
 * returned item. A failed request is logged and a toast asks the user to retry.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MeditationGuideBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import okhttp3.Call;

import timber.log.Timber;

public class MeditationZDActivity extends AppActivity {

    /**
     * Meditation id from the "mid" extra, used both for the guide request and for the preparation
     * screen.
     */
    private String mId = "";
    private Banner mBanner;
    private MyViewPagerIndicator indicator;


    /**
     * The new-task flag is added only when the caller is not an Activity, since starting from such
     * a context needs it.
     */
    public static void start(Context context, String mid) {
        Intent intent = new Intent(context, MeditationZDActivity.class);
        intent.putExtra("mid", mid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.meditation_zd_activity;
    }

    @Override
    protected void initView() {

        indicator = findViewById(R.id.indicator_line);
        mBanner = findViewById(R.id.banner);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mId = getIntent().getStringExtra("mid");

        findViewById(R.id.in_meditation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same id on, with an empty string as the third argument.
                MeditationPrepareActivity.start(v.getContext(), mId, "");
            }
        });

    }


    @Override
    protected void initData() {
        AppNetApi.getMeditationGuide(mId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
                // Logs the exception together with its message before telling the user to retry.
                Timber.e(e, "getMeditationGuide failed: %s", message);
                toast("加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String s) {

                Timber.i("onResponse2" + s.toString());
                MeditationGuideBean meditationGuideBean = GsonUtils.jsonToBean(s, MeditationGuideBean.class);
                // Any other code leaves the banner and indicator empty and shows no message.
                if (meditationGuideBean.getCode() == 200) {

                    // The indicator is given the item count so its markers match the number of
                    // banner pages.
                    indicator.setViewPager(mBanner.getViewPager2(),meditationGuideBean.getData().getItems().size());

                    mBanner.setAdapter(new BannerImageAdapter<String>(meditationGuideBean.getData().getItems()) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            // Each item string is handed to Glide as the image source and drawn
                            // with 3-pixel rounded corners.
                            Glide.with(holder.itemView)
                                    .load(data)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(3)))
                                    .into(holder.imageView);
                        }
                    });
                    mBanner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    mBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                        }
                    });
                }

            }
        });

    }



    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();


    }


}
