package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds the list of a chart's technical indexes (StockIndexAdapter's rows); a
 * picked row closes it. What else it showed is not known.
 */
public class StockIndexDialog extends Dialog {
    public StockIndexDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing when the dialog is not showing, so it may be called twice.
     */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}
