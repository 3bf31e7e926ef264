package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;

/**
 * Rows of the drop-down list of HexinSpinnerExpandView: one text per row. With a popup action
 * listener each row also has a delete mark that deletes the item and closes the popup. The mode
 * (which drop-down this is) and the list type are handed back to the page with the click.
 */
public class HexinSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;
    private final int mode;
    private final int listType;
    private HexinSpinnerExpandView.PopupActionListener popupActionListener;

    public HexinSpinnerAdapter(Context context, String[] items, int mode) {
        this(context, items, mode, 0);
    }

    public HexinSpinnerAdapter(Context context, String[] items, int mode, int listType) {
        this.context = context;
        this.items = items == null ? new String[0] : items;
        this.mode = mode;
        this.listType = listType;
    }

    public void setPopupActionListener(HexinSpinnerExpandView.PopupActionListener listener) {
        popupActionListener = listener;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(context);
        text.setText(items[position]);
        text.setTextSize(listType == 0 ? 15 : 13);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (popupActionListener != null) {
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setOnClickListener(v -> {
                popupActionListener.deleteSpinnerItem();
                popupActionListener.closePopupWindow();
            });
            row.addView(delete);
        }
        return row;
    }
}
