/*
 * Holds an argument array, and calling g passes slots 0 to 3 to
 * ImageSelectActivity.startAroundAdvice in this order: the media item, the value given by e_2.l,
 * the listener and a c_2. The args passed to g aren't used.
 */
package app.diary.cbt;

import base.MediaItem;

import com.bw.diary.ui.activity.ImageSelectActivity;

import f.a.b.c_2;
import f.a.c.b.a_2;
import f.a.c.b.e_2;

public class ImageSelectAltInvoker extends a_2 {
    public ImageSelectAltInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) throws NoSuchMethodException {
        ImageSelectActivity.startAroundAdvice(
                (MediaItem) this.a[0],
                e_2.l(this.a[1]),
                (ImageSelectActivity.ImageSelectListener) this.a[2],
                (c_2) this.a[3]
        );
        return null;
    }
}
