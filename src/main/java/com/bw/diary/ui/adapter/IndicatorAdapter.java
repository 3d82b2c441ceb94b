/*
 * Supplies an indicator strip with one centered TextView per title string and a bottom track view.
 * Highlighting and restoring switch a TextView between the base class's "change" and "origin"
 * colour and size, toggling bold and the selected state.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.widget.indicator.BaseIndicatorAdapter;

public class IndicatorAdapter extends BaseIndicatorAdapter{
    protected String[] mItems;
    protected Context mContext;
    private int mBottomDrawable;

    /**
     * Leaves mBottomDrawable at 0, so getBottomTrackView takes the resource branch: no background,
     * but still 6 pixels high with a 14-pixel top margin.
     */
    public IndicatorAdapter(Context context, String... items) {
        this.mItems = items;
        this.mContext = context;
    }

    public IndicatorAdapter(Context context, int bottomDrawable, String... items) {
        this.mItems = items;
        this.mBottomDrawable = bottomDrawable;
        this.mContext = context;
    }

    /**
     * Replaces the whole title array before notifying; calling with no arguments yields an empty
     * array, so getCount returns 0.
     */
    public void notifyDataSetChanged(String... titles) {
        this.mItems = titles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as zero items rather than failing.
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        TextView mTextView = new TextView(mContext);
        mTextView.setTextSize(getOriginTextSize());
        mTextView.setTextColor(getOriginTextColor());
        mTextView.setGravity(Gravity.CENTER);
        // Position must lie in 0 to length minus one, or this throws
        // ArrayIndexOutOfBoundsException.
        mTextView.setText(mItems[position]);
        return mTextView;
    }

    @Override
    public void highLightIndicator(View view, int position) {
        // Views that are not TextViews only have their selected state changed.
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            textView.setTextColor(getChangeTextColor());
            textView.setTextSize(getChangeTextSize());
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        view.setSelected(true);
    }

    @Override
    public void restoreIndicator(View view, int position) {
        // Resets every style that highlightIndicator changed, including the bold typeface, so tabs
        // do not stay bold after losing focus.
        if(view instanceof TextView){
            TextView textView = (TextView) view;
            textView.setTextColor(getOriginTextColor());
            textView.setTextSize(getOriginTextSize());
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        view.setSelected(false);
    }

    @Override
    public View getBottomTrackView() {
        View trackView = new View(mContext);
        // -1 gives a fully transparent track. Any other value is used as a background resource,
        // where 0 clears the background.
        if (mBottomDrawable == -1) {
            // Unlike the other branch, no layout params are set here.
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            trackView.setBackgroundColor(colorDrawable.getColor());
        } else {
            trackView.setBackgroundResource(mBottomDrawable);
            // LayoutParams values are raw pixels, so the 6 px height and 14 px margin do not scale
            // with screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 6);

            layoutParams.topMargin = 14;
            trackView.setLayoutParams(layoutParams);
        }
        return trackView;
    }

    @Override
    public int getItemWidth(int position, boolean isCurrentItem) {
        // Ignores both arguments.
        return 0;
    }
}
