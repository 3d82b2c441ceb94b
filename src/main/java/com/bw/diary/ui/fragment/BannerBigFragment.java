/*
 * Shows one image URL from the arguments full-screen with zoom; a tap on the image or the close
 * button goes back, and a long press offers to save. Glide loads the URL as a Bitmap into a
 * SubsamplingScaleImageView. A long press shows a PhotoFragment dialog. When its listener fires,
 * storage read and write permissions are requested, and if all are granted the image is loaded
 * again and SavaImage saves the bitmap that BitmapUtils.getBitmapByScorw produces from the view.
 * SavaImage dismisses the dialog stored in photoFragment, so a long press must have set that field
 * before any save runs.
 */
package com.bw.diary.ui.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.dialog.PhotoFragment;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.LogUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class BannerBigFragment extends Fragment {

    /**
     * The URL is stored under the key "img", which onCreateView reads back.
     */
    public static BannerBigFragment newInstance(String img) {

        BannerBigFragment fragment = new BannerBigFragment();
        Bundle args = new Bundle();
        args.putString("img", img);
        fragment.setArguments(args);
        return fragment;
    }

    SubsamplingScaleImageView img_banner;
    private NestedScrollView nestedScrollView;
    String img;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_banner_big, container, false);
        img_banner = view.findViewById(R.id.img_banner);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

        // Without arguments, img stays null and that value is what Glide is asked to load.
        Bundle bundle = getArguments();
        if (bundle != null) {
            img = bundle.getString("img");
        }

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

        // With center-crop as the minimum scale type, the image cannot be zoomed out past filling
        // the view; the double-tap zoom animation lasts 100 ms.
        img_banner.setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
        img_banner.setDoubleTapZoomDuration(100);
        img_banner.setDoubleTapZoomDpi(2);

        // onLoadCleared does nothing, so the view keeps the bitmap it was given even after Glide
        // clears the request.
        Glide.with(this).asBitmap()
                .load(img)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        img_banner.setImage(ImageSource.bitmap(bitmap));
                    }
                });
        img_banner.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A new dialog is created on every long press and overwrites the field, so
                // SavaImage dismisses the most recent one.
                photoFragment = PhotoFragment.newInstance();
                photoFragment.show(getChildFragmentManager(), "photo");
                photoFragment.setPhotoListener(new PhotoFragment.PhotoListener() {
                    @Override
                    public void photo(int index) {
                        // The callback acts only when `all` is true, meaning both requested
                        // permissions were granted; otherwise nothing is saved and the dialog
                        // stays open.
                        XXPermissions.with(v.getContext())
                                .permission(READ_EXTERNAL_STORAGE)
                                .permission(WRITE_EXTERNAL_STORAGE)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            Glide.with(BannerBigFragment.this).asBitmap()
                                                    .load(img)
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            // The bitmap Glide delivers here is not the one
                                                            // saved; the saved bitmap comes from
                                                            // BitmapUtils.getBitmapByScorw(img_banner), and the
                                                            // target path is the app's external files directory.
                                                            SavaImage(BitmapUtils.getBitmapByScorw(img_banner),getActivity().getExternalFilesDir(null).getAbsolutePath());
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });


                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });

        // A single tap on the image closes the screen the same way as the close button.
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("aaa", "onClick: ");
                getActivity().onBackPressed();
            }
        });


        return view;
    }

    PhotoFragment photoFragment;
    private String pic_path;

    /**
     * Writes the bitmap as a JPEG at quality 100 to saveImagePath/<current millis>.jpg, inserts it
     * into MediaStore, and broadcasts a media scan for the new file. Any exception shows the
     * failure toast; the dialog is dismissed either way.
     */
    public void SavaImage(Bitmap bitmap, String saveImagePath) {

        File appDir = new File(saveImagePath);

        //文件扫描
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast for the directory is sent before the existence check. mkdir creates
        // only the last path segment, not missing parents.
        Uri uri = Uri.fromFile(appDir);
        intent.setData(uri);
        getActivity().sendBroadcast(intent);

        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The name is the current time in milliseconds plus ".jpg", so saves made in different
        // milliseconds do not collide.
        String fileName = System.currentTimeMillis() + ".jpg";//保存图片名称
        fileName = saveImagePath + "/" + fileName;

        String img_str = System.currentTimeMillis() + "";

        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file.getPath());
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // insertImage adds the bitmap to the system image collection with an empty title and
            // description, in addition to the file written above.
            MediaStore.Images.Media.insertImage(getActivity().
                            getContentResolver(),
                    bitmap, "", "");
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getAbsolutePath())));
            LogUtils.e("路径：" + file.getAbsolutePath() + "-----" + saveImagePath);
            // pic_path holds the last saved file's path; nothing in this class reads it.
            pic_path = file.getAbsolutePath();
            ToastUtils.show("保存成功");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        photoFragment.dismiss();
    }

}
