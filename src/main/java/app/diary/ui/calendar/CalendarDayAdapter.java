/*
 * Binds one cell view per entry in a list of dates, showing the day of the month and a lunar label
 * built by LunarDate. A null entry hides its cell. The cell for today's date gets a highlight
 * background and white text. Every other cell gets back the background and text colours captured
 * when its view was first inflated, so a recycled cell that was once highlighted does not keep
 * that look. Each inflated view carries its ViewHolder as a tag, so later calls can reuse the view
 * without looking up its children again.
 */
package app.diary.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;

import java.util.Date;
import java.util.List;

public class CalendarDayAdapter extends BaseAdapter {
    private Context context;
    private List<Date> dates;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call to the holder of the cell being bound, so it only describes
     * that cell during that call.
     */
    private ViewHolder viewHolder = null;

    public class ViewHolder {
        public LinearLayout dayContainer;
        public TextView dayText;
        public TextView lunarText;
        /**
         * Captured once at inflation, before any highlight is applied, so that non-today cells can
         * be reset to the layout's own look.
         */
        public Drawable defaultBackground;
        public ColorStateList defaultDayColors;
    }

    public CalendarDayAdapter(Context context, List<Date> dates) {
        this.dates = dates;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.dates.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Date date = this.dates.get(position);
        // Created on each call, so "today" follows the clock at bind time.
        Date today = new Date();
        View view = convertView;
        if (convertView == null) {
            this.viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.bw_calendar_day_view, parent, false);
            this.viewHolder.dayText = (TextView) view.findViewById(R.id.txt_calendar_day);
            this.viewHolder.lunarText = (TextView) view.findViewById(R.id.txt_lunar_date);
            this.viewHolder.dayContainer = (LinearLayout) view.findViewById(R.id.calendar_day_view);
            // Must be read here, while the view is still fresh from the layout; reading it later
            // could capture the highlight from an earlier binding.
            this.viewHolder.defaultBackground = this.viewHolder.dayContainer.getBackground();
            this.viewHolder.defaultDayColors = this.viewHolder.dayText.getTextColors();
            view.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ViewHolder) view.getTag();
        }
        if (date == null) {
            // GONE removes the cell from layout entirely rather than leaving a blank slot.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            LunarDate lunarDate = new LunarDate(date);
            this.viewHolder.dayText.setText(String.valueOf(date.getDate()));
            this.viewHolder.lunarText.setText(LunarDate.format(lunarDate.data) + "");
            // Only day, month and year are compared, so any time of day on the same calendar date
            // counts as today.
            if (today.getDate() == date.getDate() && today.getYear() == date.getYear() && today.getMonth() == date.getMonth()) {
                // 当前
                this.viewHolder.dayContainer.setBackgroundResource(R.drawable.bwcalendar_item_bg);
                this.viewHolder.dayText.setTextColor(this.context.getResources().getColor(R.color.white));
            } else {
                // Restores the defaults, because a recycled view may still carry the highlight
                // from a previous position.
                this.viewHolder.dayContainer.setBackgroundDrawable(this.viewHolder.defaultBackground);
                this.viewHolder.dayText.setTextColor(this.viewHolder.defaultDayColors);
            }
        }
        return view;
    }
}
