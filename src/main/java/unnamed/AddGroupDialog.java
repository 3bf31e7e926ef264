/*
 * Shows an AlertDialog with a one-line text field. OK passes the trimmed text to addGroup, which
 * checks the name, picks a free serial number, stores the group in StockGroupManager and tells its
 * watchers, and then calls the listener. Any error string is shown as a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;
import java.util.List;

/**
 * Asks for the name of a new stock group. The group takes the first free number of the ten group
 * slots (34..43, 34 being the self stocks), joins StockGroupManager, and is handed to the listener.
 */
public class AddGroupDialog {
    public interface AddGroupListener {
        void onGroupAdded(StockGroup group);

        void onCancel();

        /** The dialog closed, however it was closed. */
        void onDismiss();
    }

    /**
     * The group serial numbers are counted from this id, which is never given out itself.
     */
    static final int FIRST_SN = StockGroup.ALL_SELF_STOCK_ID;
    static final int SLOTS = 10;
    private final Context context;
    private final String pageObj;
    private final AddGroupListener listener;
    private AlertDialog dialog;

    public AddGroupDialog(Context context, String pageObj, AddGroupListener listener) {
        this.context = context;
        this.pageObj = pageObj;
        this.listener = listener;
    }

    public AlertDialog show() {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        dialog = new AlertDialog.Builder(context).setTitle("新建分组").setView(input)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog buttons close the dialog by default, so it also closes after
                        // a failed add and its toast.
                        String error = addGroup(input.getText().toString().trim());
                        if (error != null) {
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create();
        // Runs for every way the dialog closes: cancel, OK, back, a touch outside or dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Does nothing before show() has run or once the dialog has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Adds the group; null when done, else why not. */
    String addGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return "名称不能为空";
        }
        List<StockGroup> groups = StockGroupManager.getInstance().getGroups();
        int sn = -1;
        // Tries FIRST_SN+1 up to FIRST_SN+9, nine candidates. Each one starts as the pick, and the
        // inner loop resets it to -1 if a group already uses it. The loop stops at the first
        // candidate that survives. For example, with groups at FIRST_SN+1 and FIRST_SN+2, the
        // result is FIRST_SN+3.
        for (int candidate = FIRST_SN + 1; candidate < FIRST_SN + SLOTS && sn < 0; candidate++) {
            sn = candidate;
            for (StockGroup group : groups) {
                if (group.getSn() == candidate) {
                    sn = -1;
                }
            }
        }
        // A duplicate name is reported before a full list, even when no slot is free.
        for (StockGroup group : groups) {
            if (name.equals(group.getName())) {
                return "名称已存在";
            }
        }
        if (sn < 0) {
            return "分组已满";
        }
        StockGroup group = new StockGroup(sn, name, StockGroup.GroupType.NORMAL);
        // The group is stored before watchers are told, so they read the new list.
        StockGroupManager.getInstance().updateGroup(group);
        StockGroupManager.getInstance().notifyGroupsChanged();
        // The statistics event needs the page prefix; with none, nothing is recorded.
        if (pageObj != null && !pageObj.isEmpty()) {
            StatisticsUtil.recordEvent(pageObj + ".fzadd.ok", false);
        }
        if (listener != null) {
            listener.onGroupAdded(group);
        }
        return null;
    }
}
