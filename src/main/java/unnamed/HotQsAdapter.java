/*
 * Backs a grid with one text cell per broker plus a trailing cell, so the count is always one more
 * than the number of brokers. setData copies the given brokers into the adapter's own list and
 * notifies the grid. getItem returns the broker, or null for the trailing cell.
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

import com.evtanix.plat.kaihu.model.Qs;

import java.util.ArrayList;
import java.util.List;

/** The popular brokers' grid: one cell per broker (its name), and a last cell "更多" that is no broker. */
public class HotQsAdapter extends BaseAdapter {
    private final Context context;
    private final List<Qs> data = new ArrayList<>();

    public HotQsAdapter(Context context, List<Qs> data) {
        this.context = context;
        setData(data);
    }

    public void setData(List<Qs> list) {
        data.clear();
        // The list must not be null, since addAll would throw; pass an empty list when there are
        // no brokers.
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three brokers the count is 4: positions 0 to 2 show names and position 3 shows 更多.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            // Ten density-independent pixels in device pixels, for example 30 at density 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            cell.setPadding(pad, pad, pad, pad);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        cell.setText(position < data.size() ? data.get(position).getName() : "更多");
        return cell;
    }
}
