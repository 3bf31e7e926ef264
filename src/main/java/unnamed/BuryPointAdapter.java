/*
 * Backs a list view with an in-memory list of text lines: addItem appends and clear empties, each
 * then calling notifyDataSetChanged so the list redraws, and getView shows the line at a position
 * in one TextView row.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The lines of the statistics debug window, oldest first. */
public class BuryPointAdapter extends BaseAdapter {
    private final Context context;
    private final List<CharSequence> lines = new ArrayList<>();

    public BuryPointAdapter(Context context) {
        this.context = context;
    }

    public void addItem(CharSequence line) {
        lines.add(line);
        notifyDataSetChanged();
    }

    public void clear() {
        lines.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after clear new lines reuse the same ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView, so every recycled row must be one this adapter
        // built; only new rows get their 11sp text size set.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        row.setText(lines.get(position));
        return row;
    }
}
