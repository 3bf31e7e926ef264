package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The agreement line under a login form: it keeps the layout's text (the prompt when empty), and a
 * tap on it logs "<prefix>.xieyi". The agreement pages' addresses are not shown, so none opens.
 * What the last flag changed is not known.
 */
public final class CbasViewUtil {
    private CbasViewUtil() {
    }

    public static void setReadTips(Context context, TextView tips, String cbasPrefix, boolean flag) {
        if (tips == null) {
            return;
        }
        // Text set in the layout is kept, and only empty text gets the prompt.
        if (TextUtils.isEmpty(tips.getText())) {
            tips.setText(TipPopup.PROMPT);
        }
        // Replaces any earlier click listener. The prefix is captured now, so a null prefix logs
        // "null.xieyi".
        tips.setOnClickListener(v -> StatisticsUtil.sendCbas(cbasPrefix + ".xieyi"));
    }
}
