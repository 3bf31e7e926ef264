/*
 * Handles a click on the owner view. It calls d() on the object that at.b returns, then hides the
 * soft keyboard for the owner's window through the input_method service. Last, it passes the d()
 * and c() values of at.c's object to the owner's a method.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.mobile.android.nocard.views.at;

public final class OpenProtocolClickListener implements View.OnClickListener {
    public final at ownerView;

    public OpenProtocolClickListener(at ownerView) {
        this.ownerView = ownerView;
    }

    @Override
    public final void onClick(View view) {
        at.b(this.ownerView).d();
        ((InputMethodManager) this.ownerView.d_3.getSystemService("input_method")).hideSoftInputFromWindow(this.ownerView.getWindowToken(), 0);
        new StringBuilder().append(this.ownerView.q).append("_open_user_protocol");
        this.ownerView.a(at.c(this.ownerView).d(), at.c(this.ownerView).c());
    }
}
