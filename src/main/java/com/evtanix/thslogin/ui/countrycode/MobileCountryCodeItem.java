/*
 * Row view for the country code list. Once inflated from XML, it looks up its name, code, index
 * title, icon and divider children and gives each a color or image resolved through ThemeUtils.
 * The adapter in MobileCountryCodeSelect later reuses these rows and sets each row's background,
 * text and visibility on top of these defaults.
 */
package com.evtanix.thslogin.ui.countrycode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.ThemeUtils;

/**
 * Desp: 手机国家码选择，国家码列表Item
 */
public class MobileCountryCodeItem extends LinearLayout {

    public MobileCountryCodeItem(Context context) {
        super(context);
    }

    public MobileCountryCodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs here rather than in the constructors because the child views only exist once
        // inflation finishes.
        applyColors();
    }

    private void applyColors() {
        TextView name = findViewById(R.id.country_name_item_text);
        TextView code = findViewById(R.id.country_code_item_text);
        TextView index = findViewById(R.id.index_bar_item_text);
        ImageView commonUse = findViewById(R.id.index_bar_common_use);
        View divider = findViewById(R.id.view_divider);

        name.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        code.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        commonUse.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_location_common));
        index.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
    }
}
