/*
 * Callback receiving a rotation angle in degrees and its centre point.
 */
package com.bw.diary.utils;

interface OnRotateListener {

    void onRotate(float degrees, float centerX, float centerY);
}
