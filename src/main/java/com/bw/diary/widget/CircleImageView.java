/*
 * Draws the drawable center-cropped into a circle inside the padding, with an optional stroke
 * ring. The border width and colour are read at construction from attributes looked up by name at
 * runtime. onDraw converts the drawable into a bitmap only when the drawable object changes, then
 * maps the bitmap with a shader matrix. The ring is drawn around the picture, within the same
 * outer radius.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像: draws its drawable center-cropped into a circle, with a ring round it when the
 * layout gives the attributes civ_border_width / civ_border_color (declared in the app's attrs).
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private int mBorderWidth;
    /**
     * The drawable that mBitmap was made from; onDraw compares it by identity to detect a new
     * image.
     */
    private Drawable mSource;
    private Bitmap mBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        // Resolved by name, so the class needs no R reference; 0 means the app declares no such
        // attribute, and the border stays 0 wide and white.
        int widthAttr = getResources().getIdentifier("civ_border_width", "attr", context.getPackageName());
        int colorAttr = getResources().getIdentifier("civ_border_color", "attr", context.getPackageName());
        if (attrs != null && widthAttr != 0 && colorAttr != 0) {
            // obtainStyledAttributes wants the ids in ascending order
            boolean widthFirst = widthAttr < colorAttr;
            TypedArray a = context.obtainStyledAttributes(attrs, widthFirst
                    ? new int[]{widthAttr, colorAttr} : new int[]{colorAttr, widthAttr});
            // getDimensionPixelSize and getColor fall back to 0 and white when the layout does not
            // set them.
            mBorderWidth = a.getDimensionPixelSize(widthFirst ? 0 : 1, 0);
            mBorderPaint.setColor(a.getColor(widthFirst ? 1 : 0, Color.WHITE));
            a.recycle();
        }
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Identity check: a drawable changed in place keeps its old bitmap, while a new drawable
        // object is converted again.
        if (getDrawable() != mSource) {
            mSource = getDrawable();
            mBitmap = toBitmap(mSource);
        }
        Bitmap bitmap = mBitmap;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        if (bitmap == null || radius <= 0) {
            return;
        }
        // Center-crop: the larger ratio makes the bitmap cover the whole content area. A 200x100
        // bitmap in a 100x100 area scales by 1, not 0.5, and the translation centres it so 50 px
        // are cut off on each side.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats edge pixels should the circle reach past the bitmap, which the covering
        // scale prevents.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        // The picture circle shrinks by the full border width, leaving room for the ring outside
        // it.
        canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            // The stroke is centred on its path, so radius minus half the width puts its outer
            // edge on the radius: with radius 50 and border 4, the picture fills 46 and the ring
            // covers 46 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Uses the drawable's own bitmap directly.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as colours reporting -1, get at least 2x2 px; the
        // shader scale then stretches them to fill the circle.
        int w = Math.max(drawable.getIntrinsicWidth(), 2);
        int h = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
