/*
 * Relative layout that, when attached to a window, sets its layout height to the title bar height
 * dimension and its width to the dp_40 dimension. It also keeps a per-view cache of findViewById
 * results keyed by id.
 */
package com.evtanix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.DimenUtil;

public final class ZixunNaviRightLayout extends RelativeLayout {
    public ZixunNaviRightLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The existing params object is changed in place; a view with no params keeps its size.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DimenUtil.INSTANCE.getDimenPx(R.dimen.titlebar_height);
        }
        ViewGroup.LayoutParams layoutParams2 = this.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.width = DimenUtil.INSTANCE.getDimenPx(R.dimen.dp_40);
        }
    }
    private HashMap _$_findViewCache;
    /**
     * A cached non-null view is returned without a lookup, while a null result is stored but
     * looked up again on the next call; entries stay until _$_clearFindViewByIdCache runs.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
