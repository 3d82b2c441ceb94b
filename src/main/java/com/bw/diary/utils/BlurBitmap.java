/*
 * Returns a blurred, smaller copy of a bitmap: it scales the image down, runs RenderScript's blur
 * intrinsic from an input allocation into an output allocation, copies the result into
 * outputBitmap, then destroys every RenderScript object it created.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmap {

    /**
     * 虚化比例
     */
    private final static float BITMAP_SCALE = 0.4f;

    /**
     * 虚化半径
     */
    private final static float BLUR_RADIUS = 25f;

    /**
     * 图片虚化效果
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // A 1000×500 image becomes 400×200, and the returned bitmap keeps that reduced size.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // Built from the scaled bitmap so the output allocation matches the input's size and pixel
        // format.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        //创建RenderScript
        RenderScript renderScript = RenderScript.create(context);

        //创建Intrinsic
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        //创建具有输入大小/类型的分配。
        Allocation input = Allocation.createFromBitmap(renderScript, inputBitmap);

        //创建相同类型的分配以供输出
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);

        //将intrinsic的输入和输出设置为分配
        intrinsicBlur.setRadius(BLUR_RADIUS);
        // 25 is the largest radius the intrinsic accepts.
        intrinsicBlur.setInput(input);

        //执行
        intrinsicBlur.forEach(output);

        //将结果复制到outputBitmap中
        output.copyTo(outputBitmap);
        // These must come after copyTo, which reads from the output allocation.
        input.destroy();
        output.destroy();
        intrinsicBlur.destroy();
        renderScript.destroy();
        return outputBitmap;
    }
}
