/*
 * Draws one settings row by inflating the item_switch layout, which holds a title, an optional sub
 * text, a divider and an HXSwitchButtonNew. The switch's state is exposed through setters and
 * getters that check for a missing button first. Colors come from ThemeManager and are applied
 * again on each applyTheme call.
 */
package com.evtanix.android.component.v14.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.plat.monitrade.R;

import unnamed.ResourceIds;

public class SwitchSettingItem extends AbsSettingItem {

    private HXSwitchButtonNew switchButton;
    private TextView titleView;
    private TextView subTextView;
    private View divideView;
    private RelativeLayout itemLayer;

    public SwitchSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Styleable index 1 supplies the title and index 2 the sub text; the TypedArray is
        // recycled only after both reads.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.SettingItem);
        String title = a.getString(1);
        String subText = a.getString(2);
        View layer = LayoutInflater.from(context).inflate(R.layout.item_switch, null);
        addView(layer);
        titleView = (TextView) layer.findViewById(R.id.textView);
        subTextView = (TextView) layer.findViewById(R.id.sub_text);
        // The sub text is made visible only when the attribute is non-empty; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(subText)) {
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(subText);
        }
        switchButton = (HXSwitchButtonNew) layer.findViewById(R.id.switch_button);
        titleView.setText(title);
        // These lookups run on this view after addView, so they find the divider and the
        // background layer inside the inflated row.
        divideView = findViewById(R.id.divide);
        itemLayer = (RelativeLayout) findViewById(R.id.item_layer);
        a.recycle();
        refreshBackground();
    }

    @Override
    void applyTheme() {
        refreshBackground();
    }

    public void setOnChangedListener(HXSwitchButtonNew.OnChangedListener changedListener) {
        if (switchButton != null) {
            switchButton.setOnChangedListener(changedListener);
        }
    }

    public boolean getStatus() {
        // Reports unchecked when no switch button was found.
        return switchButton != null ? switchButton.isChecked() : false;
    }

    public void refreshBackground() {
        // Reads every color and drawable again from ThemeManager, so a theme change shows on the
        // next call; invalidate makes the switch redraw itself.
        itemLayer.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.setting_item_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_text));
        subTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        divideView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.systemsetting_divider));
        switchButton.invalidate();
    }

    public void setChecked(boolean checked) {
        if (switchButton != null) {
            switchButton.setChecked(checked);
        }
    }
}
