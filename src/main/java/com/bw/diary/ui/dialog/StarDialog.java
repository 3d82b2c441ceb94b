/*
 * Builds a centered dialog that shows the user's avatar and a number, with a star that can be sent
 * spinning and shrinking across the dialog, and closes itself after a fixed sequence. The
 * constructor fills the views and posts a message for 1000 ms later. When that message arrives,
 * the star container is hidden, a looping sound plays for about one second, the avatar pulses, and
 * a burst GIF plays; the GIF's completion listener dismisses the dialog. parabola() reads the star
 * container's current position when it is called, so it should run once the dialog's views are
 * laid out. Its 1000 ms run matches the message delay.
 */
package com.bw.diary.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.GifUtils;
import com.bw.diary.widget.CircleImageView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public final class StarDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private CircleImageView mHeadIv;
        private TextView mTvNum;
        private GifImageView mIvStart;
        private GifImageView mIvDivergenceStar;
        private FrameLayout mFlytStart;
        private int mNum = 0;

        public Builder(Context context, int num) {
            super(context);
            mNum = num;
            setContentView(R.layout.star_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mHeadIv = findViewById(R.id.head_iv);

            // The avatar URL is loaded only when it is non-empty; otherwise the head view keeps
            // whatever image the layout gives it.
            if (!TextUtils.isEmpty(UserHelper.getUserBean(context).user.avatar)) {
                GlideUtil.setImage(context, mHeadIv, UserHelper.getUserBean(context).user.avatar);
            }
            mTvNum = findViewById(R.id.tv_num);
            // Appending "" turns the int into a String, so setText(CharSequence) is used; passing
            // the bare int would select setText(int) and look it up as a resource ID.
            mTvNum.setText(mNum + "");
            mIvStart = findViewById(R.id.iv_start);
            mIvDivergenceStar = findViewById(R.id.iv_divergence_star);
            mFlytStart = findViewById(R.id.flyt_start);

            // When a message arrives, this callback runs the closing sequence: hide the flying
            // star, play the sound, pulse the avatar, then play the burst GIF and dismiss. The
            // message is sent 1000 ms after the builder is made, as long as the star's flight.
            Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The star container is hidden when the message arrives, so the end of its
                    // 1000 ms flight is not left on screen.
                    mFlytStart.setVisibility(View.GONE);

                    try {
                        MediaPlayer mMediaPlayer  = new MediaPlayer();
                        AssetFileDescriptor afd = App.context.getResources().openRawResourceFd(R.raw.star);
                        mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                                afd.getStartOffset(), afd.getLength());

                        afd.close();
                        // Preparation runs asynchronously, and the prepared listener starts
                        // playback when it finishes. Looping keeps the sound going until the timer
                        // below stops it, so it plays for about one second.
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setLooping(true);
                        mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());

                        // Runs on the Timer's own thread 1000 ms after scheduling. It pauses the
                        // player if it is playing, then releases the player and ends the timer.
                        Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            public void run() {
                                if (mMediaPlayer != null&&mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.pause();
                                }
                                mMediaPlayer.release();
                                timer.cancel();
                            }                                        };
                        timer.schedule(timerTask, 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // Duration set on the AnimatorSet applies to each child, so the avatar shrinks
                    // from 1 to 0.9 in 100 ms and then grows back to 1 in another 100 ms, 200 ms
                    // in all.
                    AnimatorSet objectAnimator = new AnimatorSet();
                    PropertyValuesHolder pvhStartX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f);
                    PropertyValuesHolder pvhStartY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f);

                    PropertyValuesHolder pvhEndX = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1);
                    PropertyValuesHolder pvhEndY = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1);

                    ObjectAnimator startAnimator = ObjectAnimator.ofPropertyValuesHolder(mHeadIv, pvhStartX, pvhStartY);
                    ObjectAnimator endAnimator = ObjectAnimator.ofPropertyValuesHolder(mHeadIv, pvhEndX, pvhEndY);
                    objectAnimator.setDuration(100);
                    objectAnimator.play(startAnimator).before(endAnimator);
                    objectAnimator.start();


                    // The burst GIF is loaded with a completion listener that hides the GIF view
                    // and then closes the dialog, so the dialog's lifetime ends with this GIF.
                    GifUtils.loadClickGif(getContext(), mIvDivergenceStar, R.drawable.icon_divergence_star, new GifUtils.onAnimationCompletedListener() {
                        @Override
                        public void onAnimationCompleted(int loopNumber) {
                            mIvDivergenceStar.setVisibility(View.GONE);
                            dismiss();
                        }
                    });

                    return false;
                }
            });
            // The Handler is bound to the Looper of the thread that runs this constructor, so the
            // builder must be made on a thread with a Looper, normally the main thread, and the
            // whole closing sequence runs there.
            handler.sendEmptyMessageDelayed(0, 1000);
        }

        /**
         * Runs three animations together for 1000 ms: a position animation computed by a custom
         * evaluator, one full turn from 360° back to 0°, and a shrink from scale 1 to 0.5.
         */
        public void parabola() {
            float x = mFlytStart.getX();
            float y = mFlytStart.getY();

            //使用TypeEvaluator实现
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator animator = new ValueAnimator();
            // Only one value is given, and the evaluator ignores both startValue and endValue. The
            // path comes entirely from fraction and the x and y captured at the start of the call.
            animator.setObjectValues(new PointF(x, y));
            animator.setInterpolator(new LinearInterpolator());
            animator.setEvaluator(new TypeEvaluator<PointF>() {
                @Override
                public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                    PointF pointF = new PointF();
                    // Both coordinates change linearly with fraction, so the path is a straight
                    // line. For example, with x = 100 and y = 800: fraction 0 gives (115, 850),
                    // fraction 0.5 gives (-25, 490), and fraction 1 gives (-165, 130).
                    pointF.x = x + 15 - fraction * 2 * 70 * 2;
                    pointF.y = y + 50 - 3 * fraction * 240;
                    return pointF;
                }

                //第一个参数 fraction  动画的时间百分比
                //第二个参数 startValue 动画开始时的位置
                //第三个参数 endValue 动画结束时的位置

            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //获取坐标
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    //设置给view  横纵坐标位置
                    mFlytStart.setX(pointF.x);
                    mFlytStart.setY(pointF.y);
                }
            });


            PropertyValuesHolder pvhStartX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
            PropertyValuesHolder pvhStartY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);
            ObjectAnimator startAnimator = ObjectAnimator.ofPropertyValuesHolder(mFlytStart, pvhStartX, pvhStartY);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mFlytStart, "rotation", 360, 0);
            // Setting the duration on the set gives all three child animators 1000 ms, so the
            // move, rotation and shrink start and end together.
            animatorSet.setDuration(1000);
            animatorSet.play(rotationAnimator).with(animator).with(startAnimator);
            animatorSet.start();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.flyt_start:
                    break;
            }
        }
    }

    /**
     * onCancel has an empty default, so an implementation needs to supply only onConfirm.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
