package com.bw.diary.app;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bw.base.BaseActivity;
import com.bw.base.BaseDialog;
import com.bw.diary.action.ToastAction;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.viewmodel.CustomViewModel;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Base of the app's screens: the status bar setup, the title bar of the layout (if any), a
 * progress dialog and toasts.
 */
public abstract class AppActivity extends BaseActivity implements ToastAction, OnTitleBarListener {

    /**
     * Shared observable hub of every screen and fragment.
     */
    public static final CustomViewModel customViewModel = new CustomViewModel();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private BaseDialog mDialog;
    private TextView mDialogMessage;

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        mImmersionBar = createStatusBarConfig();
        mImmersionBar.init();
    }

    /**
     * Subclasses adjust the status and navigation bars on top of this.
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this);
    }

    /**
     * The first TitleBar in the layout, or null.
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return mTitleBar;
    }

    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    /**
     * Puts the icon at the right of the title bar, if the layout has one.
     */
    public void setRightIcon(Drawable drawable) {
        if (getTitleBar() != null) {
            getTitleBar().setRightIcon(drawable);
        }
    }

    /**
     * Runs the task on the main thread; callable from any thread.
     */
    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }

    @Override
    public void onLeftClick(View view) {
        // Screens decide what the title bar's buttons do.
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * Puts the fragment into the container with this id, replacing what was there.
     */
    public void setFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Shows the progress dialog with this message (none when empty).
     */
    public void showDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDialog == null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(0xCC000000);
            layout.addView(new ProgressBar(this));
            mDialogMessage = new TextView(this);
            mDialogMessage.setTextColor(0xFFFFFFFF);
            layout.addView(mDialogMessage);
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(layout)
                    .setCancelable(false)
                    .setBackgroundDimEnabled(false)
                    .create();
        }
        mDialogMessage.setText(message);
        mDialogMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (isShowDialog() && !isDestroyed()) {
            mDialog.dismiss();
        }
    }

    /**
     * Screens that return true play the app's background music while they are in front.
     */
    protected boolean playAppBgMusic() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playAppBgMusic() && AppBgPlayer.getInstance().isOpen()) {
            AppBgPlayer.getInstance().play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playAppBgMusic()) {
            AppBgPlayer.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }
}
