/*
 * Click listener that calls dismiss() on whatever p.a returns for the stored p instance, and skips
 * that call when the result is null.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.widgets.p;

public final class DismissOnClickListener implements View.OnClickListener {
    public final p dialog;

    public DismissOnClickListener(p p) {
        this.dialog = p;
    }

    @Override
    public final void onClick(View v) {
        if (p.a(this.dialog) != null) {
            p.a(this.dialog).dismiss();
        }
    }
}
