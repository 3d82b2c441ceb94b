/*
 * Bottom-sheet date picker with three scrolling columns: years from the current year back 100
 * years, months 1 to 12, and days. onCreateView runs initView, initData and initDialogFg in that
 * order, so the setters that scroll a column need those views and adapters to exist first. A year
 * or month change, whether picked by the user or made through setYear or setMonth, posts this
 * Runnable on the year view, and run rebuilds the day list to fit that month. Confirm turns the
 * picked positions back into year, month and day for the listener; the cancel button and the back
 * key report onCancel.
 */
package com.bw.diary.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.manager.PickerLayoutManager;
import com.bw.diary.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *    desc   : 选择日期的底部对话框
 */
public class DateDialogFragment extends DialogFragment
        implements View.OnClickListener, Runnable, PickerLayoutManager.OnPickerListener {


    /**
     * When true, the key listener lets the back key close the dialog; when false it consumes the
     * key, so the dialog stays open.
     */
    private boolean mIsKeyCanback = true;

    /**
     * Passed to setCanceledOnTouchOutside; with the default false, a tap outside the sheet does
     * not close it.
     */
    private boolean mIsOutCanback = false ;

    /**
     * onSelected gets the full year and a 1-based month and day; onCancel has an empty default, so
     * callers override it only if they need it.
     */
    public interface OnDateListener {
        /**
         * 日期选择完毕
         *
         * @param year          年
         * @param month         月
         * @param day           日
         */
        void onSelected(int year, int month, int day);

        /**
         * 取消选择日期
         */
        default void onCancel() {}
    }

    /**
     * Each column has its own adapter and layout manager, and the manager's picked position is
     * what confirm and run read back.
     */
    private PickerAdapter mYearAdapter;
    private PickerLayoutManager mYearManager;

    private PickerAdapter mMonthAdapter;
    private PickerLayoutManager mMonthManager;

    private PickerAdapter mDayAdapter;
    private PickerLayoutManager mDayManager;

    /**
     * Year shown at position 0, so a year is mStartYear + position and a position is year -
     * mStartYear.
     */
    private int mStartYear;
    private int mEndYear;

    private RecyclerView mYearView;
    private RecyclerView mMonthView;
    private RecyclerView mDayView;

      TextView mCancle;
      TextView mConfirm;

    /**
     * 监听器对象
     */
    private OnDateListener mListener;

    /**
     * Keeps the defaults: the back key cancels and outside taps do not; a fragment the framework
     * recreates is built through this constructor.
     */
    public DateDialogFragment() {

    }

    /**
     * The flags are held only in fields, not in the arguments bundle, so they last only as long as
     * this instance.
     */
    public DateDialogFragment(boolean isOutCanback, boolean isKeyCanback) {
        this.mIsKeyCanback = isKeyCanback;
        this.mIsOutCanback = isOutCanback;
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.date_dialog_fragment, container, false);
            // Setup runs only while attached to an activity; initDialogFg relies on getDialog()
            // already returning the dialog at this point.
            if (getActivity() != null) {
                initView(view);
                initData();
                initDialogFg();
            }
            return view;
        }

    /**
     * 初始化dialog的属性
     */
    private void initDialogFg() {
        getDialog().setCanceledOnTouchOutside(true);
        //去掉标题栏
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        //点击屏幕dialog是否消失
        getDialog().setCanceledOnTouchOutside(mIsOutCanback);
        //处理返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    getDialog().setCanceledOnTouchOutside(mIsOutCanback);
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP && mListener != null) {
                        mListener.onCancel();
                    }
                    // Returning false lets the dialog handle the back key and cancel. Returning
                    // true consumes it, so the dialog stays open. onCancel is called once, on key
                    // up, in both cases.
                    return !mIsKeyCanback;
                }
                return false;
            }
        });
        // 设置弹出动画效果
        Window window = getDialog().getWindow();
        // Styles the window as a bottom sheet: a slide animation, a white background, and no decor
        // padding so the content reaches both edges.
        window.setWindowAnimations(R.style.BottomAnimStyle);
        window.setBackgroundDrawableResource(R.color.white);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置出现位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        //设置大小
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A fixed height of 200dp, converted to pixels for the screen density.
        lp.height = DensityUtils.dp2px(getActivity(), 200.0F);
        window.setAttributes(lp);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mCancle = view.findViewById(R.id.tv_cancle);
        mConfirm = view.findViewById(R.id.tv_confirm);
        mCancle.setOnClickListener(this) ;
        mConfirm.setOnClickListener(this) ;

        mYearView = (RecyclerView) view.findViewById(R.id.rv_date_year);
        mMonthView = (RecyclerView) view.findViewById(R.id.rv_date_month);
        mDayView = (RecyclerView) view.findViewById(R.id.rv_date_day);
        // Adapters are created here but attached to their views only in initData, after their data
        // is set.
        mYearAdapter = new PickerAdapter(getActivity());
        mMonthAdapter = new PickerAdapter(getActivity());
        mDayAdapter = new PickerAdapter(getActivity());
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Both bounds come from the current year, so the year list has 101 entries; the initial
        // capacity of 10 is only a hint and the list grows.
        mStartYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 100;
        mEndYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);

        List<String> yearData = new ArrayList<>(10);
        for (int i = mStartYear; i <= mEndYear; i++) {
            yearData.add(i + " " + getString(R.string.common_year));
        }
        List<String> monthData = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            monthData.add(i + " " + getString(R.string.common_month));
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        List<String> dayData = new ArrayList<>(maxDay);
        for (int i = 1; i <= maxDay; i++) {
            dayData.add(i + " " + getString(R.string.common_day));
        }
        mYearAdapter.setData(yearData);
        mMonthAdapter.setData(monthData);
        mDayAdapter.setData(dayData);

        mYearManager = new PickerLayoutManager.Builder(getActivity()).build();
        mMonthManager = new PickerLayoutManager.Builder(getActivity()).build();
        mDayManager = new PickerLayoutManager.Builder(getActivity()).build();

        mYearView.setLayoutManager(mYearManager);
        mMonthView.setLayoutManager(mMonthManager);
        mDayView.setLayoutManager(mDayManager);

        mYearView.setAdapter(mYearAdapter);
        mMonthView.setAdapter(mMonthAdapter);
        mDayView.setAdapter(mDayAdapter);


        // The first selection is today; Calendar.MONTH is 0-based, so 1 is added before calling
        // the 1-based setMonth.
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DATE));

        // Only year and month picks are watched, because only they can change how many days the
        // month has.
        mYearManager.setOnPickerListener(this);
        mMonthManager.setOnPickerListener(this);
    }


    public void setDateListener(OnDateListener listener) {
        mListener = listener;
    }

    /**
     * Takes epoch milliseconds, ignores values of zero or less, and formats the rest as an 8-digit
     * yyyyMMdd string in the default time zone for the String overload.
     */
    public void setDate(long date) {
        if (date > 0) {
            setDate(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(date)));
        }
    }

    /**
     * Accepts only 8 digits (yyyyMMdd) or yyyy-MM-dd; any other string changes nothing. In the
     * dashed form the substrings skip the separators at indexes 4 and 7.
     */
    public void setDate(String date) {
        if (date.matches("\\d{8}")) {
            setYear(date.substring(0, 4));
            setMonth(date.substring(4, 6));
            setDay(date.substring(6, 8));
        } else if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            setYear(date.substring(0, 4));
            setMonth(date.substring(5, 7));
            setDay(date.substring(8, 10));
        }
    }

    public void setYear(String year) {
        setYear(Integer.parseInt(year));
    }

    public void setYear(int year) {
        // Clamped into the list, so a year before mStartYear picks the first entry and one after
        // mEndYear picks the last; for example mStartYear - 5 gives -5, which becomes 0.
        int position = year - mStartYear;
        if (position < 0) {
            position = 0;
        } else if (position > mYearAdapter.getCount() - 1) {
            position = mYearAdapter.getCount() - 1;
        }
        mYearView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setMonth(String month) {
        setMonth(Integer.parseInt(month));
    }

    public void setMonth(int month) {
        // Month 1 to 12 maps to position 0 to 11; out-of-range values are clamped, so 13 picks
        // position 11 and 0 picks position 0.
        int position = month - 1;
        if (position < 0) {
            position = 0;
        } else if (position > mMonthAdapter.getCount() - 1) {
            position = mMonthAdapter.getCount() - 1;
        }
        mMonthView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setDay(String day) {
        setDay(Integer.parseInt(day));
    }

    public void setDay(int day) {
        // Clamped against the day list after the posted refresh for a new year or month has run.
        refreshMonthMaximumDay();
        mYearView.post(() -> {
            // Runs after the pending refresh on the same view's queue, so a day past the month's
            // end is clamped, e.g. 31 in a 30-day month becomes position 29.
            int position = day - 1;
            if (position < 0) {
                position = 0;
            } else if (position > mDayAdapter.getCount() - 1) {
                position = mDayAdapter.getCount() - 1;
            }
            mDayView.scrollToPosition(position);
        });
    }

    private void refreshMonthMaximumDay() {
        // Removing before posting keeps at most one pending refresh, so several quick changes
        // rebuild the day list once, from the latest picks.
        mYearView.removeCallbacks(this);
        mYearView.post(this);
    }

    @Override
    public void onClick(View view) {
        // Confirm adds mStartYear to the year position and 1 to the month and day positions; both
        // buttons notify the listener before dismiss.
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onSelected(mStartYear + mYearManager.getPickedPosition(),
                        mMonthManager.getPickedPosition() + 1,
                        mDayManager.getPickedPosition() + 1);
            }
            dismiss();
        } else if (id == R.id.tv_cancle) {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    public void onPicked(RecyclerView recyclerView, int position) {
        refreshMonthMaximumDay();
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The month position is passed as is because Calendar months are 0-based; fixing the day
        // at 1 stops today's day of month from rolling the date into the next month before the
        // maximum is read.
        calendar.set(mStartYear + mYearManager.getPickedPosition(), mMonthManager.getPickedPosition(), 1);
        // Length of the picked month, e.g. 29 for February in a leap year.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        // The day list is rebuilt only when its length differs from the month's, with the same
        // label format as initData.
        if (mDayAdapter.getCount() != maxDay) {
            List<String> dayData = new ArrayList<>(maxDay);
            for (int i = 1; i <= maxDay; i++) {
                dayData.add(i + " " + getString(R.string.common_day));
            }
            mDayAdapter.setData(dayData);
        }
    }

    /**
     * Shared by all three columns: each row shows the label string stored at its position.
     */
    private static final class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @Override
        public PickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PickerAdapter.ViewHolder();
        }

        /**
         * Each holder uses the picker_item layout and sets its TextView to the label at the bound
         * position.
         */
        private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = (TextView) findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }
}
