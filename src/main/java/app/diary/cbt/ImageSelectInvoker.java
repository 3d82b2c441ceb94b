/*
 * Holds an argument array, and calling g passes slots 0 to 3 to
 * ImageSelectActivity.startAroundBody in this order: the media item, the e_2.l value, the listener
 * and a c_2. It returns null.
 */
package app.diary.cbt;

import base.MediaItem;

import com.bw.diary.ui.activity.ImageSelectActivity;

import f.a.b.c_2;
import f.a.c.b.a_2;
import f.a.c.b.e_2;

public class ImageSelectInvoker extends a_2 {
    public ImageSelectInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        ImageSelectActivity.startAroundBody(
                (MediaItem) this.a[0],
                e_2.l(this.a[1]),
                (ImageSelectActivity.ImageSelectListener) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }
}
