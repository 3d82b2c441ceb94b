/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), a replacement written
 * for this project: an ImageView that plays GIF resources (android:src, setImageResource) through
 * GifDrawable and shows other images as usual.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends AppCompatImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Only android:src is read here; the library's GifImageView also plays a GIF set as
            // android:background.
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) {
                GifDrawable gif = loadGif(src);
                if (gif != null) {
                    setImageDrawable(gif);
                }
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable gif = loadGif(resId);
        if (gif != null) {
            setImageDrawable(gif);
        } else {
            super.setImageResource(resId);
        }
    }

    /** A GifDrawable when the resource is a GIF file, else null. */
    private GifDrawable loadGif(int resId) {
        if (isInEditMode()) {
            return null;
        }
        try (InputStream in = getResources().openRawResource(resId)) {
            byte[] head = new byte[4];
            if (in.read(head) != 4 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F' || head[3] != '8') {
                return null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        try {
            return new GifDrawable(getResources(), resId);
        } catch (IOException e) {
            return null;
        }
    }
}
