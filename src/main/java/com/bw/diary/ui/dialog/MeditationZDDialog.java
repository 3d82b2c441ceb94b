/*
 * Builds a cancelable dialog that shows the image URLs from a MeditationGuideBean as a swipeable
 * banner with a line indicator under it. The Builder constructor inflates the layout and then
 * wires the views, so the banner and indicator are ready before create() is called. The indicator
 * follows the banner's ViewPager2 and is given the same item count that the banner adapter
 * receives. Both the back view and the in_meditation view simply dismiss the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MeditationGuideBean;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

public final class MeditationZDDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private MyViewPagerIndicator indicator;
        private Banner mBanner;
        private Context mContext;
        private MeditationGuideBean mMeditationGuideBean;

        public void setPOSClickListener(Builder.POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        private POSClickListener mPOSClickListener;

        /**
         * The layout must be set before loadView(), because loadView() looks up its views with
         * findViewById and calls methods on them straight away.
         */
        public Builder(Context context, MeditationGuideBean meditationGuideBean) {
            super(context);
            mContext = context;
            mMeditationGuideBean = meditationGuideBean;
            setContentView(R.layout.meditation_zd_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {

        }

        private void loadView() {
            indicator =  findViewById(R.id.indicator_line);
            mBanner = findViewById(R.id.banner);
            // The back view and the in_meditation view both just close the dialog.
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.in_meditation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The indicator takes its page count from the same items list that feeds the adapter
            // below, so with three URLs it draws three segments and follows the banner's
            // ViewPager2 as pages change.
            indicator.setViewPager(mBanner.getViewPager2(),mMeditationGuideBean.getData().getItems().size());
            mBanner.setAdapter(new BannerImageAdapter<String>(mMeditationGuideBean.getData().getItems()) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    // Each item is an image URL that Glide loads into the holder's ImageView with
                    // a 3-pixel corner radius; the request is bound to the lifecycle of the
                    // holder's item view.
                    Glide.with(holder.itemView).load(data).apply(RequestOptions.bitmapTransform(new RoundedCorners(3))).into(holder.imageView);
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

        @Override
        public BaseDialog create() {

            final BaseDialog dialog = super.create();

            return dialog;
        }

        private void loadData() {

        }

        /**
         * Callback that hands a single string to the caller.
         */
        public interface POSClickListener {
            void Pos(String str);
        }
    }
}
