/*
 * Lists policy titles as plain TextView rows styled in code, with no layout file. Each row uses
 * the given text colour and has the arrow drawable at its end. A row's item is its title and its
 * id is its position.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The list of agreements and statements: one row per title, in the given colour, with an arrow at the end. */
public class PolicyListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int arrowRes;
    private final int textColor;

    public PolicyListAdapter(Context context, String[] titles, int arrowRes, int textColor) {
        this.context = context;
        this.titles = titles;
        this.arrowRes = arrowRes;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a TextView created below, so the cast holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // The padding is 15 dp converted to pixels. At a density of 2.0 that is 30 px on each
            // side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The styling is applied only when a row is created, because every row looks the same.
            // Only the text changes on reuse.
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowRes, 0);
            row.setTextColor(textColor);
        }
        row.setText(titles[position]);
        return row;
    }
}
