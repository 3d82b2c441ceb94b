/*
 * Shows a draggable, circular avatar bubble as a system overlay window on top of other apps.
 * Tapping the bubble opens ChatGroupActivity for the stored chat id, and its close button posts a
 * CloseGroupEvent. onCreate builds the window parameters and registers with EventBus, each
 * onStartCommand reads the "avatar" and "chartId" extras and rebuilds the bubble, and onDestroy
 * unregisters and detaches it. The static isStarted flag is set in onCreate and cleared by every
 * path that hides the bubble. Hiding only sets the view to GONE, so it stays attached until the
 * next rebuild or until the service is destroyed.
 */
package com.bw.diary.app;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.event.CloseGroupEvent;
import com.bw.diary.event.ServiceGroupEvent;
import com.bw.diary.manager.ActivityManager;
import com.hyphenate.util.EasyUtils;
import com.zlw.main.recorderlib.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingImageDisplayService extends Service {
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View displayView;
    private String avatar;
    /**
     * Static so it can be read without a service instance; onDestroy does not reset it.
     */
    public static boolean isStarted = false;
    private long exitTime = 0;
    /**
     * Holds the polling subscription from moveAppToFront so the callback can dispose of it once
     * the app is in front.
     */
    private Disposable disposable;
    private String chartId = "";




    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves keyboard focus with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the bubble through to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Sizes and offsets are in pixels; with LEFT|TOP gravity, x and y count from the top-left
        // corner, and the touch listener moves them.
        layoutParams.width = 300;
        layoutParams.height = 300;
        layoutParams.x = 300;
        layoutParams.y = 300;
        // Paired with the unregister call in onDestroy; without it, onMessageEvent never receives
        // events.
        EventBus.getDefault().register(this);
    }

  
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can redeliver a null intent when it restarts the service; there are then no
        // extras, so the bubble is not rebuilt.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // getStringExtra returns null for a missing extra, which replaces the "" default of
        // chartId.
        avatar = intent.getStringExtra("avatar");
        chartId = intent.getStringExtra("chartId");
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeDisplayView();
    }

    private void removeDisplayView() {
        // WindowManager.removeView throws for a view it does not hold, so only a view that is
        // still attached is removed.
        if (displayView != null && displayView.isAttachedToWindow()) {
            windowManager.removeView(displayView);
        }
        displayView = null;
    }

    
    @SuppressLint("ClickableViewAccessibility")
    private void showFloatingWindow() {
        // Dropping the previous bubble first means repeated starts never stack two overlays.
        removeDisplayView();
        // Without the overlay permission, addView would fail, so the bubble is hidden and
        // isStarted is cleared instead.
        if (Settings.canDrawOverlays(this)) {
            LayoutInflater inflater = LayoutInflater.from(this);
            displayView = inflater.inflate(R.layout.image_display, null);
            displayView.setOnTouchListener(new FloatingOnTouchListener());

            LottieAnimationView animInclude2 = displayView.findViewById(R.id.animation_view2);
            animInclude2.setAnimationFromUrl("https://cdn.example/media/ae/xf.zip");
            animInclude2.playAnimation();
            ImageView userImg = displayView.findViewById(R.id.user_img);

            // CenterCrop fills the square view first, then CircleCrop masks the result to a
            // circle.
            Glide.with(this).load(avatar)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop()))
                    .into(userImg);
            windowManager.addView(displayView, layoutParams);

            displayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the app's own activity registry, not the Android one; it returns the
                    // live instance or null.
                    ChatGroupActivity activity = ActivityManager.getInstance().getActivity(ChatGroupActivity.class);
                    if (activity != null) {
                        //Activity已经启动。
                        Intent intent = new Intent(v.getContext(), ChatGroupActivity.class);
                        intent.putExtra("id", chartId);
                        // REORDER_TO_FRONT brings the existing instance forward instead of
                        // creating a new one; NEW_TASK is needed because the context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                        App.isChatType = true;
                    } else {
                        App.isChatType = false;
                        //Activity没有启动
                        Intent intent = new Intent(v.getContext(), ChatGroupActivity.class);
                        intent.putExtra("id", chartId);
                        intent.putExtra(" ChatType", "1");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                    // The bubble is hidden but stays attached to the window manager.
                    displayView.setVisibility(View.GONE);
                    isStarted = false;
                }
            });
            ImageView close = displayView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This class subscribes only to ServiceGroupEvent, so the CloseGroupEvent is
                    // handled by other subscribers.
                    EventBus.getDefault().post(new CloseGroupEvent());
                    displayView.setVisibility(View.GONE);
                    isStarted = false;
                }
            });

        } else {
            if (displayView != null) {
                displayView.setVisibility(View.GONE);
            }
            isStarted = false;
        }
    }
        //将App的界面置于最前端
        private void moveAppToFront(Context context) {
            // getRunningTasks is limited to the caller's own tasks on API 21 and later; the first
            // task whose top activity belongs to this package is moved to the front, and the loop
            // then stops.
            android.app.ActivityManager mActivityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<android.app.ActivityManager.RunningTaskInfo> recentTaskInfos = mActivityManager.getRunningTasks(100);

            for (android.app.ActivityManager.RunningTaskInfo info : recentTaskInfos){
                if (info.topActivity.getPackageName().equals(context.getPackageName())){
                      mActivityManager.moveTaskToFront(info.id, 0);
                    // intervalRange(1, 5, 0, 1, SECONDS) emits 1 through 5, the first value at
                    // once and then one per second, so foreground is checked at most five times
                    // over about four seconds, retrying the move each time.
                    disposable =  Observable.intervalRange(1, 5, 0, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                           @Override
                           public void accept(Long aLong) throws Exception {
                               if( EasyUtils.isAppRunningForeground(context)){
                                   Logger.i("TAG", "moveTaskToFront success");
                                   disposable.dispose();
                               }else{
                                   Logger.i("TAG", "moveTaskToFront start");
                                   mActivityManager.moveTaskToFront(info.id, 0);
                               }
                           }

                       });

                    break;
                }
            }
        }

    /**
     * Runs on the main thread because it changes views; it hides the bubble the same way a tap
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ServiceGroupEvent event) {
        if (displayView != null) {
            displayView.setVisibility(View.GONE);
        }
        isStarted = false;
    }


    /**
     * Keeps the last raw pointer position between events so each MOVE applies only the change
     * since the previous event.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the window itself moves.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // For example, a pointer going from (500,800) to (510,790) moves the window
                    // from x=300, y=300 to x=310, y=290.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                default:
                    break;
            }

            // Returning false lets the view continue its own handling, which is what lets a tap
            // still reach the click listener.
            return false;
        }
    }
}
