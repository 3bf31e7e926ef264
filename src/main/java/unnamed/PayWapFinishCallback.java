/*
 * Callback that finishes the given pay WAP activity whenever a is called, whatever string and data
 * it gets.
 */
package unnamed;

import com.unionpay.UPPayWapActivity;

public final class PayWapFinishCallback implements com.unionpay.ac {
    public final UPPayWapActivity activity;

    public PayWapFinishCallback(UPPayWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String str, com.unionpay.ad data) {
        this.activity.finish();
    }
}
