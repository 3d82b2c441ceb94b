/*
 * Shows one image, taken from the "url" intent extra, full screen at its natural pixel size. Glide
 * first decodes the image as a bitmap only to read its width and height and size the ImageView to
 * them. It then loads the same url into the view through GlideUtil. The back button closes the
 * screen.
 */
package com.bw.diary.ui.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.utils.GlideUtil;

public class ImageViewShowActivity extends AppActivity {

    private ImageView img;
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_image_show;
    }

    @Override
    protected void initView() {
        if (getIntent() != null){
            // If the extra is absent, getStringExtra returns null, so url can end up null even
            // though the field starts as "".
            url = getIntent().getStringExtra("url");
        }
        img = findViewById(R.id.img);
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                ViewGroup.LayoutParams params = img.getLayoutParams();
                // The view takes the bitmap's raw pixel size, e.g. an 800x600 bitmap gives an 800
                // by 600 px view, and is sized before the second load fills it.
                params.height = height;
                params.width = width;
                img.setLayoutParams(params);
                GlideUtil.setImage(ImageViewShowActivity.this,img,""+url);
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {

    }
}
