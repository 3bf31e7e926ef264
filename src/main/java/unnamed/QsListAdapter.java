/*
 * Shows brokers as plain text rows and narrows them by a search key. The adapter keeps the full
 * list it was given and a current list; getCount, getItem and getView read the current list. The
 * filter replaces that list with the matches, refreshes the view and tells the optional result
 * listener. The constructor also sets the click listener on the given ListView, so the adapter
 * must be built with the list it serves.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.ArrayList;
import java.util.List;

/** A list of brokers (name, and tags below); tapping one opens its account opening. Filters by name or pinyin. */
public class QsListAdapter extends BaseAdapter implements Filterable {
    public interface OnFilterResultListener {
        void onFilterResult(boolean hasResult);
    }

    private final Context context;
    /**
     * Filtering never changes allQs, so each key searches every broker rather than the previous
     * result.
     */
    private final List<Qs> allQs;
    private List<Qs> qsList;
    private OnFilterResultListener filterResultListener;

    public QsListAdapter(final Context context, List<Qs> qsList, ListView listView) {
        this.context = context;
        this.allQs = qsList;
        this.qsList = qsList;
        // The item is read through the parent, and anything that is not a Qs does nothing on tap.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof Qs) {
                FileUtils2.openQs(context, ((Qs) item).getQsId(), "list");
            }
        });
    }

    @Override
    public int getCount() {
        return qsList.size();
    }

    @Override
    public Object getItem(int position) {
        return qsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so they change after each filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast back to TextView, which holds because getView only ever creates
        // TextViews.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 12 dp in pixels; for example, at density 2.0 this gives 24 px on each side.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Qs qs = qsList.get(position);
        String tags = qs.getTags();
        // Name "A" with tags "t1 t2" shows as two lines, "A" then "t1 t2"; null or empty tags show
        // the name alone.
        row.setText(tags == null || tags.isEmpty() ? qs.getName() : qs.getName() + "\n" + tags);
        return row;
    }

    public void setOnFilterResultListener(OnFilterResultListener listener) {
        filterResultListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lower-cased: " AB " becomes "ab" and matches a pinyin "abc". An
                // empty key keeps every broker, so clearing the search restores the full list.
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<Qs> found = new ArrayList<>();
                for (Qs qs : allQs) {
                    String name = qs.getName() == null ? "" : qs.getName().toLowerCase();
                    String pinyin = qs.getPinyin() == null ? "" : qs.getPinyin().toLowerCase();
                    if (key.isEmpty() || name.contains(key) || pinyin.contains(key)) {
                        found.add(qs);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The current list is swapped before notifyDataSetChanged so that the views read
                // the new matches.
                qsList = (List<Qs>) results.values;
                notifyDataSetChanged();
                if (filterResultListener != null) {
                    // The listener gets false when the key matched no broker.
                    filterResultListener.onFilterResult(results.count > 0);
                }
            }
        };
    }
}
