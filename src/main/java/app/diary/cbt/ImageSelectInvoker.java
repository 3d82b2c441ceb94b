package app.diary.cbt;

import base.MediaItem;

import com.bw.diary.ui.activity.ImageSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * run ignores its parameter and passes the four stored arguments, in this order and with these
 * types, to startAroundBody.
 */
public class ImageSelectInvoker extends AroundClosure {
    public ImageSelectInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageSelectActivity.startAroundBody(
                (MediaItem) this.state[0],
                Conversions.intValue(this.state[1]),
                (ImageSelectActivity.ImageSelectListener) this.state[2],
                (JoinPoint) this.state[3]
        );
        return null;
    }
}
