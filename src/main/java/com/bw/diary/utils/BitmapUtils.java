/*
 * Bitmap helpers: shrinking by JPEG size, re-encoding at falling quality, a fixed 80×80 thumbnail,
 * scaling by a matrix, and drawing a view into a bitmap. ImageCompress measures the bitmap's size
 * at JPEG quality 100 and, if it is too large, passes smaller dimensions to zoomImage.
 */
package com.bw.diary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/***
 * 功能：图片处理工具
 *
 */

public class BitmapUtils {
    /**
     * 对图片进行压缩
     *
     * @param bitmap
     */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 判断压缩后图片是否大于32kb
        double i = baos.toByteArray().length / 1024;
        if (i > (32)) { // 判断如果图片大于32kb,按比例缩小尺寸
            // Dividing each side by √s divides the area by s. Example: 128 KB gives s=4, so
            // 1000×800 becomes 500×400.
            double s = i / 32;
            double w = bitmap.getWidth() / Math.sqrt(s);
            double h = bitmap.getHeight() / Math.sqrt(s);
            // 传入新大小进行压缩法
            return zoomImage(bitmap, w, h);
        }
        return bitmap;
    }

    public static Bitmap yasuo(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int x = 90;
        // Qualities 90, 80, … 0 are tried, at most ten re-encodes; after quality 0 the loop ends
        // even if the data is still above 128 KB.
        while (baos.toByteArray().length / 1024 > 128 && x >= 0) { // 循环判断如果压缩后图片是否大于了128kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, x, baos);
            x -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The returned bitmap is a fresh decode of the compressed JPEG bytes, not the input
        // bitmap.
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap1;
    }

    public static Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 80;
        int newHeight = 80;

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        // With needRecycle set, the source bitmap must not be used after this call.
        if (needRecycle) {
            bitMap.recycle();
        }

        return newBitMap;
    }

    /**
     * 以JPEG质量压缩到约192kb以内，返回原bitmap
     */
    public static Bitmap compressBitmap(Bitmap tmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        tmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // 3*64*1024 is 196608 bytes (192 KB). The bytes are only measured; tmp is returned
        // unchanged.
        while (baos.toByteArray().length > 3 * 64 * 1024 && options >= 0) {
            baos.reset();
            tmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return tmp;
    }


    /***
     * 图片的缩放方法
     *
     * @param bgimage    ：源图片资源
     * @param newWidth   ：缩放后宽度
     * @param newHeight  ：缩放后高度
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }


    /***
     * 将 ScorwView 转换成bitmap
     * @param viewLayout
     * @return
     */
    public static Bitmap getBitmapByScorw(View viewLayout) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap( viewLayout.getWidth(), viewLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //画图片之前，要先设置透明背景
        canvas.drawColor(Color.TRANSPARENT);
        viewLayout.draw(canvas);
        return bitmap;
    }
}
