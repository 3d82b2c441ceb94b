/*
 * Stand-in for uicontroll's SystemUiControll (com.rock.uicontroll), a replacement written for this
 * project: follows the resumed activity, measures its soft keyboard from the window's visible
 * frame, tells the KeyboardListener and lifts the "auto move" views above the keyboard.
 */
package com.rock.uicontroll;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.rock.uicontroll.listener.KeyboardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SystemUiControll {

    private static final SystemUiControll INSTANCE = new SystemUiControll();

    private Activity mActivity;
    private View mDecorView;
    private int mKeyboardHeight;
    private KeyboardListener mKeyboardListener;
    private final List<View> mAutoMoveViews = new ArrayList<>();
    private final Rect mFrame = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = this::checkKeyboard;

    private SystemUiControll() {
    }

    public static SystemUiControll getInstence() {
        return INSTANCE;
    }

    public static void hideSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                attach(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == mActivity) {
                    detach();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Views lifted by the keyboard's height while it is open (those of the current screen). */
    public void setAutoMoveView(View... views) {
        for (View v : mAutoMoveViews) {
            v.setTranslationY(0);
        }
        mAutoMoveViews.clear();
        mAutoMoveViews.addAll(Arrays.asList(views));
    }

    public void setKeyBoardListener(KeyboardListener listener) {
        mKeyboardListener = listener;
    }

    private void attach(Activity activity) {
        detach();
        mActivity = activity;
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    private void detach() {
        if (mDecorView != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        }
        mDecorView = null;
        mActivity = null;
    }

    private void checkKeyboard() {
        if (mDecorView == null) {
            return;
        }
        mDecorView.getWindowVisibleDisplayFrame(mFrame);
        int height = mDecorView.getRootView().getHeight() - mFrame.bottom;
        // smaller differences are system bars, not a keyboard
        if (height < mDecorView.getRootView().getHeight() / 5) {
            height = 0;
        }
        if (height == mKeyboardHeight) {
            return;
        }
        mKeyboardHeight = height;
        if (mKeyboardListener != null) {
            mKeyboardListener.onKeyBoardAnimStart();
            mKeyboardListener.onKeyBoardHeightChange(height);
        }
        for (View v : mAutoMoveViews) {
            v.setTranslationY(-height);
        }
        if (mKeyboardListener != null) {
            mKeyboardListener.onKeyBoardAnimEnd();
        }
    }
}
