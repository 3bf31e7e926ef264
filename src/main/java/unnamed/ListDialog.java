package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/** A plain list dialog (the config page's log files): a tap on a row reports its position and closes the dialog. */
public class ListDialog {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private CharSequence[] items = new CharSequence[0];
    private OnItemClickListener listener;

    public ListDialog(Context context) {
        this.context = context;
    }

    public void setItems(List<?> list) {
        // A null list gives an empty dialog; rows are copied now, so later list changes need
        // another setItems call.
        items = new CharSequence[list == null ? 0 : list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(list.get(i));
        }
    }

    /**
     * The listener is read at tap time, so it may be set after show.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setItems(items, (d, which) -> {
            if (listener != null) {
                listener.onItemClick(which);
            }
        }).show();
    }
}
