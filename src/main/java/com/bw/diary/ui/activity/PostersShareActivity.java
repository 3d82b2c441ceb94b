/*
 * Shows a generated share poster for one diary entry and saves it to the device gallery. start
 * passes a poster URL and a diary id as extras; initView reads them and finds the image view, then
 * initData asks DiaryApi for the poster and, on a successful response, replaces postersUrl with
 * the returned URL and loads it into the view. The share button downloads postersUrl as a bitmap
 * with Glide and writes it as a JPEG named by a random UUID. On Android 10 and later it goes
 * through MediaStore; on older versions it is written as a DCIM file and then media-scanned. The
 * exit button posts a MessageEvent and closes the diary writing screen as well as this one.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.PostersBean;
import com.bw.diary.net.okhttputil.bean.SaveDiaryCBTParamBean;

import core.app.aop.SingleClick;
import core.app.common.BaseActivity;
import core.app.event.MessageEvent;
import core.app.http.request.HttpCallbacks;
import app.net.api.DiaryApi;
import core.app.manager.ActivityStack;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.Call;

/**
 * describe：海报分享
 */
public class PostersShareActivity extends BaseActivity {

    /**
     * Assigned in initView; it must be set before loadPosters' callback loads the image into it.
     */
    public ImageView posterView;
    /**
     * Starts as the value passed to start and is overwritten by the server's URL when loadPosters
     * succeeds; loadAndSaveBitmap downloads whatever value it holds at click time.
     */
    public String postersUrl;
    public String diaryId;

    /**
     * A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is added only
     * in that case.
     */
    public static void start(Context context, String postersUrl, String diaryId) {
        Intent intent = new Intent(context, PostersShareActivity.class);
        intent.putExtra("postersurl", postersUrl);
        intent.putExtra("diaryId", diaryId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.posters_share_activity;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.rl_cbt_back,
                R.id.tv_diary_cbt_exit,
                R.id.tv_share);
        // These keys must match those written in start; a missing extra yields null.
        postersUrl = getIntent().getStringExtra("postersurl");
        diaryId = getIntent().getStringExtra("diaryId");
        posterView = findViewById(R.id.iv_posters);
    }

    @Override
    public void initData() {
        // Runs after initView, so diaryId and posterView are already set when the request starts.
        loadPosters(diaryId);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cbt_back:
                finish();
                break;
            case R.id.tv_diary_cbt_exit:
                // Posts MessageEvent code 1 for subscribers, then finishes DiaryWriteActivity
                // through the activity stack before finishing this screen.
                EventBus.getDefault().post(new MessageEvent(1));
                ActivityStack.getInstance().finishActivity(DiaryWriteActivity.class);
                finish();
                break;
            case R.id.tv_share:
                loadAndSaveBitmap();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size; the view must already be laid
     * out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    private void loadPosters(String diaryId) {
        // Only diaryId is set on the request parameter before it is serialized to JSON for
        // getShareImage.
        SaveDiaryCBTParamBean.ParamA param = new SaveDiaryCBTParamBean.ParamA();
        param.diaryId = diaryId;
        String json = JsonUtils.toJson(param);
        showLoading("");
        DiaryApi.getShareImage(json, new HttpCallbacks.HttpCallback() {
            @Override
            public void onResponse(final String result) {
                hideLoading();
                Timber.i("onResponse2" + result);
                // The response is parsed only when it is non-empty and contains the text "result",
                // and the URL is replaced only when bean.result is true. Any other response leaves
                // postersUrl at its intent value and shows nothing to the user.
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains("result")) {
                        PostersBean bean = JsonUtils.fromJson(result, PostersBean.class);
                        if (bean != null) {
                            if (bean.result) {
                                postersUrl = bean.postersUrl;
                                ImageLoadUtils.loadUrlWithPlaceholder(PostersShareActivity.this, posterView, postersUrl, R.drawable.common_detaful);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(final Call call, final Exception e) {
                // Failure only hides the loading indicator; postersUrl keeps the value from the
                // intent.
                hideLoading();
            }
        });
    }

    /**
     * Downloads postersUrl as a Bitmap and saves it under a fresh UUID name, a 36-character string
     * with no file extension.
     */
    private void loadAndSaveBitmap() {
        Glide.with(this)
            .asBitmap()
            // 图片地址
            .load(postersUrl)
            .into(new SimpleTarget<Bitmap>() {

                @Override
                public void e(@Nullable Drawable placeholder) {
                    super.e(placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // A null bitmap shows the save-failed toast instead of saving.
                    if (resource == null) {
                        toast("保存失败");
                    } else {
                        String name = UUID.randomUUID().toString();
                        saveBitmapToFile(resource, name);
                    }
                }
            });
    }

    /**
     * From API 29 on, this delegates to saveBitmapToMediaStore and returns true whatever that call
     * does. Below that, two brand checks pick DCIM/Camera/ and every other brand uses DCIM/. For
     * example, the name "abc" on another brand gives the external storage path followed by
     * /DCIM/abc.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String name) {
        String guanji;
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            guanji = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) { // 华为手机
            guanji = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else { // 默认保存目录
            guanji = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
        }
        String fileName = guanji + name;
        String brand = Build.BRAND;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToMediaStore(name, bitmap);
            return true;
        }

        Log.v("saveBitmap brand", "" + brand);
        File file = new File(fileName);
        // Any existing file at the same path is removed first, so the stream writes a fresh file.
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean saved;
            try {
                // Writes a JPEG at quality 90. If compress returns false, no gallery entry or
                // toast happens, but the method still reaches the broadcast and returns true.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws.
                fos.close();
            }
            if (saved) {

                // 把文件插入到系统图库
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    // Registers the written file with the media store so the gallery lists it.
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                }
                toast(R.string.diary_wirte_save_posters);
            }
        } catch (FileNotFoundException e) {
            // Each catch logs the error, prints the stack trace and returns false, which skips the
            // scan broadcast.
            Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            Log.e("IOException", "IOException:" + e.getMessage().toString());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Log.e("IOException", "IOException:" + e.getMessage().toString());
            e.printStackTrace();
            return false;
        }

        //最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName));
        sendBroadcast(intent);
        return true;
    }


    //保存文件
    public void saveBitmapToMediaStore(String fileName, Bitmap bitmap) {
        // Inserts a media row with a display name and MIME type, then writes the JPEG into the
        // returned URI. From API 29 on, RELATIVE_PATH places it under DCIM/; otherwise DATA holds
        // the public Pictures directory path.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/");
            } else {
                contentValues.put(MediaStore.Images.ImageColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // When insert returns null or no stream can be opened, nothing is written and no toast
            // appears. Any exception is swallowed, so the caller gets no failure signal.
            if (uri != null) {
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                    } finally {
                        // Closed in finally so the stream is released even when compress or flush
                        // throws.
                        outputStream.close();
                    }
                    toast(R.string.diary_wirte_save_posters);
                }
            }
        } catch (Exception e) {
            // no-op
        }
    }
}
