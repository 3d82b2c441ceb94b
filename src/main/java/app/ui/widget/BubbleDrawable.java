/*
 * Draws a speech bubble: a rounded rectangle with a diamond-shaped arrow poking out of one side,
 * under an optional blurred shadow. The Builder collects the arrow's side and position, sizes,
 * colours and offsets. build() rejects an unset side or position, and applyTo() installs the
 * drawable as a view background with matching padding. onBoundsChange turns the bounds into a
 * single Path, and draw paints that path twice: first as the shadow, then as the fill.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bw.diary.R;

@SuppressLint("RtlHardcoded")
public final class BubbleDrawable extends Drawable {

    /**
     * The drawable keeps the Builder itself rather than a snapshot. Colour or shadow setters
     * called on it later show up on the next draw, but geometry changes take effect only at the
     * next bounds change.
     */
    private final Builder config;
    private final Paint paint;
    /**
     * Stays null until the first onBoundsChange, and is reused and reset on every later one.
     */
    private Path path;
    /**
     * Drawable-level alpha from 0 to 255 that scales both the shadow and the fill alpha.
     */
    private int alpha = 255;

    private BubbleDrawable(Builder builder) {
        config = builder;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn before bounds have been assigned.
        if (path == null) return;

        if (config.shadowRadius > 0) {
            // The OUTER blur paints only outside the shape's edge, into the margin that
            // onBoundsChange leaves by insetting by shadowRadius.
            paint.setMaskFilter(new BlurMaskFilter(config.shadowRadius, BlurMaskFilter.Blur.OUTER));
            paint.setColor(config.shadowColor);
            // The colour's own alpha is scaled by the drawable alpha. For example, the default
            // shadow alpha 0x33 (51) at drawable alpha 128 gives 51*128/255 = 25 after integer
            // division.
            paint.setAlpha(Color.alpha(config.shadowColor) * alpha / 255);
            canvas.drawPath(path, paint);
        }

        // The mask filter must be cleared, or the fill would be blurred too.
        paint.setMaskFilter(null);
        paint.setColor(config.color);
        paint.setAlpha(Color.alpha(config.color) * alpha / 255);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever colours are set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }

        RectF rRect = new RectF(bounds);
        // Insetting by shadowRadius on every side keeps the outer blur inside the bounds.
        rRect.inset(config.shadowRadius, config.shadowRadius);
        PointF arrowCenter = new PointF();

        // This switch shrinks the rectangle by arrowWidth on the arrow side and places the arrow's
        // centre on the new edge. The diamond, which has a half-diagonal of arrowWidth, then lies
        // half inside the body and half in the freed strip.
        switch (config.arrowSide) {
            case Gravity.LEFT:
                rRect.left += config.arrowWidth;
                arrowCenter.x = rRect.left;
                break;

            case Gravity.TOP:
                rRect.top += config.arrowWidth;
                arrowCenter.y = rRect.top;
                break;

            case Gravity.RIGHT:
                rRect.right -= config.arrowWidth;
                arrowCenter.x = rRect.right;
                break;

            case Gravity.BOTTOM:
                rRect.bottom -= config.arrowWidth;
                arrowCenter.y = rRect.bottom;
                break;
        }

        // This switch sets the arrow's coordinate along its side. The centred cases use half of
        // the bounds' width or height.
        switch (config.arrowPosition) {
            case Gravity.LEFT:
                arrowCenter.x = rRect.left + config.arrowWidth;
                break;

            case Gravity.CENTER_VERTICAL:
                arrowCenter.y = bounds.height() / 2f;
                break;

            case Gravity.RIGHT:
                arrowCenter.x = rRect.right - config.arrowWidth;
                break;

            case Gravity.BOTTOM:
                arrowCenter.y = rRect.bottom - config.arrowWidth;
                break;

            case Gravity.TOP:
                arrowCenter.y = rRect.top + config.arrowWidth;
                break;

            case Gravity.CENTER_HORIZONTAL:
                arrowCenter.x = bounds.width() / 2f;
                break;
        }

        arrowCenter.x += config.offsetX;
        arrowCenter.y += config.offsetY;

        // Keeps the arrow clear of the rounded corners. For example, with rRect spanning 0 to 100,
        // cornerRadius 4 and arrowWidth 6, x is held between 10 and 90.
        switch (config.arrowPosition) {
            case Gravity.LEFT:
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.RIGHT:
                arrowCenter.x = Math.max(arrowCenter.x, rRect.left + config.cornerRadius + config.arrowWidth);
                arrowCenter.x = Math.min(arrowCenter.x, rRect.right - config.cornerRadius - config.arrowWidth);
                break;

            case Gravity.TOP:
            case Gravity.CENTER_VERTICAL:
            case Gravity.BOTTOM:
                arrowCenter.y = Math.max(arrowCenter.y, rRect.top + config.cornerRadius + config.arrowWidth);
                arrowCenter.y = Math.min(arrowCenter.y, rRect.bottom - config.cornerRadius - config.arrowWidth);
                break;
        }

        // Clamps the coordinate across the side into the rectangle, so an offset cannot push the
        // arrow's centre past the edge. An offsetX of -20 on a LEFT arrow ends up back at
        // rRect.left.
        switch (config.arrowSide) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                arrowCenter.x = Math.max(arrowCenter.x, rRect.left);
                arrowCenter.x = Math.min(arrowCenter.x, rRect.right);
                break;

            case Gravity.TOP:
            case Gravity.BOTTOM:
                arrowCenter.y = Math.max(arrowCenter.y, rRect.top);
                arrowCenter.y = Math.min(arrowCenter.y, rRect.bottom);
                break;
        }

        // The diamond runs left, top, right, bottom around the centre, each point arrowWidth away
        // from it.
        Path arrowPath = new Path();
        arrowPath.moveTo(arrowCenter.x - config.arrowWidth, arrowCenter.y);
        arrowPath.lineTo(arrowCenter.x, arrowCenter.y - config.arrowWidth);
        arrowPath.lineTo(arrowCenter.x + config.arrowWidth, arrowCenter.y);
        arrowPath.lineTo(arrowCenter.x, arrowCenter.y + config.arrowWidth);
        arrowPath.close();

        // The body and the diamond are separate contours in one path, so they fill together in a
        // single draw call.
        path.addRoundRect(rRect, config.cornerRadius, config.cornerRadius, Path.Direction.CW);
        path.addPath(arrowPath);

        // Asks the host to redraw, because the path has just changed.
        invalidateSelf();
    }

    /**
     * Holds every setting in pixels or ARGB ints. Zero for arrowSide or arrowPosition means the
     * value is unset.
     */
    public static final class Builder {

        private final Context context;
        private int arrowPosition;
        private int arrowSide;
        private int shadowColor;
        private int color;
        private int cornerRadius;
        private int shadowRadius;
        private int arrowWidth;
        private int offsetX;
        private int offsetY;

        public Builder(Context context) {
            this.context = context;
            color = Color.BLACK;
            // The default shadow is black at alpha 0x33, but it is drawn only once shadowRadius is
            // above 0.
            shadowColor = 0x33000000;
            arrowWidth = (int) context.getResources().getDimension(R.dimen.dp_6);
            cornerRadius = (int) context.getResources().getDimension(R.dimen.dp_4);
            shadowRadius = 0;
            offsetX = 0;
            offsetY = 0;
            arrowSide = 0;
            arrowPosition = 0;
        }

        public Builder setArrowPosition(int position) {
            // Relative START or END values are resolved to LEFT or RIGHT for the current layout
            // direction.
            position = Gravity.getAbsoluteGravity(position, context.getResources().getConfiguration().getLayoutDirection());

            // CENTER is resolved using the current arrowSide, so setArrowSide must be called
            // first. Otherwise CENTER stays unresolved and falls to the default branch below,
            // which throws.
            if (position == Gravity.CENTER) {
                switch (arrowSide) {
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        position = Gravity.CENTER_VERTICAL;
                        break;

                    case Gravity.TOP:
                    case Gravity.BOTTOM:
                        position = Gravity.CENTER_HORIZONTAL;
                        break;
                }
            }

            // The position must run along the arrow's side: LEFT and RIGHT only suit a TOP or
            // BOTTOM side, and TOP and BOTTOM only suit a LEFT or RIGHT side. The check only sees
            // the side that is set at this moment.
            switch (position) {
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    switch (arrowSide) {
                        case Gravity.LEFT:
                        case Gravity.RIGHT:
                            throw new IllegalArgumentException("are you ok?");
                    }
                    break;

                case Gravity.TOP:
                case Gravity.BOTTOM:
                    switch (arrowSide) {
                        case Gravity.TOP:
                        case Gravity.BOTTOM:
                            throw new IllegalArgumentException("are you ok?");
                    }
                    break;

                case Gravity.CENTER_VERTICAL:
                case Gravity.CENTER_HORIZONTAL:
                    break;

                default:
                    throw new IllegalArgumentException("are you ok?");
            }

            arrowPosition = position;
            return this;
        }

        public Builder setArrowSide(int side) {
            // Only the four absolute sides are accepted. Combined values such as CENTER throw.
            side = Gravity.getAbsoluteGravity(side, context.getResources().getConfiguration().getLayoutDirection());
            switch (side) {
                case Gravity.LEFT:
                case Gravity.TOP:
                case Gravity.RIGHT:
                case Gravity.BOTTOM:
                    break;

                default:
                    throw new IllegalArgumentException("are you ok?");
            }

            arrowSide = side;
            return this;
        }

        public Builder setArrowWidth(int px) {
            arrowWidth = px;
            return this;
        }

        public Builder setColor(@androidx.annotation.ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setCornerRadius(int px) {
            cornerRadius = px;
            return this;
        }

        public Builder setOffsetX(int px) {
            offsetX = px;
            return this;
        }

        public Builder setOffsetY(int px) {
            offsetY = px;
            return this;
        }

        public Builder setShadowColor(@androidx.annotation.ColorInt int color) {
            shadowColor = color;
            return this;
        }

        public Builder setShadowRadius(int px) {
            shadowRadius = px;
            return this;
        }

        public Drawable build() {
            // Both the side and the position must have been set, since 0 marks them as missing.
            if (arrowSide == 0) throw new IllegalArgumentException("are you ok?");
            if (arrowPosition == 0) throw new IllegalArgumentException("are you ok?");

            return new BubbleDrawable(this);
        }

        /**
         * Existing padding is kept if any edge of it is non-zero. Otherwise the padding becomes
         * shadowRadius on every edge plus arrowWidth on the arrow side. For example, shadow 4,
         * arrow 6 and a BOTTOM side give padding of 4, 4, 4, 10.
         */
        public void applyTo(View view) {
            view.setBackground(build());

            if (shadowRadius > 0 || arrowWidth > 0) {
                if (view.getPaddingTop() == 0 && view.getPaddingBottom() == 0 && view.getPaddingLeft() == 0 && view.getPaddingRight() == 0) {
                    view.setPadding(shadowRadius + (arrowSide == Gravity.LEFT ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.TOP ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.RIGHT ? arrowWidth : 0),
                            shadowRadius + (arrowSide == Gravity.BOTTOM ? arrowWidth : 0));
                }
            }
        }
    }
}
