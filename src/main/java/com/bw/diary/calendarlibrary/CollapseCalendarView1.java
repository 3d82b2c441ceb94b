package com.bw.diary.calendarlibrary;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collapse calendar of the group sign-up dialogs; the picked day comes as "yyyy-MM-dd".
 */
public class CollapseCalendarView1 extends CollapseCalendarView {

    public CollapseCalendarView1(Context context) {
        super(context);
    }

    public CollapseCalendarView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface POSClickListener extends CollapseCalendarView.POSClickListener {
    }
}
