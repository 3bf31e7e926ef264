/*
 * On click, reads "title" and "href" through AbstractMethod.a from the value b_2.c returns for the
 * owner and passes both to the owner's e callback, doing nothing when e is null.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.views.order.AbstractMethod;
import com.unionpay.mobile.android.views.order.b_2;

public final class OrderItemClickListener implements View.OnClickListener {
	public final b_2 owner;
	
	public OrderItemClickListener(final b_2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		// 执行回调
		final b_2 owner = this.owner;
      		// e is read at click time, so a callback set or cleared after construction takes
      		// effect.
      		final AbstractMethod.b_2 callback = owner.e;
		if(callback != null) {
			callback.a(AbstractMethod.a(b_2.c(owner), "title"), AbstractMethod.a(b_2.c(this.owner), "href"));
		}
	}
}
