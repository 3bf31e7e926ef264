package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is one header row followed by its children. Positions count
 * every row, headers included, so a child's id (its row position) less its section index is its 1 based
 * place among the children of the whole list.
 */
public abstract class SectionedAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    public abstract int getSectionCount();

    public abstract int getChildCount(int section);

    public abstract Object getChild(int section, int child);

    public abstract long getChildId(int section, int child);

    public abstract View getChildView(int section, int child, View convertView, ViewGroup parent);

    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /** The row position of a child: the rows of the sections before it, its header, then the child. */
    protected long computeChildId(int section, int child) {
        return getPositionForSection(section) + 1 + child;
    }

    /** The row position of the section's header. */
    public int getPositionForSection(int section) {
        int pos = 0;
        for (int s = 0; s < section && s < getSectionCount(); s++) {
            pos += 1 + getChildCount(s);
        }
        return pos;
    }

    /** The section the row at {@code position} belongs to; the last section for a row past the end. */
    public int getSectionForPosition(int position) {
        int start = 0;
        int count = getSectionCount();
        for (int s = 0; s < count; s++) {
            int end = start + 1 + getChildCount(s);
            if (position < end) {
                return s;
            }
            start = end;
        }
        return Math.max(0, count - 1);
    }

    public boolean isSectionHeader(int position) {
        return position >= 0 && position < getCount() && getPositionForSection(getSectionForPosition(position)) == position;
    }

    /** The child's index in its section; -1 for a header. */
    private int childIndex(int position) {
        return position - getPositionForSection(getSectionForPosition(position)) - 1;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            total += 1 + getChildCount(s);
        }
        return total;
    }

    /** The child at the row, or null for a header row. */
    @Override
    public Object getItem(int position) {
        int child = childIndex(position);
        return child < 0 ? null : getChild(getSectionForPosition(position), child);
    }

    @Override
    public long getItemId(int position) {
        int child = childIndex(position);
        return child < 0 ? position : getChildId(getSectionForPosition(position), child);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int child = childIndex(position);
        return child < 0 ? getSectionView(section, convertView, parent) : getChildView(section, child, convertView, parent);
    }
}
