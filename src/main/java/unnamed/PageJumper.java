package unnamed;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * Jumps to the page a JumpParam names for a business type (the apply-stock notices): the page set for
 * that type, else the param's own page, with the param's stock handed on.
 */
public class PageJumper {
    private static final PageJumper INSTANCE = new PageJumper();

    public static PageJumper getInstance() {
        return INSTANCE;
    }

    /** @return false when the param names no page for the type */
    public boolean jump(JumpParam param, int targetType) {
        if (param == null) {
            return false;
        }
        ActionRequest action;
        JumpId id = param.getJumpId(targetType);
        if (id != null) {
            action = id.targetFrameId == -1 ? new ActionRequest(1, id.frameId)
                    : new ActionRequest(1, id.frameId, id.targetFrameId);
        } else if (param.getPageId() != -1) {
            action = new ActionRequest(1, param.getPageId());
        } else {
            return false;
        }
        EQBasicStockInfo stock = param.getStockInfo();
        if (stock != null) {
            action.setParam(new EQGotoParam(1, stock));
        }
        ActionExecutor.execute(action);
        return true;
    }
}
