/*
 * Displays one label/value line in a confirmation dialog. Its two text views are looked up and
 * coloured from the theme when inflation finishes, and setItemData then fills them from its
 * arguments.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.ListUtils;

public class WeituoConfimDialogItemView extends LinearLayout {
    private TextView tipView;
    private TextView valueView;

    public WeituoConfimDialogItemView(Context context) {
       super(context);
    }

    public WeituoConfimDialogItemView(Context context, AttributeSet attrs) {
       super(context, attrs);
    }

    public WeituoConfimDialogItemView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
       super.onFinishInflate();
        bindViews();
       // Colours are applied once here, so a later theme change needs a new inflation to show.
       applyColors();
    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.tv_confirm_tip);
        valueView = (TextView) findViewById(R.id.tv_confirm_value);
    }

    private void applyColors() {
        tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
       valueView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_qsname_text_color));
    }

    public void setItemData(String... itemData) {
        // The first argument becomes the label. Input that ListUtils.isNotEmpty rejects leaves
        // both views unchanged.
        if (ListUtils.isNotEmpty(itemData)) {
           tipView.setText(itemData[0]);
           // The value is set only from a second argument, and any further arguments are ignored.
           // A single argument keeps the previous value text.
           if (itemData.length > 1) {
               valueView.setText(itemData[1]);
            }
        }
   }

}
