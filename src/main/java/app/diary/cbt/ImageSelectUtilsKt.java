/*
 * A static method that takes an image-selection listener and returns without using it.
 */
package app.diary.cbt;

import com.bw.diary.ui.activity.ImageSelectActivity;

public final class ImageSelectUtilsKt {

    // 默认不做任何处理
    public static void ignoreImageSelection(ImageSelectActivity.ImageSelectListener listener) {
    }
}
