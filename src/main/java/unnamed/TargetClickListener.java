/*
 * Click listener that holds one target and, on each click, passes it to the static method a,
 * ignoring the clicked view.
 */
package unnamed;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    public final com.unionpay.mobile.android.nocard.views.ai target;

    public TargetClickListener(com.unionpay.mobile.android.nocard.views.ai target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        com.unionpay.mobile.android.nocard.views.ai.a(target);
    }

}
