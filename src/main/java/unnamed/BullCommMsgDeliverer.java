package unnamed;

import android.os.Bundle;

/** Handed to the plug-ins: delivers their messages to the app (a "pageid" opens that page). */
public class BullCommMsgDeliverer {
    public void deliver(Bundle message) {
        // A null message or a missing or non-positive "pageid" opens nothing.
        int pageId = message == null ? -1 : message.getInt("pageid", -1);
        if (pageId > 0) {
            ActionExecutor.execute(new ActionRequest(1, pageId));
        }
    }
}
