/*
 * Shows one month as a grid of day cells, with previous and next buttons and a header. The
 * calendar field holds the displayed month; the buttons shift it by one month and rebuild the
 * grid. Blank null cells pad the grid before day 1 so that days line up from Monday. When a
 * listener is set, tapping a cell that holds a date passes that date on and puts it in the header;
 * any tap also restyles the visible cells to highlight the tapped one.
 */
package com.bw.diary.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diary.ui.calendar.CalendarDayAdapter;

import androidx.annotation.Nullable;


import com.bw.diary.R;

import com.bw.diary.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * desc   : 日历控件
 */
public class BwCalendar extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LayoutInflater inflater;

    private ImageView prevButton;
    private ImageView nextButton;
    private TextView dateText;
    private GridView calendarGrid;
    private CalendarDayAdapter adapter;
    private List<Date> days;
    private Context context;

    /**
     * Holds the displayed month. updateCalendar reads it only through a clone moved to day 1.
     */
    private Calendar calendar = Calendar.getInstance();

    private BwCalendar.DateSelectListener listener;

    public BwCalendar(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BwCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public BwCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    // 获取指定月份的天数
    public static int getDaysInMonth(Calendar calendar) {
        // Moves the given calendar to day 1, then rolls the day back by one, which wraps within
        // the month to its last day; for a leap-year February it returns 29. The caller's calendar
        // is left on that last day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bw_calendar_view, this);
        prevButton = (ImageView) findViewById(R.id.btn_pre);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        dateText = (TextView) findViewById(R.id.txt_date);
        calendarGrid = (GridView) findViewById(R.id.grid_calendar);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dateText.setOnClickListener(this);

        updateCalendar();
    }

    private void updateCalendar() {

        // 更新日历头显示
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        // The header shows the displayed year and month in this pattern, using the default locale.
        dateText.setText(simpleDateFormat.format(calendar.getTime()));
        days = new ArrayList<>();

        // A clone is used so stepping through the days never moves the displayed month.
        Calendar c = (Calendar) calendar.clone();
        // 设置c的更新日期中是1号
        c.set(Calendar.DAY_OF_MONTH, 1);

        // c的月首是周几（周一为1，周日为7）
        int DAY_OF_WEEK_SUNDAY = 1;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives 1 for Monday up to 6 for
        // Saturday, and Sunday's 0 becomes 7. Then headDays - 1 blank cells come before day 1,
        // which puts Monday in the first column.
        int headDays = c.get(Calendar.DAY_OF_WEEK) - DAY_OF_WEEK_SUNDAY;
        if (headDays == 0) {
            headDays = 7;
        }
        // c的月首的第一天在这个月期间中的位置
        int days = 1;
        // c月份的的日期总数
        int monthDays = getDaysInMonth(c);
        // 使 c 回到月首
        c.add(Calendar.DAY_OF_MONTH, -(monthDays - days));

        // 当月总的格子数
        int count = monthDays + headDays - days;
        // getDaysInMonth left c on the last day, and the line above moved it back to day 1. The
        // grid has headDays - 1 blanks plus one cell per day: a 30-day month starting on Wednesday
        // gives headDays 3, two nulls and 32 cells.
        for (int i = 0; i < count; i++) {
            if (i < headDays - 1) {
                this.days.add(null);
            } else {
                this.days.add(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // The grid gets a fresh adapter over the new list on every month change.
        adapter = new CalendarDayAdapter(getContext(), this.days);
        calendarGrid.setAdapter(adapter);
        calendarGrid.setOnItemClickListener(this);
    }

    private void showDate(Date date) {
        // Date counts years from 1900 and months from 0, hence the offsets.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        dateText.setText(year + "年" + month + "月" + day +"日  ");
    }


    public void setOnDateSelectListener(BwCalendar.DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pre:
                calendar.add(Calendar.MONTH, -1);
                updateCalendar();
                break;
            case R.id.btn_next:
                calendar.add(Calendar.MONTH, 1);
                updateCalendar();
                break;
            case R.id.txt_date:
                // Tapping the header only logs the displayed year and month.
                LogUtils.i(new StringBuilder("选择年").append(calendar.getTime().getYear() + 1900).append("").toString());
                LogUtils.i("选择月" + (calendar.getTime().getMonth() + 1));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blank padding cells hold null and are never reported. The header changes only when a
        // listener is set.
        if (listener != null && days.get(position) != null) {
            listener.onDateSelected(days.get(position));
            showDate(days.get(position));
        }
        try {

            // Every visible cell is reset to a white background and black text before the tapped
            // one is highlighted, and this runs for blank cells too. Each cell is assumed to be a
            // LinearLayout whose first child is the day TextView.
            for (int i = 0; i < calendarGrid.getChildCount(); i++) {
                calendarGrid.getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                TextView txtDay = (TextView) ((LinearLayout) calendarGrid.getChildAt(i)).getChildAt(0);
                txtDay.setTextColor(context.getResources().getColor(R.color.black));
            }
            view.setBackgroundResource(R.drawable.bwcalendar_item_bg);
            TextView txtDay = (TextView) ((LinearLayout) view).getChildAt(0);
            txtDay.setTextColor(context.getResources().getColor(R.color.white));

        } catch (Exception e) {
            // A cell of any other shape fails a cast; the error is logged and the rest of the
            // restyling is skipped.
            Log.w("BwCalendar", "Failed to update day cell selection", e);
        }
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
