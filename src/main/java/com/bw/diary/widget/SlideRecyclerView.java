/*
 * Turns a list into one whose rows can be dragged sideways to uncover a menu.
 * onInterceptTouchEvent records the pressed row and its menu width, then claims the gesture once
 * it sees a horizontal fling or drag. onTouchEvent then scrolls that row's content, and on release
 * starts a Scroller animation that computeScroll applies frame by frame. The press point, active
 * row, menu width, sliding flag and velocity tracker are kept in fields, so a swipe only works if
 * its press went through interception first.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

/**
 * desc   : 侧滑的列表
 */
public class SlideRecyclerView extends RecyclerView {

    private static final String TAG = "SlideRecyclerView";

    private static final int INVALID_POSITION = -1;

    /**
     * Fling threshold in pixels per second, the unit set by computeCurrentVelocity(1000).
     */
    private static final int MIN_FLING_VELOCITY = 600;

    /**
     * Stored in menuWidth when the pressed row does not have exactly two children, which disables
     * dragging for that row.
     */
    private static final int INVALID_INDEX = -1;

    private VelocityTracker velocityTracker;

    // 触摸点的 x
    private float downX;
    // 触摸点的 y
    private float downY;

    /**
     * Last x seen while dragging. Each move scrolls by the distance from this point, so it must
     * advance after every move.
     */
    private float lastX;

    // 滚动的容器
    private Scroller scroller;

    // 记录触摸点位置
    private int touchedPosition;
    // SwipeMenu 的宽度
    private int menuWidth;
    private int touchSlop;
    /**
     * Set when interception claims a horizontal gesture and cleared when that gesture ends.
     * onTouchEvent drives the row only while it is true.
     */
    private boolean isSliding;

    // 活动的 容器
    private ViewGroup activeItem;
    // 用于命中检测的矩形
    private Rect hitRect;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration conf = ViewConfiguration.get(context);
        // Minimum travel in pixels before a slow drag counts as a swipe, scaled for screen
        // density.
        touchSlop = conf.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Returns the tracker to the system pool. Nulling the field makes trackVelocity obtain a fresh
     * one for the next gesture.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
    }

    @Override
    public void computeScroll() {
        // True while an animation started in onTouchEvent is still running. Invalidating schedules
        // another draw, which calls this again, so the row keeps moving until the Scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            activeItem.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // These locals shadow the fields of the same name. The move checks compare them against
        // the press point saved in the fields.
        int downX = (int) ev.getX();
        int downY = (int) ev.getY();

        trackVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal speed above 600 px/s that beats the vertical speed intercepts even
                // before the slop is crossed.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSliding = true;
                    return true;
                }

                // Slow drag: intercept once horizontal travel reaches touchSlop and exceeds
                // vertical travel. With a slop of 8, 12 px right and 5 px down qualifies.
                if (Math.abs(downX - this.downX) >= touchSlop && Math.abs(downX - this.downX) > Math.abs(downY - this.downY)) {
                    isSliding = true;
                    return true;
                }

                break;

            case MotionEvent.ACTION_DOWN:
                // A new press stops any running open or close animation, so the row stays where
                // the finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                this.lastX = this.downX = downX;
                this.downY = downY;

                touchedPosition = pointToPosition(downX, downY);
                if (touchedPosition == INVALID_POSITION) {
                    break;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                // Child views are indexed from the first visible adapter position, so subtracting
                // that position from the adapter position gives the child index.
                ViewGroup item = (ViewGroup) getChildAt(touchedPosition - layoutManager.findFirstVisibleItemPosition());

                // Only one row stays open: a different row that is still scrolled snaps shut
                // without animation.
                if (activeItem != null && item != activeItem && activeItem.getScrollX() != 0) {
                    activeItem.scrollTo(0, 0);
                }
                activeItem = item;

                // The second child is treated as the hidden menu, and its width bounds how far the
                // row can scroll.
                if (activeItem.getChildCount() == 2) {
                    menuWidth = activeItem.getChildAt(1).getWidth();
                } else {
                    menuWidth = INVALID_INDEX;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (isSliding && touchedPosition != INVALID_POSITION) {
            float x = ev.getX();

            trackVelocity(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    if (menuWidth != INVALID_INDEX) {
                        float dx = lastX - x;
                        // dx is positive when the finger moves left. A step that would pass the
                        // menu width or reach zero is dropped whole rather than clamped, but lastX
                        // still advances.
                        if (activeItem.getScrollX() + dx <= menuWidth && activeItem.getScrollX() + dx > 0) {
                            activeItem.scrollBy((int) dx, 0);
                        }
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (menuWidth != INVALID_INDEX) {
                        int sx = activeItem.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);

                        // A leftward fling (negative velocity) opens the menu, a rightward fling
                        // closes it, and otherwise the row snaps to the nearer end. With a 200 px
                        // menu released slowly at 120, 120 is not below 100, so it opens the last
                        // 80 px over 80 ms, because the duration equals the distance in
                        // milliseconds.
                        if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                            scroller.startScroll(sx, 0, menuWidth - sx, 0, Math.abs(menuWidth - sx));
                        } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                            scroller.startScroll(sx, 0, -sx, 0, Math.abs(sx));
                        } else if (sx < menuWidth / 2) {
                            scroller.startScroll(sx, 0, -sx, 0, Math.abs(sx));
                        } else {
                            scroller.startScroll(sx, 0, menuWidth - sx, 0, Math.abs(menuWidth - sx));
                        }

                        invalidate();
                    }
                    // Per-gesture state is reset, so the next swipe must be claimed again through
                    // interception.
                    menuWidth = INVALID_INDEX;
                    isSliding = false;
                    touchedPosition = INVALID_POSITION;
                    recycleVelocityTracker();
                    break;
            }
            return true;
        }

        // Any touch that gets here without a claimed swipe closes the open row at once before the
        // list handles it.
        isSliding = false;
        closeMenu();

        recycleVelocityTracker();

        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        if (activeItem != null && activeItem.getScrollX() != 0) {
            activeItem.scrollTo(0, 0);
        }
    }

    /**
     * Maps a point in this view's coordinates to an adapter position. Returns -1 when there is no
     * layout manager or no visible child contains the point.
     */
    public int pointToPosition(int x, int y) {
        if (getLayoutManager() == null) {
            return INVALID_POSITION;
        }
        // Assumes a LinearLayoutManager; any other kind fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // One Rect is kept and reused, so hit testing allocates nothing after the first call.
        Rect frame = this.hitRect;
        if (frame == null) {
            this.hitRect = new Rect();
            frame = this.hitRect;
        }

        // Children are scanned from last to first, so where views overlap, the one drawn on top
        // wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }

        return INVALID_POSITION;
    }
}
