package com.evtanix.android.component.firstpage.fund.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A page transformer whose subclasses only say how a page looks at a position (-1 left, 0 centre, 1 right). */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        // Pages are reused at other positions, so every property a subclass may set is reset
        // first. Otherwise the last transform would stick.
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        // The pivot resets to the top-left corner, not the centre.
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(0);
        page.setAlpha(1);
        onTransform(page, position);
    }
}
