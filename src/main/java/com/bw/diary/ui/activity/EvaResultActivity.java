/*
 * Shows an evaluation's result image and offers three actions: open a share card, retake the
 * evaluation, or save the whole page as a picture. Saving first shows an explanatory dialog, but
 * only when the stored share flag is 0 and storage access is missing. It then always requests the
 * two storage permissions. Once every permission is granted, getBitmapByView renders the scroll
 * content into a bitmap. SavaImage writes that bitmap to the app's external files directory and
 * also adds it to the system gallery. Either permission answer sets the flag to 1.
 */
package com.bw.diary.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ShareCardDialogFragment;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.GlideUtil;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class EvaResultActivity extends AppActivity {
    private ImageView imgShow;
    public String id, image, result;
    private TextView tv_go;
    private TextView tv_save;
    private String type = "";
    private         String[]                    storagePermissions        = {Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the explanatory dialog shown while the permission request is pending; both permission
     * callbacks dismiss it if it exists.
     */
    Dialog          dialogQuanXian1;
    private         LinearLayout                layout_share;
    NestedScrollView  scroll_layout;
    @Override
    protected int getLayoutId( ) {

        return R.layout.layout_eva_result;
    }



    @Override
    protected void initView( ) {
        //状态栏字体黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        id = getIntent().getStringExtra("id");
        image = getIntent().getStringExtra("image");
        result = getIntent().getStringExtra("result");
        type = getIntent().getStringExtra("type");
        findViewById(R.id.rl_back).setOnClickListener(v -> {


            // Finishes any EvaIntroduceActivity through ActivityManager as well as this screen.
            ActivityManager.getInstance().finishActivity(EvaIntroduceActivity.class);
            finish();

        });
        layout_share = findViewById(R.id.btn_share);
        layout_share.setOnClickListener(view -> {
            // Reopens the intro with type "2" so it checks purchase state again. scheduelPlanId is
            // not passed, so the intro reads null for it.
            Intent intent = new Intent(EvaResultActivity.this, EvaIntroduceActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("image", image);
            intent.putExtra("type", "2");
            intent.putExtra("userPlanId", "");
            startActivity(intent);
            finish();
        });
        imgShow = findViewById(R.id.imgShow);
        tv_go = findViewById(R.id.tv_go);
        tv_go.setOnClickListener(view -> {
            ShareCardDialogFragment dialog = new ShareCardDialogFragment(EvaResultActivity.this);

            Bundle bundle = new Bundle();
            // A null result or id becomes the text "null" here.
            bundle.putString("result", result + "");
            bundle.putString("id", id + "");
            dialog.setArguments(bundle);
            dialog.showNow(getSupportFragmentManager(), "shareCardDialogFragment");
        });
        scroll_layout =findViewById(R.id.scroll_layout);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(view -> {
            int share = PreferenceManager.getInstance().getShare();
            boolean granted = XXPermissions.isGranted(getContext(), storagePermissions);
            // The dialog appears only when the flag is 0 and access is missing. If access is
            // already granted, any earlier dialog is dismissed.
            if (share == 0) {
                if (granted) {
                    if (dialogQuanXian1 != null) {
                        dialogQuanXian1.dismiss();
                    }
                } else {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_save_quanxian);
                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                }
            }
            // 申请存储权限
            XXPermissions.with(view.getContext())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                if (dialogQuanXian1 != null) {
                                    dialogQuanXian1.dismiss();
                                }
                                // The flag becomes 1 here and in onDenied, so the explanation is
                                // shown at most until the first answer.
                                PreferenceManager.getInstance().setShare(1);
                                // Captures the full scroll content, not just the visible part, and
                                // saves it under the app's external files directory.
                                SavaImage(getBitmapByView(scroll_layout), getActivity().getExternalFilesDir(null).getAbsolutePath());




                            } else {
                                if (dialogQuanXian1 != null) {
                                    dialogQuanXian1.dismiss();
                                }
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            if (dialogQuanXian1 != null) {
                                dialogQuanXian1.dismiss();
                            }
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                            PreferenceManager.getInstance().setShare(1);
                        }
                    });
        });

    }


    @Override
    protected void initData( ) {
        GlideUtil.setImageCenNew(this, imgShow, result);
    }
    /**
     * Saves bmp as a JPEG named by the current millisecond count inside the directory url. It then
     * inserts a second copy into the gallery through MediaStore and announces the file to the
     * media scanner.
     */
    public void SavaImage(Bitmap bmp, String url) {
        File newFile = new File(url);
        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent1.setData(Uri.fromFile(newFile));
        getActivity().sendBroadcast(intent1);
//首先保存图片
        File appDir = new File(url);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level; if parents are missing, the write below
            // fails and the failure toast is shown.
            appDir.mkdir();
        }
        try {
            String fileName = url + "/" + System.currentTimeMillis() + ".jpg";
            String mm=System.currentTimeMillis()+"";
            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file.getPath());
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // Adds a separate gallery entry from the bitmap, with an empty title and description,
            // besides the file written above.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            Log.d("aaa", file.getAbsolutePath() + "-----" + url);
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }
    /**
     * Renders every child of the scroll view into one bitmap as tall as the children's summed
     * heights, so content scrolled out of sight is included.
     */
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // RGB_565 has no alpha channel, so the white background keeps transparent areas from
            // coming out black in the saved picture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));

        }
        int hh = scrollView.getMeasuredHeight();
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    } 
}
