/*
 * Shows a zoomable poster image and offers four taps: back, a buy entry, an online chat and a
 * share dialog. The `detail` intent extra feeds both the poster load and the share dialog, so
 * `initView` must read it before `initData` runs. The back, buy and chat taps each first send a
 * map from `AppNetApi.getMaiDianDefault("bettercare_training_camp_cl")` through
 * `AppNetApi.getMaiDian`, tagged with a different `kid` ("2", "1", "3"). `initData` sends a
 * separate "display" event.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ShareXunLianYingDialogFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.HashMap;

public class XunLianYingActivity extends AppActivity implements View.OnClickListener {
    private SubsamplingScaleImageView img_poster;
    private ImageView img_online_kefu;
    /**
     * `detail` is the image source string from the intent. It is loaded into the poster and passed
     * to the share dialog as "result".
     */
    private String id, detail;
    private RelativeLayout layout_taoke;
    private ImageView img_share;


    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // `getStringExtra` returns null when an extra is absent, so `detail` can stay null.
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            detail = getIntent().getStringExtra("detail");
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            // The `kid` value is the only thing that tells this back tap apart from the buy and
            // chat taps, which share the same event name.
            HashMap map = AppNetApi.getMaiDianDefault("bettercare_training_camp_cl");
            map.put("kid", "2");
            AppNetApi.getMaiDian(map, null);
            finish();
        });

        layout_taoke = findViewById(R.id.layout_taoke);
        layout_taoke.setOnClickListener(this);

        img_poster = findViewById(R.id.img_poster);

        img_online_kefu = findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(v -> {
            HashMap map = AppNetApi.getMaiDianDefault("bettercare_training_camp_cl");
            map.put("kid", "3");
            AppNetApi.getMaiDian(map, null);
            ChatActivity.actionStart(this, "10112341111", 1, "", "", null, null);
        });

        img_share = findViewById(R.id.img_share);
        img_share.setOnClickListener(v -> {
            ShareXunLianYingDialogFragment shareFragment = new ShareXunLianYingDialogFragment(this);
            Bundle bundle = new Bundle();
            // `detail + ""` turns a null `detail` into the text "null" instead of storing null in
            // the bundle.
            bundle.putString("result", detail + "");
            shareFragment.setArguments(bundle);
            // `showNow` commits the dialog transaction at once rather than queuing it.
            shareFragment.showNow(this.getSupportFragmentManager(), "shareCardDialogFragment");
        });
    }

    @Override
    protected void initData() {
        // Glide decodes the source into a `Bitmap`, and `CustomTarget` hands it to the subsampling
        // view through `ImageSource.bitmap`. That view is not an `ImageView` that Glide could fill
        // directly.
        Glide.with(this)
                .asBitmap().load(detail).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                img_poster.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
        // This event is sent on every `initData` call, whether or not the poster load succeeds.
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_training_camp_display"), null);

    }

    @Override
    public void onClick(View v) {
        // Only `layout_taoke` is registered with this listener; the other views use their own
        // lambdas.
        if (v.getId() == R.id.layout_taoke) {
            HashMap map = AppNetApi.getMaiDianDefault("bettercare_training_camp_cl");
            map.put("kid", "1");
            AppNetApi.getMaiDian(map, null);
            startActivity(new Intent(XunLianYingActivity.this, BuyMemberQuanActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_xun_lian_ying;
    }
}
