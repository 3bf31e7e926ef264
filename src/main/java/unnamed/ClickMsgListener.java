/*
 * On click, if the static ap.a lookup for the widget gives a non-null object, calls a on that
 * object with the widget.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.widgets.ap;

public final class ClickMsgListener implements View.OnClickListener {
	public final ap widget;

	public ClickMsgListener(ap widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(View view) {
		// ap.a is called twice, once to test for null and again to make the call.
		if (ap.a(this.widget) != null) {
			new StringBuilder().append(this.widget.s()).append("_click_get_msg");
			ap.a(this.widget).a(this.widget);
		}
	}
}
