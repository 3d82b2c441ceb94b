package app.diary.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.util.ScreenUtils;

import b.b.l0;
import b.p.b.d_2;

import com.bw.diary.R;
import com.bw.diary.widget.calendar.BwCalendar;

import java.util.Date;

/**
 * Bottom-sheet style dialog that hosts a BwCalendar and passes the picked date to the listener.
 */
public class CalendarDialogFragment extends d_2 implements BwCalendar.DateSelectListener {
    private boolean cancelableOnBack = true;
    private boolean cancelableOnTouchOutside = true;
    private OnDateSelectedListener listener;

    public CalendarDialogFragment() {
    }

    public CalendarDialogFragment(boolean cancelableOnTouchOutside, boolean cancelableOnBack) {
        this.cancelableOnBack = cancelableOnBack;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public static boolean isCancelableOnBack(CalendarDialogFragment calendarDialogFragment) {
        return calendarDialogFragment.cancelableOnBack;
    }

    /**
     * Dismisses only while showing. Any exception is printed and swallowed.
     */
    public void dismissDialog() {
        try {
            Dialog dialog = l4();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.listener = onDateSelectedListener;
    }

    @Override
    public void i2(@l0 Bundle bundle) {
        super.i2(bundle);
    }

    @Override
    public void onDateSelected(Date date) {
        // With no listener set, the selection is dropped.
        if (this.listener != null) {
            this.listener.onDateChosen(date);
        }
    }

    @Override
    public View m2(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        l4().setCanceledOnTouchOutside(true);
        View inflate = inflater.inflate(R.layout.bw_calendar_dialog, viewGroup, false);
        ((BwCalendar) inflate.findViewById(R.id.calendar)).setOnDateSelectListener(this);
        l4().getWindow().setWindowAnimations(R.style.BottomAnimStyle);
        // 1 is Window.FEATURE_NO_TITLE.
        l4().requestWindowFeature(1);
        // Replaces the true set earlier with the constructor flag.
        l4().setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
        l4().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 4 is KeyEvent.KEYCODE_BACK. Other keys fall through to default handling.
                if (keyCode != 4) {
                    return false;
                }
                // After a back press, touch-outside cancelling follows the back flag, not
                // cancelableOnTouchOutside.
                CalendarDialogFragment.this.l4().setCanceledOnTouchOutside(isCancelableOnBack(CalendarDialogFragment.this));
                // Returning true consumes back so the dialog stays open. False lets the default
                // cancel run.
                return !CalendarDialogFragment.isCancelableOnBack(CalendarDialogFragment.this);
            }
        });
        Window window = l4().getWindow();
        window.setBackgroundDrawableResource(R.color.black70);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 80 is Gravity.BOTTOM and -1 is MATCH_PARENT, so the dialog spans the full width at the
        // bottom.
        layoutParams.gravity = 80;
        layoutParams.width = -1;
        // Integer division comes first, so a width of 1080 gives 10 * 59 = 590 px.
        layoutParams.height = (ScreenUtils.getScreenWidth(H0()) / 100) * 59;
        window.setAttributes(layoutParams);
        return inflate;
    }

    public interface OnDateSelectedListener {
        void onDateChosen(Date date);
    }
}
