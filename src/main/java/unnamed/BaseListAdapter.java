/*
 * Holds a list view's rows as a list of T and answers the adapter's count, item and id queries
 * from it. Subclasses supply getView, and setList or setData replace the whole list and redraw.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a list of items; subclasses make the row views. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> list = new ArrayList<>();

    protected BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    /** Shows these items (null shows none). */
    public void setList(List<T> items) {
        // The caller's list is kept itself, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        list = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setList(items);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
