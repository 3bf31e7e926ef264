package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.app.event.param.EQParam;

/**
 * Keeps the runtime parameter the self-stock table was opened with until the table comes to the
 * foreground; refresh() hands it on once (getPendingParam) and then drops it.
 * Not known: what the table did with the parameter beyond its own parseRuntimeParam is not in the code.
 */
public class RuntimeParamHandler {
    private final HangQingSelfcodeTableLandscape table;
    private EQParam param;
    private EQParam pendingParam;

    public RuntimeParamHandler(HangQingSelfcodeTableLandscape table) {
        this.table = table;
    }

    public void parse(EQParam p) {
        param = p;
    }

    public void refresh() {
        // Moves the parameter to the pending slot and clears it, so a second refresh with no parse
        // in between leaves nothing pending.
        pendingParam = param;
        param = null;
    }

    public EQParam getPendingParam() {
        // Read once: a second call returns null until refresh runs again.
        EQParam p = pendingParam;
        pendingParam = null;
        return p;
    }
}
