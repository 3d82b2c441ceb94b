/*
 * Opens a share dialog that carries a bitmap snapshot of the host activity's whole window, taken
 * when the dialog is created.
 */
package com.bw.diary.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.ui.dialog.ShareDialog;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a picture of the screen it is opened over to WeChat friends or Moments.
 */
public class SharePhotoFragment extends DialogFragment {

    public static SharePhotoFragment newInstance() {
        return new SharePhotoFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ShareDialog.Builder builder = new ShareDialog.Builder(requireActivity());
        View screen = requireActivity().getWindow().getDecorView();
        // Before the window is laid out its size is zero, and createBitmap rejects a zero size, so
        // the dialog is then built without an image.
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the current view tree into the bitmap, capturing what the screen shows beneath
            // the dialog.
            screen.draw(new Canvas(bitmap));
            builder.setShareImage(new UMImage(requireActivity(), bitmap));
        }
        return builder.create();
    }
}
