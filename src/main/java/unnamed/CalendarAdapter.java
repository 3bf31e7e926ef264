package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The day cells of the yidong calendar grid (YdCalendar): padding cells are blank, a day with
 * records is drawn in the has-data colour, others in the no-data colour, and the picked day on the
 * selected-tag background.
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private List<TradeDate> days;
    private TradeDate selected;

    public CalendarAdapter(Context context, List<TradeDate> days) {
        this.context = context;
        this.days = days != null ? days : new ArrayList<>();
    }

    public void setDays(List<TradeDate> days) { this.days = days != null ? days : new ArrayList<>(); }

    public void selectDate(TradeDate date) { selected = date; }

    @Override
    public int getCount() { return days.size(); }

    @Override
    public Object getItem(int position) { return days.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (cell != convertView) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_36);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            cell.setGravity(Gravity.CENTER);
        }
        TradeDate day = days.get(position);
        if (!day.isValid()) {
            cell.setText("");
            cell.setBackgroundColor(0);
            return cell;
        }
        cell.setText(String.valueOf(day.getDay()));
        if (day.isSameDay(selected)) {
            cell.setTextColor(ThemeManager.getColor(context, R.color.yidong_item_time_tag_textcolor_white));
            cell.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.yidong_time_tag_bg_sel));
        } else {
            cell.setTextColor(ThemeManager.getColor(context, day.hasData && !day.unavailable
                    ? R.color.yidong_calendar_date_hasdata_text_color : R.color.yidong_calendar_date_nodata_text_color));
            cell.setBackgroundColor(0);
        }
        return cell;
    }
}
