/*
 * Page transformer that fades a page by its distance from the center position, pivoting at its
 * middle.
 */
package com.evtanix.android.component.firstpage.fund.transform;

import android.view.View;

public class ZoomOutTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float f) {
        float abs = Math.abs(f) + 1.0f;
        view.setPivotX(((float) view.getWidth()) * 0.5f);
        view.setPivotY(((float) view.getHeight()) * 0.5f);
        // Alpha is 1 minus |f| inside [-1, 1], so f = 0.25 gives 0.75; beyond that range it is 0.
        view.setAlpha((((double) f) < -1.0d || ((double) f) > 1.0d) ? 0.0f : 1.0f - (abs - 1.0f));
        // At exactly -1 the page is shifted left by its full width.
        if (f == -1.0f) {
            view.setTranslationX((float) (view.getWidth() * -1));
        }
    }
}
