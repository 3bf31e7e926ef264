/*
 * Passes each click on to the static aj.a, together with the widget held since construction and
 * the clicked view.
 */
package unnamed;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    public final com.unionpay.mobile.android.widgets.aj widget;

    public ForwardingClickListener(com.unionpay.mobile.android.widgets.aj widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        com.unionpay.mobile.android.widgets.aj.a(this.widget, view);
    }
}
