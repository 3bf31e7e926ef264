package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.apply.model.ApplyStockInfo;

/** The new stock subscription reminder: turns the notice into the main window's message (34) and the jump to the subscription page. */
public final class ApplyNoticeManager {
    public static final int MSG_APPLY = 34;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ApplyNoticeManager INSTANCE = new ApplyNoticeManager();

    public static ApplyNoticeManager getInstance() { return INSTANCE; }

    /** Fills the message that opens the subscription page for the notice. */
    public void fillMessage(ApplyStockInfo info, Message message, String type) {
        message.what = MSG_APPLY;
        // The receiver gets the notice itself as obj; every notice uses the same what code.
        message.obj = info;
    }

    /** The jump to the subscription page of the notice's business type. */
    public JumpParam buildJumpParam(ApplyStockInfo info) {
        // A null notice gives a null jump, which callers must check before using.
        return info == null ? null : new JumpParam(info.getBizType(), null);
    }
}
