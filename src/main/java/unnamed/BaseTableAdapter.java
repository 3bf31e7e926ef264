package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the simulated futures/options table pages: rows of type T, one holder H per row
 * view (kept as the view's tag). Subclasses create and bind the holders.
 */
public abstract class BaseTableAdapter<T, H extends BaseTableAdapter.Holder> extends BaseAdapter {
    protected Context context;
    /**
     * Never null: setData always replaces it with a new list.
     */
    protected List<T> dataList = new ArrayList<>();

    public BaseTableAdapter(Context context) {
        this.context = context;
    }

    /** A row view and the views it looks up. */
    public static class Holder {
        public final View itemView;

        public Holder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class ItemHolder extends Holder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    protected abstract H createHolder(int viewType, ViewGroup parent);

    protected abstract void bindHolder(H holder, int position);

    public Holder createViewHolder(int viewType, ViewGroup parent) {
        return createHolder(viewType, parent);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(Holder holder, int position) {
        // An unchecked cast: a holder of another type fails with ClassCastException here.
        bindHolder((H) holder, position);
    }

    /** Replaces the rows (null clears them). */
    public void setData(List<T> data) {
        // A copy, so later changes to the caller's list do not show until setData is called again.
        // Null gives an empty list.
        dataList = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the adapter's own copy. Changes to it show only after notifyDataSetChanged.
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view without a Holder tag is not reused; a new holder and view are made.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            holder = createViewHolder(getItemViewType(position), parent);
            // The tag is what lets a later getView reuse this holder.
            holder.itemView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Sets the text and its colour (the server's colour value for the cell). */
    protected void setTextWithColor(TextView view, String text, int color) {
        if (view == null) return;
        view.setText(text);
        // The colour is applied as given, so it must be a full colour int.
        view.setTextColor(color);
    }

    protected void setCellText(TextView view, String text, int color) {
        // Only forwards, so a subclass can change the cell behaviour in one place.
        setTextWithColor(view, text, color);
    }
}
