/*
 * Provides a list view that scrolls smoothly after every layout pass, so the row set through
 * setmPosition ends at or above the list's visible bottom edge. NullPointerExceptions during
 * layout are logged.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.uicomponents.HexinAbsListView;

import unnamed.Logger2;

public class HexinChiCangListView extends HexinAbsListView {

    /**
     * Starts at 0, so the first row is the target until it is set, and a negative value turns the
     * scrolling off.
     */
    private int position;

    public HexinChiCangListView(Context context) {
        super(context);
    }

    public HexinChiCangListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public HexinChiCangListView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        try {
            super.onLayout(flag, i, j, k, l);
            scrollToPosition();
        } catch (NullPointerException nullpointerexception) {
            Logger2.logException(nullpointerexception);
        }
    }

    private void scrollToPosition() {
        if (position >= 0) {
            Rect listRect = new Rect();
            getGlobalVisibleRect(listRect);
            // Only a row that is currently laid out can be found. An index outside the children
            // yields null, and then nothing scrolls.
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view != null) {
                int viewHeight = view.getHeight();
                Rect lvRect = new Rect();
                view.getGlobalVisibleRect(lvRect);
                // Example: with a list bottom of 800 and a 100-pixel row whose top is at 750,
                // newTop is 700, so the list scrolls 50 pixels over 500 ms.
                int newTop = listRect.bottom - viewHeight;
                if (lvRect.top > newTop) {
                    smoothScrollBy(lvRect.top - newTop, 500);
                }
            }
        }
    }

    public void setmPosition(int mPosition) {
        this.position = mPosition;
    }
}
