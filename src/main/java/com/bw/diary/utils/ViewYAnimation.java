/*
 * Rotates the view a full 360 degrees about its vertical axis over one second at constant speed.
 * Each frame, a Camera builds a 3D rotation matrix and the pivot is moved to the view's centre.
 */
package com.bw.diary.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Turns a view once around its vertical centre line, like a card being flipped.
 */
public class ViewYAnimation extends Animation {

    private final Camera camera = new Camera();
    private int centerX;
    private int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // Duration and interpolator are set here, so values set on the animation before it is
        // initialized are replaced.
        setDuration(1000);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the centre to the origin before the rotation and back after, so the turn is about
        // the view's centre rather than its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
