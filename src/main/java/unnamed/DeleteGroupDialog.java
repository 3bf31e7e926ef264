/*
 * Builds and shows a fresh AlertDialog each time show() is called, using the values given to the
 * constructor. On OK it records a statistics event named after the page object, then passes the
 * checkbox state to the listener. Cancel only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Asks before a stock group is deleted. A group that holds stocks offers to merge them into the
 * self stocks first (checked by default); the listener is told the choice.
 */
public class DeleteGroupDialog {
    public interface DeleteGroupListener {
        void onConfirmed(boolean sync);
    }

    private final Context context;
    private final String pageObj;
    private final String groupName;
    private final int count;
    private final int selfCount;
    private final int allCodeHKSize;
    private final int curCodeHKSize;
    private final DeleteGroupListener listener;

    public DeleteGroupDialog(Context context, String pageObj, String groupName, int count, int selfCount,
            int allCodeHKSize, int curCodeHKSize, DeleteGroupListener listener) {
        this.context = context;
        this.pageObj = pageObj;
        this.groupName = groupName;
        this.count = count;
        this.selfCount = selfCount;
        this.allCodeHKSize = allCodeHKSize;
        this.curCodeHKSize = curCodeHKSize;
        this.listener = listener;
    }

    public AlertDialog show() {
        // The checkbox exists only when count is above zero. For a count of 0 or less, merge stays
        // null, no view is set, and the listener later gets false.
        final CheckBox merge = count > 0 ? new CheckBox(context) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("删除分组“" + groupName + "”？");
        if (merge != null) {
            merge.setText("将分组中的" + count + "只股票合并到自选股");
            merge.setChecked(true);
            builder.setView(merge);
        }
        AlertDialog dialog = builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The event is recorded only when a page object is given; for example,
                        // "pg" records "pg.fzdel.ok".
                        if (pageObj != null && !pageObj.isEmpty()) {
                            StatisticsUtil.recordEvent(pageObj + ".fzdel.ok", false);
                        }
                        if (listener != null) {
                            // The checkbox is read at click time, so a toggle made after the
                            // dialog opened counts. With no listener, OK just closes the dialog.
                            listener.onConfirmed(merge != null && merge.isChecked());
                        }
                    }
                }).create();
        // The dialog is returned already showing, so the caller can keep it in order to dismiss it
        // later.
        dialog.show();
        return dialog;
    }
}
