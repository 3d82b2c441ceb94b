/*
 * Shows an image whose source arrives as the "result" argument in a zoomable view, and offers four
 * actions on it: send to a chat contact, post to a moments feed, save to the gallery, or save and
 * open the diary editor with the saved file. Each action handler reads a stored share flag and
 * checks the two storage permissions, may show an explanation dialog, then asks XXPermissions for
 * the permissions. Only when both are granted does it capture img_photo through BitmapUtils, write
 * a JPEG into the app's external files directory and hand that file to a share intent or to
 * DiaryWriteActivity. All handlers share the dialogQuanXian1 reference and the share flag, and
 * their callbacks need the fragment still attached, since they call getActivity().
 */
package com.bw.diary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.WXEntryActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The displayed image comes only from the arguments bundle, so callers put the image source under
 * the key "result" before showing the fragment.
 */
public class ShareXunLianYingDialogFragment extends DialogFragment {

    private NestedScrollView scroll_layout;
    private RelativeLayout layout_img;
    /**
     * Serves both as the on-screen viewer and as the capture source; every action handler renders
     * this view to a bitmap rather than reusing the loaded bitmap.
     */
    SubsamplingScaleImageView img_photo;
    /**
     * Passed to Glide unchanged; stays null when no arguments or no "result" key were supplied.
     */
    private String result;
    public ConfirmListener confirmListener;
    /**
     * One explanation dialog shared by all four handlers; a handler replaces the reference when it
     * shows a new one, and the permission callbacks dismiss whichever dialog the field holds at
     * that moment.
     */
    Dialog dialogQuanXian1;
    public Activity activity;

    /**
     * The framework recreates fragments through this no-argument constructor, so the activity
     * field set by the other constructor is not restored after recreation.
     */
    public ShareXunLianYingDialogFragment() {
    }

    public ShareXunLianYingDialogFragment(Activity activity) {
        this.activity = activity;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * requestWindowFeature must run before the dialog's content is set, which DialogFragment does
     * after this method returns, so doing the window setup here is early enough.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 无标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 除点击外部不可消失
            dialog.setCanceledOnTouchOutside(false);
        }
        View view = inflater.inflate(R.layout.share_dialog_bg, container, false);
        scroll_layout = view.findViewById(R.id.scroll_layout);
        layout_img = view.findViewById(R.id.layout_img);
        img_photo = view.findViewById(R.id.img_photo);

