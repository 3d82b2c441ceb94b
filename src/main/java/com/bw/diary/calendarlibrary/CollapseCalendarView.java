/*
 * Draws a header, a weekday row and one row per week from the manager's getWeeks, and onMeasure
 * sizes the view to the same row count. onTouchEvent turns a wide sideways move into paging and a
 * short tap into onTap, which maps it to a column and row. Every state change ends in
 * populateLayout, so height and drawing follow the manager. init must run first; until then the
 * view measures one row, draws nothing and passes touches to View. Listeners hear only days the
 * manager accepted.
 */
package com.bw.diary.calendarlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bw.diary.calendarlibrary.listener.OnDateSelect;
import com.bw.diary.calendarlibrary.manager.CalendarManager;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Week or month calendar drawn from a CalendarManager: a header with the month and arrows, the
 * weekday names and the days. Tapping a day selects it, a swipe or an arrow moves a week or a
 * month, tapping the month name folds the month into its week or unfolds it. Days given to
 * setArrayData ("yyyy-MM-dd") get a dot.
 */
public class CollapseCalendarView extends View {

    /**
     * Weekday labels start on Monday, matching the Monday-first rows from getWeeks.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    protected CalendarManager mManager;
    /**
     * Compared against LocalDate.toString(), which gives yyyy-MM-dd.
     */
    private final Set<String> mMarked = new HashSet<>();
    private POSClickListener mPOSClickListener;
    private OnDateSelect mDateSelectListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; dp() rounds with it.
     */
    private final float mDensity;
    private final int mHeaderHeight;
    private final int mCellHeight;
    /**
     * Where the last ACTION_DOWN landed; ACTION_UP measures the swipe or tap from here.
     */
    private float mDownX;
    private float mDownY;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // At density 2 these are 80 and 88 px.
        mHeaderHeight = dp(40);
        mCellHeight = dp(44);
        // Centered text, so each drawText x is the middle of its cell.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(CalendarManager manager) {
        mManager = manager;
        populateLayout();
    }

    /** Lunar day names are not drawn, so only false (every caller's value) is supported. */
    public void showChinaDay(boolean show) {
    }

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    public void setDateSelectListener(OnDateSelect listener) {
        mDateSelectListener = listener;
    }

    /** Days to mark, each element's text a "yyyy-MM-dd" date; shown at the next populateLayout. */
    public void setArrayData(List<?> days) {
        mMarked.clear();
        if (days != null) {
            for (Object day : days) {
                // String.valueOf turns a null element into "null", which matches no day.
                mMarked.add(String.valueOf(day));
            }
        }
    }

    public void populateLayout() {
        // requestLayout because a week and a month have different row counts and so different
        // heights; invalidate redraws.
        requestLayout();
        invalidate();
    }

    /** Called after the user picked a day. */
    protected void onDaySelected(LocalDate day) {
        // Both listeners hear the same day; this one gets its yyyy-MM-dd text.
        if (mPOSClickListener != null) {
            mPOSClickListener.Time(day.toString());
        }
        if (mDateSelectListener != null) {
            mDateSelectListener.onDateSelected(day);
        }
    }

    /** Called when the month name is tapped. */
    protected void onHeaderClick() {
        mManager.toggleView();
        populateLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows plus one for the weekday names; e.g. a 5-week month at density 2 with no padding is
        // 80 + 88 * 6 = 608 px.
        int rows = mManager == null ? 1 : mManager.getWeeks().size();
        int height = mHeaderHeight + mCellHeight * (rows + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mManager == null) {
            return;
        }
        // Seven equal columns inside the padding; e.g. 700 px wide with 14 px padding on each side
        // gives 96 px cells.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        LocalDate header = mManager.getHeaderDate();
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(sp(16));
        mTextPaint.setColor(0xFF333333);
        canvas.drawText(header.getYear() + "年" + header.getMonthOfYear() + "月", getWidth() / 2f,
                baseline(top, mHeaderHeight), mTextPaint);
        // A greyed arrow means the manager cannot move that way; onTap still takes the tap, and it
        // then does nothing.
        mTextPaint.setColor(mManager.hasPrev() ? 0xFF666666 : 0xFFDDDDDD);
        canvas.drawText("<", left + cellWidth / 2, baseline(top, mHeaderHeight), mTextPaint);
        mTextPaint.setColor(mManager.hasNext() ? 0xFF666666 : 0xFFDDDDDD);
        canvas.drawText(">", left + cellWidth * 6.5f, baseline(top, mHeaderHeight), mTextPaint);
        mTextPaint.setFakeBoldText(false);
        top += mHeaderHeight;
        mTextPaint.setTextSize(sp(13));
        mTextPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], left + cellWidth * (i + 0.5f), baseline(top, mCellHeight), mTextPaint);
        }
        top += mCellHeight;
        LocalDate today = LocalDate.now();
        LocalDate selected = mManager.getSelectedDay();
        mTextPaint.setTextSize(sp(15));
        for (List<LocalDate> week : mManager.getWeeks()) {
            for (int i = 0; i < 7; i++) {
                LocalDate day = week.get(i);
                float cx = left + cellWidth * (i + 0.5f);
                float cy = top + mCellHeight / 2f;
                int color = 0xFF333333;
                // The order sets priority: the selected day is drawn first even when it is out of
                // range, then out-of-range or other-month days, then today.
                if (day.equals(selected)) {
                    mFillPaint.setColor(0xFF9C8CFF);
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, mCellHeight) * 0.4f, mFillPaint);
                    color = Color.WHITE;
                } else if (!mManager.isInRange(day) || !mManager.isInActiveMonth(day)) {
                    color = 0xFFCCCCCC;
                } else if (day.equals(today)) {
                    color = 0xFF9C8CFF;
                }
                mTextPaint.setColor(color);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, baseline(top, mCellHeight), mTextPaint);
                if (mMarked.contains(day.toString())) {
                    // The dot sits 10sp below the center and is white on the selected circle.
                    mFillPaint.setColor(day.equals(selected) ? Color.WHITE : 0xFFFF8A65);
                    canvas.drawCircle(cx, cy + sp(10), dp(2), mFillPaint);
                }
            }
            top += mCellHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mManager == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            // Stops parents from taking over the gesture, so the move reaches ACTION_UP here.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - mDownX;
            // More than 48dp sideways is a swipe: left (dx < 0) asks for next, right for prev, and
            // the view refreshes only if the manager moved.
            if (Math.abs(dx) > dp(48)) {
                if (dx < 0 ? mManager.next() : mManager.prev()) {
                    populateLayout();
                }
            } else if (Math.abs(event.getY() - mDownY) < dp(12)) {
                onTap(event.getX(), event.getY());
            }
        }
        // Claims the whole gesture so that ACTION_UP arrives.
        return true;
    }

    private void onTap(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        // Integer division; e.g. x = 250 with 14 px padding and 96 px cells gives column 2, and a
        // tap in the right padding gives 7, which is rejected.
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        float top = getPaddingTop();
        if (column < 0 || column > 6 || y < top) {
            return;
        }
        if (y < top + mHeaderHeight) {
            // Column 0 tries prev and column 6 tries next; a middle column, or an arrow that
            // cannot move, leaves moved false.
            boolean moved = column == 0 ? mManager.prev() : column == 6 && mManager.next();
            if (moved) {
                populateLayout();
            } else if (column > 0 && column < 6) {
                onHeaderClick();
            }
            return;
        }
        // Minus one skips the weekday row; e.g. y = 200 at density 2 with no padding gives (200 -
        // 80) / 88 = 1, so row 0.
        int row = (int) ((y - top - mHeaderHeight) / mCellHeight) - 1;
        List<List<LocalDate>> weeks = mManager.getWeeks();
        if (row < 0 || row >= weeks.size()) {
            return;
        }
        LocalDate day = weeks.get(row).get(column);
        // The manager refuses days outside the range, so those taps neither redraw nor notify.
        if (mManager.selectDay(day)) {
            populateLayout();
            onDaySelected(day);
        }
    }

    private float baseline(float top, int height) {
        // ascent is negative and descent positive, so their mean is the glyphs' middle relative to
        // the baseline; subtracting it centers the text in the band.
        return top + height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel; e.g. 12dp at 2.625 is 31.5, which becomes 32.
        return (int) (value * mDensity + 0.5f);
    }

    private float sp(int value) {
        // scaledDensity follows the user's font size, so text grows while cells stay in dp.
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    public interface POSClickListener {
        void Time(String time);
    }
}
