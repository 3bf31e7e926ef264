package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The user-control switches by key. {@link #getSwitchHandlers()} is the editable set (the debug tool
 * writes into it), {@link #getSortSwitchHandlers()} the same entries sorted by key, for display.
 * Not known: the control server's address and answer are not in the tree, so no switches are
 * received and reset leaves the set empty.
 */
public class UserControlManager {
    public interface ResetCallback {
        void onResetFinished();
    }

    private final Map<String, SwitchData> switchHandlers = new LinkedHashMap<>();
    private final Map<String, SwitchData> sortSwitchHandlers = new TreeMap<>();

    public Map<String, SwitchData> getSwitchHandlers() {
        return switchHandlers;
    }

    public Map<String, SwitchData> getSortSwitchHandlers() {
        return sortSwitchHandlers;
    }

    /** Makes the sorted view show the editable set again. */
    public synchronized void syncSwitchHandlers() {
        reloadSwitchHandlers();
    }

    public synchronized void reloadSwitchHandlers() {
        sortSwitchHandlers.clear();
        sortSwitchHandlers.putAll(switchHandlers);
    }

    /** Drops the local edits: the set goes back to what was received (nothing, see above). */
    public synchronized void resetSwitchHandlers(ResetCallback callback) {
        switchHandlers.clear();
        if (callback != null) {
            callback.onResetFinished();
        }
    }

    public synchronized String getStatusInfo() {
        int open = 0;
        for (SwitchData d : switchHandlers.values()) {
            if (d.isOpen()) {
                open++;
            }
        }
        return "switches:" + switchHandlers.size() + " open:" + open;
    }
}
