/*
 * Builds the sheet's rows in code and docks the dialog at the bottom of the screen at full width.
 * Subclasses supply the default rows through getItems. showItems can replace the message and rows
 * either before the view exists or while it is shown, and fill rebuilds the sheet from those
 * fields. Item rows pass their index to onItemClick; the message and cancel rows have no item
 * click.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Bottom sheet of choices for the small dialog fragments here: an optional message, one row per
 * item and a "取消" row that closes it. A tap on an item goes to onItemClick; the callers close
 * the sheet when they are done.
 */
abstract class ActionSheetFragment extends DialogFragment {

    private LinearLayout mSheet;
    private String mMessage;
    private String[] mItems;

    protected abstract String[] getItems();

    protected abstract void onItemClick(int position);

    /** Replaces the sheet's rows, e.g. for a confirm step. */
    protected void showItems(String message, String... items) {
        mMessage = message;
        mItems = items;
        // Before onCreateView there is no sheet yet, so the stored rows are used when it is built.
        if (mSheet != null) {
            fill();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSheet = new LinearLayout(getContext());
        mSheet.setOrientation(LinearLayout.VERTICAL);
        mSheet.setBackgroundColor(0xFFF5F5F5);
        // Rows set by showItems before the view existed take priority over getItems.
        if (mItems == null) {
            mItems = getItems();
        }
        fill();
        return mSheet;
    }

    private void fill() {
        // Clearing first lets fill run again on a shown sheet without doubling the rows.
        mSheet.removeAllViews();
        if (!TextUtils.isEmpty(mMessage)) {
            addRow(mMessage, 0xFF999999, -1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        for (int i = 0; i < mItems.length; i++) {
            addRow(mItems[i], 0xFF333333, i);
        }
        // The cancel row's 8dp top margin is set after addRow, because its layout params exist
        // only once the row is added.
        TextView cancel = addRow("取消", 0xFF999999, -1);
        cancel.setOnClickListener(v -> dismiss());
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = dp(8);
    }

    private TextView addRow(String text, int color, int position) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setPadding(dp(16), dp(15), dp(16), dp(15));
        // -1 marks a row that is not an item, so it gets no item click.
        if (position >= 0) {
            row.setOnClickListener(v -> onItemClick(position));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The one-pixel gap lets the grey sheet background show as a divider between the white
        // rows.
        params.bottomMargin = 1;
        mSheet.addView(row, params);
        return row;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent window background plus full-width bottom gravity makes the sheet sit flush
        // along the bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }
}
