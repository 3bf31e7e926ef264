/*
 * On each click, calls owner.i() and then the static at.h(owner), in that order, on the owner
 * given at construction.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.nocard.views.at;

public final class ConfirmClickListener
    implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        owner.i();
        at.h(owner);
    }

    public ConfirmClickListener(at owner)
    {
        this.owner = owner;
    }

    public final at owner;
}
