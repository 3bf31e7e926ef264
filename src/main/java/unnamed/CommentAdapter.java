/*
 * A list adapter whose rows are plain TextViews built in code; setData swaps the backing list and
 * asks the attached list to redraw.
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

/** The home's real-time comments: one row a comment, "broker: text". */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private List<QsComment> list;

    public CommentAdapter(List<QsComment> list, Context context) {
        this.context = context;
        // A null list becomes an empty one, so getCount is 0 instead of throwing.
        this.list = list != null ? list : new ArrayList<QsComment>();
    }

    public void setData(List<QsComment> data) {
        list = data != null ? data : new ArrayList<QsComment>();
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are the TextViews made below, so the cast holds; padding is set only when
        // a row is first created.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // Converts 12dp to pixels by screen density, for example 36 px at density 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
        }
        QsComment c = list.get(position);
        row.setText(c.getQsName() + ": " + c.getContent());
        return row;
    }
}
