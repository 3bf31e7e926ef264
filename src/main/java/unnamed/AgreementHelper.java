package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The bind-phone form's name for the agreement line: the same as CbasViewUtil.setReadTips. */
public final class AgreementHelper {
    private AgreementHelper() {
    }

    /**
     * Every argument passes through unchanged; what flag does is CbasViewUtil's.
     */
    public static void setAgreementText(Context context, TextView tips, String cbasPrefix, boolean flag) {
        CbasViewUtil.setReadTips(context, tips, cbasPrefix, flag);
    }
}
