/*
 * Shows a BwCalendar in a dialog anchored to the bottom of the screen at full width. The fragment
 * registers itself as the calendar's select listener and passes each picked date on to an optional
 * OnDateSelectedListener. Two constructor flags decide whether a touch outside the dialog or the
 * Back key cancels it. onCreateView sets up the window: no title, a bottom animation, a backdrop
 * colour, no decor padding, and a height derived from the screen width.
 */
package app.diary.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.widget.calendar.BwCalendar;

import java.util.Date;

public class CalendarDialogFragment extends DialogFragment implements BwCalendar.DateSelectListener {
    /**
     * Both flags default to true, so the no-argument constructor gives a dialog that either
     * gesture can cancel.
     */
    private boolean cancelableOnBack = true;
    private boolean cancelableOnTouchOutside = true;
    private OnDateSelectedListener listener;

    public CalendarDialogFragment() {
    }

    public CalendarDialogFragment(boolean cancelableOnTouchOutside, boolean cancelableOnBack) {
        this.cancelableOnBack = cancelableOnBack;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    /**
     * Static accessor that the Back-key listener uses to read the flag from the enclosing
     * instance.
     */
    public static boolean isCancelableOnBack(CalendarDialogFragment calendarDialogFragment) {
        return calendarDialogFragment.cancelableOnBack;
    }

    /**
     * Dismisses only when the dialog exists and is showing. Any exception is printed and
     * swallowed, so callers never see a failure.
     */
    public void dismissDialog() {
        try {
            Dialog dialog = getDialog();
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
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDateSelected(Date date) {
        // With no listener set, the selected date is silently dropped.
        if (this.listener != null) {
            this.listener.onDateChosen(date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        getDialog().setCanceledOnTouchOutside(true);
        View inflate = inflater.inflate(R.layout.bw_calendar_dialog, viewGroup, false);
        ((BwCalendar) inflate.findViewById(R.id.calendar)).setOnDateSelectListener(this);
        getDialog().getWindow().setWindowAnimations(R.style.BottomAnimStyle);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(this.cancelableOnTouchOutside);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Other keys fall through to default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // On Back, the outside-touch setting is also overwritten with the Back flag.
                // Returning true consumes the key, so the dialog stays open when Back cancelling
                // is off. Returning false lets the default handling cancel it.
                CalendarDialogFragment.this.getDialog().setCanceledOnTouchOutside(isCancelableOnBack(CalendarDialogFragment.this));
                return !CalendarDialogFragment.isCancelableOnBack(CalendarDialogFragment.this);
            }
        });
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.black70);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the full width at the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division happens before the multiply: a width of 1080 gives 1080 / 100 = 10,
        // then 10 * 59 = 590, so the remainder of 80 is dropped.
        layoutParams.height = (ScreenUtils.getScreenWidth(getContext()) / 100) * 59;
        window.setAttributes(layoutParams);
        return inflate;
    }

    public interface OnDateSelectedListener {
        void onDateChosen(Date date);
    }
}
