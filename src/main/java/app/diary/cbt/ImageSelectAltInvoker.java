/*
 * Wraps captured call arguments so AspectJ around advice can proceed with the call. run ignores
 * its parameter and passes the stored media item, the unboxed int, the listener and the JoinPoint,
 * in that order, to ImageSelectActivity.startAroundAdvice.
 */
package app.diary.cbt;

import base.MediaItem;

import com.bw.diary.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectAltInvoker extends AroundClosure {
    public ImageSelectAltInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        ImageSelectActivity.startAroundAdvice(
                (MediaItem) this.state[0],
                Conversions.intValue(this.state[1]),
                (ImageSelectActivity.ImageSelectListener) this.state[2],
                (JoinPoint) this.state[3]
        );
        return null;
    }
}
