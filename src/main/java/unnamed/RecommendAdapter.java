/*
 * Adapts a list of RecommendInfo to plain TextView rows showing each title. The list is stored by
 * reference, so the count and rows follow the caller's list. A change to that list shows once the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The home's recommended articles, one title a row. */
public class RecommendAdapter extends BaseAdapter {
    private final Context context;
    private final List<RecommendInfo> list;

    public RecommendAdapter(Context context, List<RecommendInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates TextView rows.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 12dp is converted to pixels for the screen's density; for example, at density 2.0
            // this gives 24px padding on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
        }
        row.setText(list.get(position).getTitle());
        return row;
    }
}
