package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The account form's name for the agreement line: the same as CbasViewUtil.setReadTips. */
public final class CbasHelper {
    private CbasHelper() {
    }

    /**
     * Only forwards; the flag reaches CbasViewUtil unchanged.
     */
    public static void bindTips(Context context, TextView tips, String cbasPrefix, boolean flag) {
        CbasViewUtil.setReadTips(context, tips, cbasPrefix, flag);
    }
}
