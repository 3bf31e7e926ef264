package unnamed;

import com.huawei.caas.caasservice.HwCaasUtils$ContactsType;
import com.huawei.caas.caasservice.HwCaasUtils$ContactsViewStyle;

/**
 * Stand-in for the Huawei CaaS SDK's screen-share handler (a device service, not rebuilt). The
 * stand-in service never becomes ready, so no handler is ever handed out; if one were, it would
 * have no contacts and refuse every command.
 */
public class CaasShareHandler {
    private String appName;
    private HwCaasUtils$ContactsViewStyle viewStyle;
    private CallStateCallback callStateListener;

    public boolean hasContacts(HwCaasUtils$ContactsType type) {
        return false;
    }

    /** Sends a share command (2 start, 4 pause, 5 resume); false: not sent. */
    public boolean sendCommand(int command) {
        return false;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContactsViewStyle(HwCaasUtils$ContactsViewStyle style) {
        this.viewStyle = style;
    }

    public void setCallStateListener(CallStateCallback listener) {
        this.callStateListener = listener;
    }
}
