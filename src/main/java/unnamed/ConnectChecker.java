package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evtanix.plat.android.CommunicationService;

/** Checks, while the first page is in front, that the market connection is up, and restarts it when it is not. */
public final class ConnectChecker {
    private ConnectChecker() {
    }

    /** True when the communication service is gone or its server connection is down. */
    public static boolean needsCheck() {
        CommunicationService service = CommunicationService.getInstance();
        // A null instance means the service is not running, which also needs a restart.
        return service == null || !service.isServerConnected();
    }

    /** Starts the communication service the way the app starts it, which connects again. */
    public static void check(Context context) {
        Intent intent = new Intent(context, CommunicationService.class);
        intent.putExtra("hexin_connect_hangqing_flag_key", "hexin_connect_hangqing_flag");
        // Starting a running service again delivers this intent to it rather than creating a
        // second service.
        context.startService(intent);
    }
}
