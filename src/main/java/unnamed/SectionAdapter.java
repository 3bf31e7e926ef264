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

/**
 * The rows of the main-forces volume filter (MainFilter's dialog): one minimum volume a row, shown
 * with its unit; the row of the current minimum is red, the others grey.
 */
public class SectionAdapter extends BaseAdapter {
    private final Context context;
    private final int[] values;
    private final int selected;

    public SectionAdapter(Context context, int[] values, int selected) {
        this.context = context;
        this.values = values != null ? values : new int[0];
        this.selected = selected;
    }

    @Override
    public int getCount() { return values.length; }

    @Override
    public Object getItem(int position) { return values[position]; }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (row != convertView) {
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.dp_44)));
        }
        int value = values[position];
        row.setText(value + context.getResources().getString(R.string.mainforces_section));
        row.setTextColor(ThemeManager.getColor(context, value == selected ? R.color.red_E93030 : R.color.gray_323232));
        row.setBackgroundColor(ThemeManager.getColor(context, R.color.white_FFFFFF));
        return row;
    }
}