        // 分享微信好友
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag reads 0 until a permission callback stores 1, and while it is 0 a tap
                // with missing permissions shows the explanation dialog next to the system prompt.
                int share = PreferenceManager.getInstance().getShare();
                // Pre-checks the same two permissions that the request below asks for, only to
                // decide whether the explanation dialog is needed.
                boolean hasPermission = XXPermissions.isGranted(getContext(), mess1);
                // Example: on a fresh install with storage not granted, share is 0 and
                // hasPermission is false, so the explanation dialog opens; once it is 1, no
                // explanation appears however often permissions are refused.
                if (share == 0) {
                    if (hasPermission) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                // The request is made on every tap, even when the permissions are already held;
                // the sharing itself happens only inside onGranted.
                XXPermissions.with(view.getContext())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only when both storage permissions were granted; a
                                // partial grant takes the else branch and shares nothing.
                                if (all) {
                                    LogUtils.e("dialogQuanXian1-----------" + dialogQuanXian1);
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    PreferenceManager.getInstance().setShare(1);
                                    // Order matters: the view is rendered to a bitmap, SavaFile
                                    // writes it as a JPEG and returns the File, and only then is
                                    // the file handed to the friend-share intent.
                                    shareWechatFriend(getContext(), SavaFile(BitmapUtils.getBitmapByScorw(img_photo), getActivity().getExternalFilesDir(null).getAbsolutePath()));
                                } else {
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    // A partial grant leaves the share flag untouched, so the
                                    // explanation dialog can appear again on the next tap.
                                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                if (dialogQuanXian1 != null)
                                    dialogQuanXian1.dismiss();
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                // A denial also stores 1, so after one refusal the explanation
                                // dialog is no longer offered even though the permissions remain
                                // missing.
                                PreferenceManager.getInstance().setShare(1);
                            }
                        });
            }
        });
        // 分享朋友圈
        view.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int share = PreferenceManager.getInstance().getShare();
                boolean hasPermission = XXPermissions.isGranted(getContext(), mess1);
                if (share == 0) {
                    if (hasPermission) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                XXPermissions.with(view.getContext())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    PreferenceManager.getInstance().setShare(1);
                                    // Same capture-and-save path as the friend button; only the
                                    // target share method differs.
                                    shareWechatMoment(getContext(), SavaFile(BitmapUtils.getBitmapByScorw(img_photo), getActivity().getExternalFilesDir(null).getAbsolutePath()));
                                } else {
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                if (dialogQuanXian1 != null)
                                    dialogQuanXian1.dismiss();
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                PreferenceManager.getInstance().setShare(1);
                            }
                        });
            }
        });

        share_down = view.findViewById(R.id.share_down);
        // Made visible explicitly, independent of the visibility the layout declares.
        share_down.setVisibility(View.VISIBLE);
        share_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int share = PreferenceManager.getInstance().getShare();
                boolean hasPermission = XXPermissions.isGranted(getContext(), mess1);
                if (share == 0) {
                    if (hasPermission) {
                        if (dialogQuanXian1 != null) {
                            dialogQuanXian1.dismiss();
                        }
                    } else {
                        dialogQuanXian1 = new Dialog(getActivity());
                        dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                        dialogQuanXian1.create();
                        dialogQuanXian1.show();
                    }
                }

                XXPermissions.with(view.getContext())
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    //存入bitmap-------
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    PreferenceManager.getInstance().setShare(1);
                                    // Uses quality 80 and shows its own success or failure toast,
                                    // unlike SavaFile's quality 100.
                                    SavaImage(BitmapUtils.getBitmapByScorw(img_photo), getActivity().getExternalFilesDir(null).getAbsolutePath());
                                    // The fragment closes only after a full grant; on denial or
                                    // partial grant it stays open so the user can retry.
                                    dismiss();
                                } else {
                                    if (dialogQuanXian1 != null)
                                        dialogQuanXian1.dismiss();
                                    Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                super.onDenied(permissions, never);
                                if (dialogQuanXian1 != null)
                                    dialogQuanXian1.dismiss();
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                                PreferenceManager.getInstance().setShare(1);
                            }
                        });

            }
        });
        // The publish action saves the capture through SavaImageFaBu, which then opens the diary
        // editor with the saved file path.
        view.findViewById(R.id.share_guangchang).setOnClickListener(v -> {
            int share = PreferenceManager.getInstance().getShare();
            boolean hasPermission = XXPermissions.isGranted(getContext(), mess1);
            if (share == 0) {
                if (hasPermission) {
                    if (dialogQuanXian1 != null) {
                        dialogQuanXian1.dismiss();
                    }
                } else {
                    dialogQuanXian1 = new Dialog(getActivity());
                    dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
                    dialogQuanXian1.create();
                    dialogQuanXian1.show();
                }
            }

            XXPermissions.with(view.getContext())
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                //存入bitmap-------
                                if (dialogQuanXian1 != null)
                                    dialogQuanXian1.dismiss();
                                PreferenceManager.getInstance().setShare(1);
                                SavaImageFaBu(BitmapUtils.getBitmapByScorw(img_photo), getActivity().getExternalFilesDir(null).getAbsolutePath());
                                // Dismissing right after the save is safe for the launch inside
                                // SavaImageFaBu, since startActivity has already been called by
                                // then.
                                dismiss();
                            } else {
                                if (dialogQuanXian1 != null)
                                    dialogQuanXian1.dismiss();
                                Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            if (dialogQuanXian1 != null)
                                dialogQuanXian1.dismiss();
                            Toast.makeText(getActivity(), "权限被拒绝,去设置权限设置打开", Toast.LENGTH_SHORT).show();
                            PreferenceManager.getInstance().setShare(1);
                        }
                    });
        });
        // 关闭
        view.findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Read after all listeners are attached but before the load below, which needs the value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            result = bundle.getString("result");
        }

        // Glide is tied to this fragment's lifecycle, so the request is cancelled when the
        // fragment is destroyed; the full bitmap is then handed to the subsampling view through
        // ImageSource.bitmap.
        Glide.with(this)
                .asBitmap().load(result)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        img_photo.setImage(ImageSource.bitmap(resource));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        return view;

    }

    /**
     * Checks for the client through WXEntryActivity, shrinks the bitmap with compressBitmap and
     * passes the result and the what code on to WXEntryActivity.wxShare; a null bitmap sends
     * nothing and shows no message.
     */
    private void shareWechat(Context mContext, Bitmap bitmap, int what) {
        if (WXEntryActivity.isWXAppInstalled()) {

            if (bitmap != null) {
                LogUtils.e("bitmap------" + bitmap.getByteCount());
                Bitmap newBitmap = compressBitmap(bitmap, 32);
                WXEntryActivity.wxShare(newBitmap, what);
            }
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-encodes the image as JPEG at falling quality until the bytes fit within size, then
     * decodes the last encoding back into a Bitmap, so the pixel size stays the same and only the
     * JPEG detail drops.
     */
    private Bitmap compressBitmap(Bitmap image, long size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 读取图片到ByteArrayOutputStream
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Qualities tried are 100 (the initial encode), then 100, 90 and so on down to 20; after
        // encoding at 20, options becomes 10 and the loop stops. With size 32, as shareWechat
        // passes, a real image stays above the limit, so the result is the quality-20 encoding.
        while (baos.toByteArray().length > size && options != 10) { // 循环判断如果压缩后图片是否大于size,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        LogUtils.e("newBitmap------" + newBitmap.getByteCount());
        return newBitmap;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
     * caller owns both.
     */
    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Callback type stored through setConfirmListener; onConfirm carries no arguments.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public LinearLayout share_down;
    /**
     * The same two permissions each handler requests, kept as an array for the isGranted
     * pre-check.
     */
    private String[] mess1 = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds the path of the last file written by SavaImageFaBu.
     */
    private String pic_path = "";

    /**
     * Writes the bitmap as a JPEG at quality 100 under path, adds a second copy to the media store
     * from the bitmap itself, and announces the file to the media scanner. The File is returned
     * even when writing throws, in which case it may be missing or incomplete.
     */
    public File SavaFile(Bitmap bitmap, String path) {
        File appDir = new File(path);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(appDir);
        scannerIntent.setData(contentUri);
        getActivity().sendBroadcast(scannerIntent);
        // mkdir creates only the last directory level; a missing parent leaves the directory
        // absent and the write below throws.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is the current time in milliseconds plus ".jpg", so two saves within the same
        // millisecond write to the same file and the second overwrites the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        String path_file = path + "/" + fileName;
        fileName = System.currentTimeMillis() + "";
        File file = new File(path_file);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // insertImage stores its own copy from the bitmap with an empty title and description,
            // apart from the file written above.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            // Logs the absolute path of the written file together with the directory that was
            // passed in.
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 根据ScrollView作为参数获取对应的Bitmap
     *
     * @param scrollView
     * @return bitmap
     */
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        int height = scrollView.getMeasuredHeight();//自定义view需要（scrollview只需取getHeight）
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        LogUtils.e("------------------------------------------------------------------------" + bitmap);
        return bitmap;
    }

    /**
     * 分享微信朋友圈
     */
    public static void shareWechatMoment(Context mContext, File bitmap) {

        if (isInstallApp(mContext, "com.tencent.mm")) {
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri uri = null;

            if (bitmap != null) {
                try {
                    if ((mContext.getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24)) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap.getAbsolutePath(), "pangu", null));
                    } else {
                        uri = Uri.fromFile(bitmap);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the file cannot be read for insertion, nothing is launched and the user
                    // gets no message.
                    return;
                }
            }

            // NEW_TASK lets startActivity work when the Context passed in is not an Activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sets the same action and stream extra again on API 24 and up; the values equal those
            // set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            mContext.startActivity(shareIntent);
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享微信好友
     */
    public static void shareWechatFriend(Context mContext, File bitmap) {
        if (isInstallApp(mContext, "com.tencent.mm")) {
            Intent shareIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            Uri uri = null;

            if (bitmap != null) {
                try {
                    if ((mContext.getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24)) {
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap.getAbsolutePath(), "pangu", null));

                    } else {
                        uri = Uri.fromFile(bitmap);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }

            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // The chooser wraps an intent that already names its component.
            mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans every installed package's name for an exact match with app_package; a null package
     * list counts as not installed.
     */
    public static boolean isInstallApp(Context context, String app_package) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (app_package.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 设置风格
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public Bitmap bitmap_wx;

    /**
     * Same save steps as SavaFile, but at quality 80, with no return value, and it shows a success
     * toast only when every step in the try block completed.
     */
    public void SavaImage(Bitmap bitmap, String path) {
        File appDir = new File(path);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(appDir);
        scannerIntent.setData(contentUri);
        getActivity().sendBroadcast(scannerIntent);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            String path_file = path + "/" + fileName;
            fileName = System.currentTimeMillis() + "";
            File file = new File(path_file);
            FileOutputStream fos;
            fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }

    /**
     * Same save steps as SavaImage, but on success it records the file path and opens the diary
     * editor with it instead of showing a toast.
     */
    public void SavaImageFaBu(Bitmap bitmap, String path) {
        File appDir = new File(path);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(appDir);
        scannerIntent.setData(contentUri);
        getActivity().sendBroadcast(scannerIntent);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            String path_file = path + "/" + fileName;
            fileName = System.currentTimeMillis() + "";
            File file = new File(path_file);
            FileOutputStream fos;
            fos = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            Log.d("aaa", file.getAbsolutePath() + "-----" + path);
            // Set only after the write, the media-store insert and the scan broadcast have all
            // succeeded, so a failure leaves the previous path in place.
            pic_path = file.getAbsolutePath();
            // Inside the try block, so the editor opens only after a successful save; any failure
            // shows the failure toast instead.
            DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "1", pic_path, null);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
    }
}
