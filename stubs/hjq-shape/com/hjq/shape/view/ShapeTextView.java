/*
 * Stand-in for hjq ShapeView's ShapeTextView (com.hjq.shape.view), a replacement written for this
 * project: a TextView drawn on a rounded, filled and stroked shape taken from the attributes
 * shape_solidColor, shape_radius, shape_strokeColor and shape_strokeWidth.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        GradientDrawable shape = null;
        Integer solid = null, stroke = null;
        float radius = 0, strokeWidth = 0;
        // Only these four attributes are read, matched by name alone. The library's ShapeTextView
        // also takes others, such as gradient colours, per-corner radii and pressed or disabled
        // colours.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("shape_solidColor".equals(name)) {
                solid = color(attrs, i);
            } else if ("shape_strokeColor".equals(name)) {
                stroke = color(attrs, i);
            } else if ("shape_radius".equals(name)) {
                radius = dimension(attrs, i);
            } else if ("shape_strokeWidth".equals(name)) {
                strokeWidth = dimension(attrs, i);
            } else {
                continue;
            }
            shape = new GradientDrawable();
        }
        if (shape != null) {
            shape.setColor(solid != null ? solid : 0);
            shape.setCornerRadius(radius);
            if (stroke != null && strokeWidth > 0) {
                shape.setStroke((int) strokeWidth, stroke);
            }
            setBackground(shape);
        }
    }

    private int color(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        return res != 0 ? getContext().getColor(res) : attrs.getAttributeIntValue(index, 0);
    }

    private float dimension(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return getResources().getDimension(res);
        }
        // a literal dimension arrives as its compiled complex value
        return TypedValue.complexToDimension(attrs.getAttributeIntValue(index, 0), getResources().getDisplayMetrics());
    }
}
