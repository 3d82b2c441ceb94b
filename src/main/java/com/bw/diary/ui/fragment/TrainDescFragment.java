/*
 * Shows one description image scaled to the screen width. initView only finds the image view. The
 * image arrives later, when a caller passes a source to loadData. loadData fetches it as a bitmap
 * through GlideUtil and sizes the view so the whole picture keeps its aspect ratio.
 */
package com.bw.diary.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;

import timber.log.Timber;

public class TrainDescFragment extends AppFragment {
    private AppCompatImageView ivImage;

    public static TrainDescFragment newInstance() {
        Bundle bundle = new Bundle();
        TrainDescFragment fragment = new TrainDescFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_desc;
    }

    @Override
    protected void initView() {
        ivImage = findViewById(R.id.iv_image);


    }

    @Override
    protected void initData() {

    }

    /**
     * Does nothing if called before initView has found the view, so callers must wait until the
     * view exists.
     */
    public void loadData(String desc) {
        if (ivImage != null) {
            GlideUtil.setImageScale(getActivity(), CommonUtils.getStr(desc), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // FIT_XY stretches the image to the view's bounds, so the height computed
                    // below is what keeps the picture from being distorted.
                    if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    ViewGroup.LayoutParams params = ivImage.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The target width is the screen width minus 40 dp. If that margin comes to
                    // 120 px on a 1080 px wide screen, vw is 960.
                    int vw = DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 40);
                    float scale = (float) vw / resource.getWidth();
                    // The height uses the same scale. For example, a 480 x 1200 bitmap with vw 960
                    // gets scale 2.0 and vh 2400.
                    int vh = Math.round(resource.getHeight() * scale);
                    params.height = vh;
                    ivImage.setLayoutParams(params);
                    ivImage.setImageBitmap(resource);

                    Timber.e("vw:" + vw + "   vh:" + vh + "  resource.getIntrinsicWidth():" + resource.getWidth() + "  resource.getIntrinsicHeight():" + resource.getHeight());
                }
            });

        }
    }
}
