/*
 * Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif), a replacement
 * written for this project.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {

    /** loopNumber: the 0-based number of the loop just finished. */
    void onAnimationCompleted(int loopNumber);
}
