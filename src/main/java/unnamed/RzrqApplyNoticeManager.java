package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.apply.model.ApplyStockInfo;

/** The margin account new stock subscription reminder: turns the notice into the main window's message (40) and the jump to the subscription page. */
public final class RzrqApplyNoticeManager {
    public static final int MSG_APPLY = 40;
    private static final RzrqApplyNoticeManager INSTANCE = new RzrqApplyNoticeManager();

    public static RzrqApplyNoticeManager getInstance() { return INSTANCE; }

    /** Fills the message that opens the subscription page for the notice. */
    public void fillMessage(ApplyStockInfo info, Message message, String type) {
        // The type argument is not used; every notice gets the same message code and carries its
        // info object.
        message.what = MSG_APPLY;
        message.obj = info;
    }

    /** The jump to the subscription page of the notice's business type. */
    public JumpParam buildJumpParam(ApplyStockInfo info) {
        // A null notice yields no jump; the jump carries only the business type.
        return info == null ? null : new JumpParam(info.getBizType(), null);
    }
}
