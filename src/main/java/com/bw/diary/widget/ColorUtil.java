/*
 * Blends two ARGB colors linearly, channel by channel, by a rate that is first clamped to the
 * range 0 to 1.
 */
package com.bw.diary.widget;

import android.graphics.Color;

public class ColorUtil {

    public static int computeGradientColor(
            int startColor,
            int endColor,
            float rate
    ) {
        if(rate < 0) {
            rate = 0;
        }
        if(rate > 1) {
            rate = 1;
        }
        int alphaDiff = Color.alpha(endColor) - Color.alpha(startColor);
        int rDiff = Color.red(endColor) - Color.red(startColor);
        int gDiff = Color.green(endColor) - Color.green(startColor);
        int bDiff = Color.blue(endColor) - Color.blue(startColor);

        // Each channel is the start value plus its difference times rate, rounded. Black to white
        // at rate 0.5 gives 127.5 for each color channel, which rounds to 128, so the result is
        // 0xFF808080.
        int newColor = Color.argb(
                Math.round(Color.alpha(startColor)+alphaDiff*rate),
                Math.round(Color.red(startColor)+rDiff*rate),
                Math.round(Color.green(startColor)+gDiff*rate),
                Math.round(Color.blue(startColor)+bDiff*rate));
        return newColor;

    }
}
