/*
 * Draws lyric rows as centre-aligned StaticLayouts stacked with a 14 dp gap, shifted so that
 * content y mOffset sits at the view's vertical middle. Rows come from setLrc, or from loadLrc
 * through DefaultLrcBuilder; layouts are built lazily once the view has a width. updateTime picks
 * the current row and animates mOffset to its centre over 300 ms. A drag moves mOffset directly,
 * and on release the row whose centre is nearest the middle goes to the OnPlayClickListener and
 * the ILrcViewListener.
 */
package com.bw.diary.lrcview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bw.diary.view.DefaultLrcBuilder;
import com.bw.diary.view.ILrcView;
import com.bw.diary.view.ILrcViewListener;
import com.bw.diary.view.LrcRow;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词/字幕: the lines stacked and centred, the one playing in the middle in the strong colour,
 * scrolling on as the time moves. With dragging on, the user can pull the lines; on release the
 * line in the middle is offered to the listeners as the new play position. Without lines the
 * label is shown.
 */
public class LrcView extends View implements ILrcView {

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final List<LrcRow> mRows = new ArrayList<>();
    /**
     * One layout per row at the same index as in mRows; rebuilt when the width changes or the
     * counts differ.
     */
    private final List<StaticLayout> mLayouts = new ArrayList<>();
    private int mLayoutWidth;
    private String mLabel = "";
    private int mCurrent;
    /** Content y that sits at the view's vertical middle. */
    private float mOffset;
    private ValueAnimator mAnimator;
    private boolean mDraggable;
    private boolean mDragging;
    /**
     * Set once the finger has moved more than 8 dp from the down point; it tells a drag from a
     * tap.
     */
    private boolean mMoved;
    private float mDownY;
    private float mLastY;
    private OnPlayClickListener mPlayClickListener;
    private ILrcViewListener mLrcViewListener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Text shown while there are no lines; clears the lines. */
    public void setLabel(String label) {
        mLabel = label;
        setLrc(null);
    }

    /** Shows the lyrics or subtitles in this text (LRC or SRT). */
    public void loadLrc(String lrcText) {
        setLrc(new DefaultLrcBuilder().getLrcRows(lrcText));
    }

    public void updateTime(long time) {
        if (mRows.isEmpty()) {
            return;
        }
        int index = 0;
        // The current row is the last one whose startTime is at or before time, so rows must be in
        // start order. With starts 0, 5000 and 9000 ms, time 6000 gives index 1, and any time
        // before 5000 gives 0.
        while (index + 1 < mRows.size() && mRows.get(index + 1).startTime <= time) {
            index++;
        }
        // An mOffset of 0 means the rows are not positioned yet (as after setLrc), so the first
        // call scrolls even when the index stays 0.
        if (index != mCurrent || mOffset == 0) {
            mCurrent = index;
            // While the user drags, only the highlight changes, so the dragged position is not
            // pulled away.
            if (!mDragging) {
                scrollToLine(index);
            }
        }
    }

    public void setDraggable(boolean draggable, OnPlayClickListener listener) {
        mDraggable = draggable;
        mPlayClickListener = listener;
    }

    @Override
    public void setLrc(List<LrcRow> lrcRows) {
        mRows.clear();
        if (lrcRows != null) {
            mRows.addAll(lrcRows);
        }
        mLayouts.clear();
        mCurrent = 0;
        mOffset = 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        invalidate();
    }

    @Override
    public void seekLrcToTime(long time) {
        updateTime(time);
    }

    @Override
    public void setListener(ILrcViewListener l) {
        mLrcViewListener = l;
    }

