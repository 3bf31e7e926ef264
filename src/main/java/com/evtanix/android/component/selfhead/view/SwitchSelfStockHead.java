/*
 * A container that chooses its header layout once, at inflation, from SelfStockManager's
 * sort-and-delete style flag. It then adds that header as its only child.
 */
package com.evtanix.android.component.selfhead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.SelfStockManager;

public class SwitchSelfStockHead extends LinearLayout {

    public SwitchSelfStockHead(Context context) {
        super(context);
    }

    public SwitchSelfStockHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchSelfStockHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int layout = R.layout.page_selfstock_edit_head;
        if (SelfStockManager.getInstance().isSortDelStyle()) {
            layout = R.layout.page_self_head_sort_del;
        }
        // Passing this with attachToRoot false makes the layout's root use LinearLayout params
        // without attaching it, and the addView call on the next line attaches it once.
        View header = LayoutInflater.from(getContext()).inflate(layout, this, false);
        this.addView(header);
    }
}
