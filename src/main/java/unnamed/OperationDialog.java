/*
 * A plain dialog that an outside touch cancels, until OperationProvider sets this per ad.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The first page's operations dialog. */
public class OperationDialog extends Dialog {
    public OperationDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }
}
