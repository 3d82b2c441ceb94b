/*
 * Single-row sheet on the shared ActionSheetFragment layout. Tapping the delete row does not close
 * the sheet; only the cancel row or the caller closes it. Without a listener, the tap does
 * nothing.
 */
package com.bw.diary.dialog;

/**
 * 删除图片: a bottom sheet with "删除"; its tap reports delete(1).
 */
public class PhotoDeleteFragment extends ActionSheetFragment {

    private PhotoDeleteListener photoDeleteListener;

    public static PhotoDeleteFragment newInstance() {
        return new PhotoDeleteFragment();
    }

    public void setPhotoDeleteListener(PhotoDeleteListener photoDeleteListener) {
        this.photoDeleteListener = photoDeleteListener;
    }

    @Override
    protected String[] getItems() {
        return new String[]{"删除"};
    }

    @Override
    protected void onItemClick(int position) {
        if (photoDeleteListener != null) {
            photoDeleteListener.delete(1);
        }
    }

    public interface PhotoDeleteListener {
        void delete(int del);
    }
}
