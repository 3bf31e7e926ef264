/*
 * Holds the text, icon and custom layout resource declared in XML on a placeholder tab view, read
 * once from the TabItem styleable at construction.
 */
package com.evtanix.android.component.firstpage.feedflow.views.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import unnamed.ResourceIds;

public final class TabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int customLayout;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                ResourceIds.ColumnDragableTableStyleable.TabItem);
        // Styleable indexes: 2 is the text, 0 the icon and 1 the layout; customLayout is 0 when
        // unset.
        text = a.getText(2);
        icon = a.getDrawable(0);
        customLayout = a.getResourceId(1, 0);
        a.recycle();
    }
}
