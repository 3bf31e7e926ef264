/*
 * A Spinner that reports itself as globally visible whatever its position or visibility, and keeps
 * a lazily created id-to-view lookup cache.
 */
package com.evtanix.android.component.vangogh.view.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import java.util.HashMap;

/**
 * @title SpecialSpinner
 */
public final class SpecialSpinner extends Spinner {
    private HashMap _$_findViewCache;

    public SpecialSpinner(Context context) {
        super(context);
    }

    public SpecialSpinner(Context context, int mode) {
        super(context, mode);
    }

    /**
     * 始终视为可见
     */
    @Override
    public boolean getGlobalVisibleRect(Rect rect, Point globalOffset) {
        // Returns without filling rect or globalOffset, so callers that read them get back the
        // values they passed in.
        return true;
    }

    public SpecialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The map is created on first use; a lookup that finds nothing is stored as null and searched
     * again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * After clearing, later calls search the view tree again.
     */
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
