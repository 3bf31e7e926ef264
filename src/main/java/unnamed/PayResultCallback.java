/*
 * Answers a call with a string: UPUtils.a converts it using the activity, and if a reply handler
 * is given, it receives the result of UPPayWapActivity.a built from "0", "success" and the
 * converted value.
 */
package unnamed;

import com.unionpay.UPPayWapActivity;
import com.unionpay.ac;
import com.unionpay.ad;
import com.unionpay.utils.UPUtils;

public final class PayResultCallback implements ac {
    public final UPPayWapActivity activity;

    public PayResultCallback(UPPayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String str, ad adVar) {
        String value = UPUtils.a(this.activity, str);
        // With a null handler, the conversion still runs but its result is dropped.
        if (adVar != null) {
            adVar.a(UPPayWapActivity.a("0", "success", value));
        }
    }
}
