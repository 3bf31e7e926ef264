/*
 * On a click, calls l() on whatever ay.a returns for the held widget, doing nothing when that is
 * null; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.widgets.ay;

public final class ViewClickListener implements View.OnClickListener {

    public final ay widget;

    public ViewClickListener(ay widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if (ay.a(this.widget) != null) {
            ay.a(this.widget).l();
        }
    }
}