    private void buildLayouts() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the view is measured the width is 0 or less and no layouts exist, so drawing and
        // scrolling wait until there is a width.
        if (width <= 0 || (width == mLayoutWidth && mLayouts.size() == mRows.size())) {
            return;
        }
        mLayoutWidth = width;
        mLayouts.clear();
        for (LrcRow row : mRows) {
            mLayouts.add(new StaticLayout(row.content == null ? "" : row.content, mPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false));
        }
    }

    private float gap() {
        return 14 * mDensity;
    }

    /**
     * Sums the heights and gaps of the rows above, then adds half of this row's height. With
     * heights of 40 px and a 28 px gap, lineCenter(1) = 40 + 28 + 20 = 88. Needs built layouts and
     * an index below their count.
     */
    private float lineCenter(int index) {
        float top = 0;
        for (int i = 0; i < index; i++) {
            top += mLayouts.get(i).getHeight() + gap();
        }
        return top + mLayouts.get(index).getHeight() / 2f;
    }

    private void scrollToLine(int index) {
        buildLayouts();
        // Without layouts only a redraw is asked for; onDraw then places the current row itself.
        if (index >= mLayouts.size()) {
            invalidate();
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the present offset, so an animation cut short by a new one carries on from
        // where it stopped.
        mAnimator = ValueAnimator.ofFloat(mOffset, lineCenter(index));
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRows.isEmpty()) {
            mPaint.setColor(0xFF999999);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mLabel == null ? "" : mLabel, getWidth() / 2f,
                    getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        buildLayouts();
        if (mLayouts.isEmpty()) {
            return;
        }
        // On the first draw after setLrc the current row is centred at once, without animation.
        if (mOffset == 0) {
            mOffset = lineCenter(Math.min(mCurrent, mLayouts.size() - 1));
        }
        // The y of row 0 in view coordinates; each row is drawn only if some of it falls inside
        // the view's height.
        float top = getHeight() / 2f - mOffset;
        for (int i = 0; i < mLayouts.size(); i++) {
            StaticLayout layout = mLayouts.get(i);
            if (top + layout.getHeight() > 0 && top < getHeight()) {
                // The shared paint's colour is set before each layout draws, since the layouts
                // were built with this paint and draw with its colour.
                mPaint.setColor(i == mCurrent ? 0xFF9C8CFF : 0xFF999999);
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                layout.draw(canvas);
                canvas.restore();
            }
            top += layout.getHeight() + gap();
        }
        if (mDragging) {
            mPaint.setColor(0x669C8CFF);
            // During a drag a faint line marks the middle, where the row that will be picked sits.
            canvas.drawLine(getPaddingLeft(), getHeight() / 2f, getWidth() - getPaddingRight(), getHeight() / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when there are rows, built layouts, and either dragging is on
        // or a listener is set; otherwise the plain View handling applies.
        if (mRows.isEmpty() || mLayouts.isEmpty() || !(mDraggable || mLrcViewListener != null)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mDragging = true;
                mMoved = false;
                mDownY = event.getY();
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoved |= Math.abs(event.getY() - mDownY) > 8 * mDensity;
                // Moving the finger down lowers mOffset, so the content follows the finger; the
                // clamp keeps the middle between the centres of the first and last rows.
                mOffset -= event.getY() - mLastY;
                mLastY = event.getY();
                mOffset = Math.max(lineCenter(0), Math.min(lineCenter(mLayouts.size() - 1), mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A tap without a drag just snaps back to the current row.
                if (!mMoved) {
                    scrollToLine(mCurrent);
                    break;
                }
                int index = 0;
                // Finds the row centre nearest to mOffset; on a tie the lower index wins.
                for (int i = 1; i < mLayouts.size(); i++) {
                    if (Math.abs(lineCenter(i) - mOffset) < Math.abs(lineCenter(index) - mOffset)) {
                        index = i;
                    }
                }
                LrcRow row = mRows.get(index);
                // With no play listener the pick is always accepted; the ILrcViewListener is told
                // of the row whether or not it was accepted.
                boolean accepted = mPlayClickListener == null || mPlayClickListener.onPlayClick(this, row.startTime);
                if (mLrcViewListener != null) {
                    mLrcViewListener.onLrcSought(index, row);
                }
                if (accepted) {
                    mCurrent = index;
                }
                scrollToLine(mCurrent);
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnPlayClickListener {
        /** The user dragged to the line starting at time (ms); true to make it the current line. */
        boolean onPlayClick(LrcView view, long time);
    }
}
