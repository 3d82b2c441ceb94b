/*
 * Picks images from MediaStore. A listener cannot travel in an Intent, so start parks it in a
 * static field and the new screen claims it in initView. If the activity is destroyed without
 * finishing, onDestroy parks it again for the next instance. Once read permission is granted, the
 * path list is filled and shown in a three-column grid, where each tap toggles a path within the
 * limit. Done hands over a copy of the choice and clears mListener, so onDestroy calls onCancel
 * only for other ways of closing.
 */
package com.bw.diary.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.utils.GlideUtil;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "maxSelect" images from the device's MediaStore, newest first. The file paths of
 * the choice go to the listener given to start(); closing without a choice calls onCancel.
 */
public class ImageSelectActivity extends AppActivity {

    /**
     * onSelected gets a new list of at least one file path. onCancel is called when the screen
     * finishes without a choice.
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);

        void onCancel();
    }

    /**
     * The older name of the same callback.
     */
    public interface ImageSelectListener extends OnPhotoSelectListener {
    }

    private static final String INTENT_KEY_MAX_SELECT = "maxSelect";

    /**
     * The listener of the screen being opened; an Intent cannot carry it.
     */
    private static OnPhotoSelectListener sPendingListener;

    /**
     * Owned by this instance once claimed. It is set to null when a result is handed out, so
     * onDestroy does not also cancel.
     */
    private OnPhotoSelectListener mListener;
    private int mMaxSelect;
    private final List<String> mImages = new ArrayList<>();
    /**
     * Chosen paths in tap order, which is also the order passed to onSelected.
     */
    private final List<String> mSelected = new ArrayList<>();
    private ImageAdapter mAdapter;
    private TextView mDoneView;

    public static void start(Activity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    public static void start(Activity activity, int maxSelect, OnPhotoSelectListener listener) {
        start(activity, ImageSelectActivity.class, maxSelect, listener);
    }

    /**
     * Protected so a subclass can reuse the flow with its own class, media table and permission. A
     * second start before the first screen reads the field replaces the pending listener.
     */
    protected static void start(Activity activity, Class<? extends ImageSelectActivity> clazz, int maxSelect, OnPhotoSelectListener listener) {
        // Set before startActivity, so it is in place when the new instance's initView runs.
        sPendingListener = listener;
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(INTENT_KEY_MAX_SELECT, maxSelect);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        mListener = sPendingListener;
        // Cleared at once, so a later screen cannot pick up this listener.
        sPendingListener = null;
        // A missing, zero or negative maxSelect becomes 1. For example, -3 gives 1 and 9 stays 9.
        mMaxSelect = Math.max(1, getIntent().getIntExtra(INTENT_KEY_MAX_SELECT, 1));
        mDoneView = findViewById(R.id.tv_image_select_done);
        setOnClickListener(R.id.rl_back, R.id.tv_image_select_done);
        RecyclerView recyclerView = findViewById(R.id.rv_image_select);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter();
        recyclerView.setAdapter(mAdapter);
        showCount();
    }

    @Override
    protected void initData() {
        // The list loads only if every requested permission is granted. A denial leaves the grid
        // empty.
        XXPermissions.with(this).permission(getReadPermission()).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    loadMedia();
                }
            }
        });
    }

    private void loadMedia() {
        // Cleared first, so a repeated load does not duplicate entries.
        mImages.clear();
        // Only the file path column is read. SIZE>0 drops empty entries, and DATE_MODIFIED DESC
        // puts the newest first.
        Cursor cursor = getContentResolver().query(getMediaUri(), new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.SIZE + ">0", null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            // Rows whose file is gone are left out.
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    mImages.add(path);
                }
            }
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The MediaStore table the screen lists.
     */
    protected Uri getMediaUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * The permission that lets the app read the table; Android 13 splits it by media type.
     */
    protected String getReadPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void showCount() {
        // For example, two chosen with a limit of nine reads 完成(2/9).
        mDoneView.setText("完成(" + mSelected.size() + "/" + mMaxSelect + ")");
    }

    private void toggle(String path) {
        // remove returns true for a path already chosen, so that tap unselects it. Otherwise the
        // path is added if there is room. With a limit of 1 and one image chosen, tapping another
        // shows the limit toast instead of swapping.
        if (!mSelected.remove(path)) {
            if (mSelected.size() >= mMaxSelect) {
                toast("最多选择" + mMaxSelect + "个");
                return;
            }
            mSelected.add(path);
        }
        // The whole grid is refreshed because the adapter positions of chosen paths are not
        // tracked.
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_image_select_done) {
            // Callers read the first path, so an empty choice is not handed out.
            if (mSelected.isEmpty()) {
                toast("请选择");
                return;
            }
            // Cleared before the call, so onDestroy after finish() does not also call onCancel.
            OnPhotoSelectListener listener = mListener;
            mListener = null;
            if (listener != null) {
                // A copy, so the list the caller keeps does not follow this screen's state.
                listener.onSelected(new ArrayList<>(mSelected));
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mListener != null) {
            // Finishing while still holding the listener, for example after back, counts as a
            // cancel.
            if (isFinishing()) {
                mListener.onCancel();
            } else {
                // Recreated (e.g. rotated): the new instance takes the listener over.
                sPendingListener = mListener;
            }
        }
        super.onDestroy();
    }

    private final class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            String path = mImages.get(position);
            GlideUtil.setImage(ImageSelectActivity.this, holder.image, new File(path));
            // The check state comes from mSelected on every bind, because holders are reused for
            // other images.
            holder.check.setChecked(mSelected.contains(path));
            // Rebound on every bind, so a reused holder toggles the image it now shows.
            holder.itemView.setOnClickListener(v -> toggle(path));
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }

    private static final class ImageHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final CheckBox check;

        ImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image_select);
            check = view.findViewById(R.id.cb_image_select);
        }
    }
}
