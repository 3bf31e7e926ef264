/*
 * Two-part picture tip whose content is inflated into itself from view_csdc_image_tip after its
 * own XML finishes inflating. initTheme then applies a themed background, two images and two tiers
 * of text: titles in a darker gray and descriptions in a lighter gray. It carries the same lazy
 * cache from id to view as the synchronisation dialog.
 */
package com.evtanix.android.weituo.csdc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.ThemeUtils;

public final class ImageTip extends LinearLayout {
    private HashMap viewCache;

    public ImageTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children come only from this inflate, so initTheme must run after onFinishInflate or
        // its findViewById calls return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_csdc_image_tip, (ViewGroup) this);
    }

    /**
     * This colour holds until initTheme runs again and replaces it.
     */
    public final void changeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public final void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        findViewById(R.id.iv_top).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.csdc_descript1));
        findViewById(R.id.iv_bottom).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.csdc_descript2));
        int gray_323232 = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        ((TextView) findViewById(R.id.tv_top)).setTextColor(gray_323232);
        ((TextView) findViewById(R.id.tv_bottom)).setTextColor(gray_323232);
        int gray_999999 = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        ((TextView) findViewById(R.id.tv_top_description)).setTextColor(gray_999999);
        ((TextView) findViewById(R.id.tv_bottom_description)).setTextColor(gray_999999);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The first lookup creates the map. A found view is then returned from the map until
     * _$_clearFindViewByIdCache empties it, and a null result is retried on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        viewCache.put(i, view);
        return view;
    }
}
