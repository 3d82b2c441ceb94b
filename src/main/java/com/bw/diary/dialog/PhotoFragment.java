/*
 * Single-row sheet on ActionSheetFragment. The save row's index is passed straight through, so the
 * listener receives 0. The sheet stays open after the tap until the cancel row or the caller
 * closes it.
 */
package com.bw.diary.dialog;

/**
 * 图片操作: a bottom sheet with "保存图片"; its tap reports photo(0).
 */
public class PhotoFragment extends ActionSheetFragment {

    private PhotoListener photoListener;

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    public void setPhotoListener(PhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    protected String[] getItems() {
        return new String[]{"保存图片"};
    }

    @Override
    protected void onItemClick(int position) {
        if (photoListener != null) {
            photoListener.photo(position);
        }
    }

    public interface PhotoListener {
        void photo(int i);
    }
}
