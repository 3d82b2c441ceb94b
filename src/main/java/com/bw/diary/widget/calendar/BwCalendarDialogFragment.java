/*
 * A dialog pinned to the bottom of the screen, holding a CollapseCalendarView built in code with
 * rounded top corners and full screen width. onCreateView builds and configures the calendar and
 * wires taps to the listener; onStart then reshapes the window. Subclasses choose the days to mark
 * by overriding getMarkedDays, which onCreateView reads once.
 */
package com.bw.diary.widget.calendar;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.calendarlibrary.CollapseCalendarView;
import com.bw.diary.calendarlibrary.manager.CalendarManager;

import org.joda.time.LocalDate;

import java.util.Date;
import java.util.List;

/**
 * 日期选择弹窗: a month calendar at the bottom of the screen; the day tapped goes to the
 * listener, which closes the dialog when it is done.
 */
public class BwCalendarDialogFragment extends DialogFragment {

    private OnDateClickListener mListener;

    public void setOnDateClickListener(OnDateClickListener listener) {
        mListener = listener;
    }

    /** Days to mark on the calendar, as "yyyy-MM-dd". */
    protected List<String> getMarkedDays() {
        // The base class marks no days.
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested here, before the returned view is handed to the dialog as its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getResources().getDisplayMetrics().density;
        CollapseCalendarView calendar = new CollapseCalendarView(getContext());
        int padding = (int) (12 * density);
        calendar.setPadding(padding, padding, padding, padding * 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        // Radii come in x,y pairs clockwise from top-left: the two top corners get 16dp and the
        // bottom corners stay square against the screen edge.
        background.setCornerRadii(new float[]{16 * density, 16 * density, 16 * density, 16 * density, 0, 0, 0, 0});
        calendar.setBackground(background);
        LocalDate today = LocalDate.now();
        // Opens on today in month view, with navigation bounded to five years either side.
        calendar.init(new CalendarManager(today, CalendarManager.State.MONTH, today.minusYears(5), today.plusYears(5)));
        calendar.setArrayData(getMarkedDays());
        calendar.populateLayout();
        // The dialog stays open here; Joda's LocalDate.toDate gives the start of that day in the
        // default time zone.
        calendar.setDateSelectListener(date -> {
            if (mListener != null) {
                mListener.onDateClick(date.toDate());
            }
        });
        return calendar;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window lets the rounded corners show instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full pixel width of the display, so the calendar spans the screen edge to edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }

    public interface OnDateClickListener {
        void onDateClick(Date date);
    }
}
