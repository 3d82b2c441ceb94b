/*
 * Shows a swipeable set of image URLs, one zoomable PhotoView per page loaded through GlideUtil,
 * and lets the user save the shown image. A tap on any page calls the activity's back handling. A
 * long press opens a PhotoFragment whose photo callback requests both storage permissions, loads
 * the URL as a bitmap with Glide and, once it is ready, hands the PhotoView's bitmap from
 * BitmapUtils to SavaImage. SavaImage writes a JPEG under the app's external files directory, adds
 * it to the media store and dismisses the fragment, so the photoFragment field set by the long
 * press is state the save path depends on.
 */
package com.bw.diary.square;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.dialog.PhotoFragment;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 类描述: 图片查看适配器
 */
public class MyImageAdapter extends PagerAdapter {
    /**
     * Held by reference, so the caller's later edits change the pages; each entry is one page, and
     * a null list gives zero pages.
     */
    private List<String> imageUrls;
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Replaced on every long press and read by SavaImage to close the dialog, so it always refers
     * to the most recent long press.
     */
    private PhotoFragment photoFragment;
    /**
     * Absolute path of the most recent JPEG that SavaImage wrote successfully.
     */
    private String pic_path;

    public MyImageAdapter(List<String> imageUrls, Activity activity, FragmentManager fragmentManager) {
        this.imageUrls = imageUrls;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return imageUrls!=null?imageUrls.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {

        // instantiateItem returns the PhotoView itself as the page key, so an identity check is
        // enough to match a view to its page.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so URL changes in the shared list show up.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Called for positions 0 to getCount() - 1; pages are never recycled, so a new PhotoView
        // and new listeners are built each time.
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        GlideUtil.setLookImage(activity, photoView, url);
        //将View添加到ViewPager容器中
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("aaa", "onClick: ");
                // A single tap closes the viewer through the activity's normal back handling.
                activity.onBackPressed();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() { //点击长按事件
            @Override
            public boolean onLongClick(View v) {

                // A new fragment is created on each long press and overwrites the field that
                // SavaImage later dismisses.
                photoFragment = PhotoFragment.newInstance();
                photoFragment.show(fragmentManager, "photo"); //显示Fragment
                photoFragment.setPhotoListener(new PhotoFragment.PhotoListener() {
                    @Override
                    public void photo(int position) {
                        XXPermissions.with(v.getContext()).permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is true only if every requested permission was granted; with
                                // a partial grant nothing is saved.
                                if(all){
                                    Glide.with(v.getContext()).asBitmap()
                                            .load(url).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                                // The Glide bitmap only signals that loading
                                                // finished; the saved bitmap comes from the
                                                // PhotoView through BitmapUtils, and the target
                                                // directory is the root of the app's external files
                                                // area.
                                                SavaImage(BitmapUtils.getBitmapByScorw(photoView),activity.getExternalFilesDir(null).getAbsolutePath());

                                        }
                                    });
                                }

                            }

                        });

                    }

                });
                return false;
            }

        });

        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the PhotoView that instantiateItem returned, so removing it detaches
        // exactly that page.
        container.removeView((View) object);

    }

    private void code(Activity activity, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        File dstFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
        if (!dstFile.isFile()) {
            dstFile.mkdir();
        }
        dstFile = new File(dstFile, makeCheckCode() + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(dstFile);//如果文件不存在则会自动创建。
            fos.write(bytes, 0, bytes.length);//写入流
            fos.flush();//刷新缓存区

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(dstFile));
            activity.sendBroadcast(intent);

            ToastUtils.showShort("保存图片成功");
        } catch (Exception e) {
            ToastUtils.showShort("保存图片失败");
            e.printStackTrace();
        }
        photoFragment.dismiss();  //按钮点击事件后销毁Fragment
    }

    /**
     * Appends five digits, each from Math.random() * 10 cast to int (0 to 9), so leading zeros
     * stay; for example, draws 0.41, 0.07, 0.93, 0.50 and 0.22 give "40952". Only 100000 values
     * exist, so repeats are possible.
     */
    public String makeCheckCode() {
        StringBuffer chenkCodeBuffer = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            chenkCodeBuffer.append((int) (Math.random() * 10));
        }
        return chenkCodeBuffer.toString();
    }

    /**
     * Writes the bitmap to path/<millis>.jpg at JPEG quality 100, then registers it with the media
     * store. Any exception shows the failure toast instead. The fragment is dismissed in both
     * cases, so photoFragment must already be set by a long press.
     */
    public void SavaImage(Bitmap bitmap, String path) {

        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        activity.sendBroadcast(intent);
        // mkdir creates only the last path segment, so the parent of path has to exist already.
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            // Produces a path like "<path>/1712345678901.jpg", where the number is the current
            // millisecond count.
            String imagePath = path + "/" + System.currentTimeMillis() + ".jpg";
            String timemillis = "" + System.currentTimeMillis();
            File file1 = new File(imagePath);
            FileOutputStream fileOutputStream = new FileOutputStream(file1.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // Also inserts the same bitmap into the shared MediaStore image collection with an
            // empty title and description, separate from the file written above.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "", "");
            // Asks the media scanner to index the new file so that gallery apps can list it.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.getAbsolutePath())));
            LogUtils.e("路径：" + file1.getAbsolutePath() + "-----" + path);
            pic_path = file1.getAbsolutePath();
            com.hjq.toast.ToastUtils.show("保存成功");
        } catch (Exception e) {
            com.hjq.toast.ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        photoFragment.dismiss();
    }
}
