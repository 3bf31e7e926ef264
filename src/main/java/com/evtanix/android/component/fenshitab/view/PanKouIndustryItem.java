/*
 * A clickable row showing one industry sector's name and change text, used in both landscape and
 * portrait. XML attributes read at construction give the background and name color ids, which
 * initTheme applies once inflation has found the two text views. setData fills the views and
 * stores the data as this view's tag. A click reads that tag back and dispatches a goto action for
 * the sector, logging a statistics event first. The isLand flag and DisplayConfig.isPsLayout
 * switch the digit typeface, text colors and sizes, the target form id and the pop-origin flags.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionFactory;
import unnamed.ActionRequest;
import unnamed.DisplayConfig;
import unnamed.PageNavigator;
import unnamed.ResourceIds;
import unnamed.StatParam;
import unnamed.StatisticsUtil;

/**
 * 横屏竖屏都会调用到的行业板块控件
 *
 */
public class PanKouIndustryItem extends RelativeLayout implements
        View.OnClickListener {

    private TextView nameView;

    private TextView changeView;
    
    /**
     * This flag is read at inflation for the typeface, and again on each setData and each click.
     */
    private boolean isLand = false;

    private int backgroundResId;

    private int backgroundColorId;

    private int textColorId;

    /**
     * Used only as the suffix of the statistics event name in onClick.
     */
    private int index;
    
    protected Typeface typeface;

    /**
     * No attributes are read here, so the three id fields keep Java's default 0 instead of the -1
     * and text-color defaults set in readAttributes.
     */
    public PanKouIndustryItem(Context context) {
        super(context);
    }

    public PanKouIndustryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PanKouIndustryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                ResourceIds.ColumnDragableTableStyleable.PanKouIndustryItem);

        // Indices 0 to 2 follow the styleable's attribute order. A result of -1 marks a background
        // attribute as absent, and the text color falls back to the dark text color.
        backgroundColorId = a.getResourceId(0, -1);
        backgroundResId = a.getResourceId(1, -1);
        textColorId = a.getResourceId(2, R.color.text_dark_color);
        // The TypedArray must be recycled once the ids are copied out, because it is pooled.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        typeface = ((HexinApplication) getContext().getApplicationContext())
                .getTypeface();
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/digital.ttf");
            ((HexinApplication) getContext().getApplicationContext())
                    .setTypeface(typeface);
        }
        
        // The inflated layout must contain both ids; otherwise these are null and setData fails.
        nameView = (TextView) findViewById(R.id.bankuainame);
        changeView = (TextView) findViewById(R.id.zhangdiefu);
        if (isLand || DisplayConfig.isPsLayout){
            changeView.setTypeface(typeface);
        }
        setOnClickListener(this);
        initTheme();
    }

    @Override
    public void onClick(View v) {
    	// The listener is registered on this view, so the tag is the IndustryItemData stored by
    	// setData. Clicks before setData, or with any other tag, do nothing.
    	Object tag = v.getTag();
        if (tag == null || !(tag instanceof IndustryItemData)) {
            return;
        }
        IndustryItemData data = (IndustryItemData) tag;
        // A sector without a code is shown but ignored on click.
        if (!TextUtils.isEmpty(data.getCode())) {
            int formId = HexinUtils.isLandscape() || DisplayConfig.isPsLayout ? 2224
                    : 2210;
            ActionRequest request = ActionFactory.createGotoAction(
                    formId, data.getMarketId());
            EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(
                    data.getName(), data.getCode(), data.getMarketId());
            // The fenshi tab index is cleared before navigating, so the target page does not reuse
            // the previous tab selection.
            PageNavigator.clearFenshiTabIndex();
            // Example: index 3 logs "fenshi_pankou.3", with the request's frame id as the
            // parameter.
            StatisticsUtil.onEvent(1, "fenshi_pankou." + index,
                    false, null, eqBasicStockInfo,
                    new StatParam(String.valueOf(request.getFrameId())));
            EQGotoParam p = new EQGotoParam(1,
            		eqBasicStockInfo);
            // Landscape or ps mode marks the request and its parameter as coming from the pop
            // panel.
            if (isLand || DisplayConfig.isPsLayout) {
                p.putExtraKeyValue("fromPopBankuai", "fromPopBankuai");
                request.setFromPop(true);
            }
            request.setRequestFlag(true);
            request.setParam(p);
            MiddlewareProxy.executorAction(request);
        }
    }
    
    public void setLand(boolean isLand){
    	this.isLand = isLand;
    }
    
    public void setData(IndustryItemData data) {
        if (null != data) {
            // Example: "ABCDEFG" (7 characters) becomes "ABCDE..."; exactly 6 characters stay
            // whole, and null shows "--".
            String newName = abbreviateName(data.getName());
            String changeText = data.getChangeText();
            int color = data.getColor();
            nameView.setText(newName);

            changeView.setTextColor(HexinUtils.getTransformedColor(color,
                    getContext()));
            changeView.setText(changeText);
            // The name color set here overrides the one initTheme applied from attributes. Ps mode
            // also resizes both texts in pixels.
            if (DisplayConfig.isPsLayout) {
                nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_land_bankuai_text));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources()
                        .getDimension(
                                R.dimen.view_ps_pankou_bankuai_name_textsize));
                changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.view_ps_pop_value_textsize));
            } else if (!isLand){
            	nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
            } else {
            	nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.fenshi_land_bankuai_text));
            }
            // The tag is stored last, so onClick only sees data whose text has already been shown.
            setTag(data);
        }
    }

    private String abbreviateName(String name) {
        if (name != null) {
            if (name.length() > 6) {
                name = name.substring(0, 5) + "...";
            }
        } else {
            name = "--";
        }
        return name;
    }

    /**
     * This holder takes its values in the constructor and has no setters; onClick reads the code
     * and market id from it and setData reads the rest.
     */
    public static class IndustryItemData {
        private String name;

        private String changeText;

        private int color;

        private String code;

        private String marketId;

        public IndustryItemData(String n, String t, int c, String cd, String mId) {
            name = n;
            changeText = t;
            color = c;
            code = cd;
            marketId = mId;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public String getCode() {
            return code;
        }

        public String getChangeText() {
            return changeText;
        }

        public String getMarketId() {
            return marketId;
        }
    }

    public void initTheme() {
        // A background drawable takes precedence over a background color. With neither present,
        // the background is left untouched.
        if (backgroundResId != -1) {
            setBackgroundResource(ThemeManager.getDrawableRes(
                    getContext(), backgroundResId));
        } else if (backgroundColorId != -1) {
            setBackgroundColor(ThemeManager.getColor(
                    getContext(),backgroundColorId));
        }
        nameView.setTextColor(ThemeManager.getColor(
                getContext(),textColorId));
    }

	/**
	 * Set this before the row is clicked, or the event name ends in 0.
	 */
	public void setmIndex(int index) {
		this.index = index;
	}
}
