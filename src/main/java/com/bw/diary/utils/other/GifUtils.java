/*
 * Loads GIF resources from an app's resources into a GifImageView in several modes: looping,
 * playing once, stopped, or showing one GIF and swapping to another on tap. Every loader decodes a
 * new GifDrawable from the resource id and puts it on the view, catching and logging any failure
 * so the view keeps its previous image. loadGifShowAndClick chains loadGif and loadClickGif
 * through the completion callback to return to the looping GIF. loadGifFirstFrame attaches a
 * MediaController so a tap shows playback controls.
 */
package com.bw.diary.utils.other;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 播放gif图片的工具类
 */
public class GifUtils {
    /**
     * 加载循环播放的gif
     *
     * @param mContext
     * @param iv
     * @param resId
     */
    public static void loadGif(Context mContext, GifImageView iv, int resId) {
        try {
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), resId);
            // With this library a loop count of 0 means the animation repeats without end.
            gifDrawable.setLoopCount(0);
            iv.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            // A bad resource id or a decode error lands here and is only printed, so the caller
            // gets no signal of failure.
            e.printStackTrace();
        }
    }

    /**
     * 加载只循环播放一遍gif
     *
     * @param mContext
     * @param iv
     * @param resId
     * @param listener
     */
    public static void loadClickGif(Context mContext, GifImageView iv, int resId, final onAnimationCompletedListener listener) {
        try {
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), resId);
            // One loop only, so the completion listener below fires once after the single pass.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // A null listener is allowed; the GIF then just plays once and stays on its
                    // last frame.
                    if (listener != null) {
                        listener.onAnimationCompleted(loopNumber);
                    }
                }
            });
            iv.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载停止播放循环播放的gif
     *
     * @param mContext
     * @param iv
     * @param resId
     */
    public static void loadGifStop(Context mContext, GifImageView iv, int resId) {
        try {
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), resId);
            gifDrawable.setLoopCount(0);
            iv.setImageDrawable(gifDrawable);
            // Stopping after the drawable is set leaves the view showing a still frame instead of
            // animating.
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载显示并点击播放的gif
     *
     * @param mContext
     * @param gifImageView
     * @param resIdShow
     * @param resIdClick
     */
    public static void loadGifShowAndClick(final Context mContext, final GifImageView gifImageView,
                                           final int resIdShow, final int resIdClick) {
        if (mContext == null || gifImageView == null) {
            return;
        }

        // The looping GIF is shown first; the click handler only takes effect on later taps.
        loadGif(mContext, gifImageView, resIdShow);

        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decodes the click GIF afresh, replacing whatever is showing, and when
                // its one loop ends the looping show GIF is loaded again.
                loadClickGif(mContext, gifImageView, resIdClick, new onAnimationCompletedListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        loadGif(mContext, gifImageView, resIdShow);
                    }
                });
            }
        });
    }

    /**
     * 不播放gif，显示第一帧并且点击显示播放
     *
     * @param mContext
     * @param iv
     * @param resId
     */
    public static void loadGifFirstFrame(final Context mContext, final GifImageView iv, int resId) {
        try {
            //开启gif动画功能
            GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), resId);
            // Stopping before the drawable is attached keeps it from animating until playback is
            // started from the controller.
            gifDrawable.stop();
            iv.setImageDrawable(gifDrawable);
            // 创建一个控制器
            final MediaController mediaController = new MediaController(mContext);
            // 设置媒体播放器
            mediaController.setMediaPlayer((GifDrawable) iv.getDrawable());
            // 设置控制器显示到的视图
            mediaController.setAnchorView(iv);
            // 点击界面显示播放退出等控件
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap only shows the controls; playback starts or stops through them.
                    mediaController.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gif动画监听回调
     */
    public interface onAnimationCompletedListener {
        void onAnimationCompleted(int loopNumber);
    }
}
