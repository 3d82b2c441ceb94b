package com.bw.diary.dialog;

/**
 * 选择照片或视频: a bottom sheet with "照片" (photo(0)) and "视频" (photo(1)).
 */
public class PhotoOrVideoFragment extends PhotoFragment {

    public static PhotoOrVideoFragment newInstance() {
        return new PhotoOrVideoFragment();
    }

    @Override
    protected String[] getItems() {
        return new String[]{"照片", "视频"};
    }
}
