/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), a replacement written for
 * this project (the served one decodes with a native library that cannot load on the JVM): plays a
 * GIF with android.graphics.Movie, or shows its first frame (BitmapFactory) where Movie cannot
 * decode it. It starts playing when created; a loop count of 0 repeats forever.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.MediaController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable, MediaController.MediaPlayerControl {

    /**
     * Redraws are scheduled every 16 ms, whatever the GIF's frame delays are; the library's
     * GifDrawable schedules each frame after that frame's own delay.
     */
    private static final long FRAME_DELAY = 16;

    private final Movie mMovie;
    private final Bitmap mFirstFrame;
    private final int mWidth, mHeight, mDuration;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> mListeners = new CopyOnWriteArrayList<>();
    private final Runnable mInvalidateTask = this::invalidateSelf;
    /**
     * Starts at 0, which repeats forever, whatever the file says; the library's GifDrawable starts
     * from the loop count stored in the GIF itself.
     */
    private int mLoopCount;
    private int mLoopsDone;
    private boolean mRunning;
    private long mStartTime;
    private int mPosition;

    public GifDrawable(Resources res, int id) throws IOException {
        this(readAll(res.openRawResource(id)));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        Movie movie = null;
        try {
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException | LinkageError e) {
            // no Movie decoder here: the first frame is shown instead
        }
        if (movie != null && movie.width() > 0 && movie.height() > 0) {
            mMovie = movie;
            mFirstFrame = null;
            mWidth = movie.width();
            mHeight = movie.height();
            mDuration = movie.duration();
        } else {
            mMovie = null;
            mFirstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (mFirstFrame == null) {
                throw new IOException("not a decodable GIF");
            }
            mWidth = mFirstFrame.getWidth();
            mHeight = mFirstFrame.getHeight();
            mDuration = 0;
        }
        start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = SystemClock.uptimeMillis() - mPosition;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (mRunning) {
            mPosition = currentTime();
            mRunning = false;
            unscheduleSelf(mInvalidateTask);
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /** Elapsed play time since the start of the first loop. */
    private int currentTime() {
        return mRunning ? (int) (SystemClock.uptimeMillis() - mStartTime) : mPosition;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Where Movie could not decode the data, only the first frame is drawn and the animation
        // stops after one reported loop, while the library's GifDrawable plays every frame.
        if (mMovie == null) {
            canvas.drawBitmap(mFirstFrame, null, bounds, mPaint);
            finishStillImage();
            return;
        }
        int elapsed = currentTime();
        if (mDuration > 0) {
            int loops = elapsed / mDuration;
            while (mLoopsDone < loops && (mLoopCount == 0 || mLoopsDone < mLoopCount)) {
                notifyLoop(mLoopsDone++);
            }
            if (mLoopCount > 0 && loops >= mLoopCount) {
                mPosition = mLoopCount * mDuration - 1;
                mRunning = false;
            }
        }
        mMovie.setTime(mDuration > 0 ? currentTime() % mDuration : 0);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) mWidth, bounds.height() / (float) mHeight);
        mMovie.draw(canvas, 0, 0, mPaint);
        canvas.restore();
        if (mRunning && mDuration > 0) {
            scheduleSelf(mInvalidateTask, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    /** A still image counts as one finished loop. */
    private void finishStillImage() {
        if (mRunning) {
            mRunning = false;
            notifyLoop(0);
        }
    }

    private void notifyLoop(int loopNumber) {
        for (AnimationListener listener : mListeners) {
            listener.onAnimationCompleted(loopNumber);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // MediaController.MediaPlayerControl

    @Override
    public void pause() {
        stop();
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        return mDuration > 0 ? currentTime() % mDuration : 0;
    }

    @Override
    public void seekTo(int position) {
        mPosition = Math.max(0, Math.min(position, mDuration));
        mLoopsDone = 0;
        mStartTime = SystemClock.uptimeMillis() - mPosition;
        invalidateSelf();
    }

    @Override
    public boolean isPlaying() {
        return mRunning;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return mDuration > 0;
    }

    @Override
    public boolean canSeekForward() {
        return mDuration > 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
