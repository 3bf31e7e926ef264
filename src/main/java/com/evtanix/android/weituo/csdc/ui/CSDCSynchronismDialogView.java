/*
 * Layout for the CSDC synchronisation dialog that recolours its texts and swaps its four images
 * for the current theme through ThemeUtils. It also carries a lazily created cache from id to
 * view. A cached lookup calls findViewById once per id and keeps returning that view until the
 * cache is cleared.
 */
package com.evtanix.android.weituo.csdc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.ThemeUtils;

public final class CSDCSynchronismDialogView extends LinearLayout {
    private HashMap viewCache;

    public CSDCSynchronismDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initTheme() {
        // One themed gray is read once and shared by every text in the dialog.
        int gray_323232 = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        ((TextView) findViewById(R.id.tips)).setTextColor(gray_323232);
        ((TextView) findViewById(R.id.tv_tong)).setTextColor(gray_323232);
        ((ImageView) findViewById(R.id.tou_img)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tou_logo));
        ((ImageView) findViewById(R.id.tong_img)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tong_logo));
        ((ImageView) findViewById(R.id.tongbu_img)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tongbu));
        ((ImageView) findViewById(R.id.img_close)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.csdc_close));
        ((TextView) findViewById(R.id.tv_tou)).setTextColor(gray_323232);
        ((TextView) findViewById(R.id.tv_tong)).setTextColor(gray_323232);
    }

    /**
     * Needed after the view tree changes, or stale views keep being returned.
     */
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        // The map is created on the first lookup, so clearing before any lookup does nothing.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view != null) {
            return view;
        }
        // A null result is stored too, but it is not treated as a hit, so the next call searches
        // again.
        view = findViewById(i);
        viewCache.put(i, view);
        return view;
    }
}
