/*
 * Backs a list with at most two plain text rows taken from two optional texts, and each setter
 * asks the list to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The TTS record page's dialogue list: the header line, then the hint line once one is set. */
public class AnswerAdapter extends BaseAdapter {
    private final Context context;
    private CharSequence header;
    private CharSequence hint;

    public AnswerAdapter(Context context) {
        this.context = context;
    }

    public void setHeader(CharSequence header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each text counts as a row only when set, so the count is 0, 1 or 2.
        return (header != null ? 1 : 0) + (hint != null ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // With no header the hint takes row 0: header null and hint set give a count of 1, and
        // position 0 returns the hint.
        return position == 0 && header != null ? header : hint;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when the list offers one, otherwise builds a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText((CharSequence) getItem(position));
        return view;
    }
}
