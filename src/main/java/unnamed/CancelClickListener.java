/*
 * Handles a cancel tap by first calling k.x on the owner, then setting I.f to "cancel" on the
 * object k.y returns for it, then calling owner.j().
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.pro.views.k;

// 取消
public final class CancelClickListener implements View.OnClickListener {
	public final k owner;
	
	public CancelClickListener(final k owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view1) {
		k.x(owner);
		k.y(owner).I.f = "cancel";
		owner.j();
	}
}
