/*
 * A single switch row on the fund trend settings page: a title, an on/off switch and a level2
 * badge, plus a tag that the parent reads for statistics. Turning the switch on without permission
 * 12 is undone at once and opens a level2 browser page instead.
 */
package com.evtanix.android.component.fenshitab.fund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

public class LargeFundTrendSettingItem extends RelativeLayout implements HXSwitchButtonNew.OnChangedListener {

    private TextView titleText;

    private HXSwitchButtonNew switchButton;

    private TextView level2Icon;

    private String settingTag;

    public String getSettingTag() {
        return settingTag;
    }

    public void setSettingTag(String settingTag) {
        this.settingTag = settingTag;
    }

    public LargeFundTrendSettingItem(Context context) {
        super(context);
    }

    public LargeFundTrendSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initViews must run before initTheme, which uses titleText and level2Icon bound there.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTheme();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_itemname);
        switchButton = (HXSwitchButtonNew) findViewById(R.id.item_switch);
        switchButton.setOnChangedListener(this);
        level2Icon = (TextView) findViewById(R.id.text_level2_icon);
    }

    /**
     * Public so the parent page can reapply colors each time it comes to the foreground.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.fenshi_fund_flow_bg));
        titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.hexin_common_text_black));
        level2Icon.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.software_update));
    }

    // Without the required permission the switch is reset and the level2 page is opened instead.
    @Override
    public void onChanged(HXSwitchButtonNew switchButtonNew, boolean b) {

        // Only an attempt to switch on without permission is intercepted; switching off, or any
        // change made with the permission, passes through. If setChecked(false) notifies this
        // listener again, b is false and the branch is not re-entered.
        if (!HexinUtils.hasPermission(12) && b) {
            switchButtonNew.setChecked(false);

            String urlLevel = ResourceManager.getInstance().getString(R.string.fenshi_fund_flow_trend_level2);

            reportLevel2Click();
            openBrowserPage(urlLevel, getResources().getString(R.string.dxjl_level2_title));
        }

    }

    private void openBrowserPage(String commonurl, String pageTitle) {
        // If the resource lookup gives a null URL, no page is opened.
        if (commonurl != null) {
            Action2 actionRequest = new ActionRequest(0, 2804);
            EQParam eqParam = new EQGotoParam(19, null);
            eqParam.setValue(CommonBrowserLayout.createCommonBrowserEnity(pageTitle, commonurl, true, "no"));
            actionRequest.setParam(eqParam);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    private void reportLevel2Click() {
        StatParam statParam = new StatParam();
        statParam.setPageId(String.valueOf(2804));
        statParam.setTarget("mar_all_207_zhuli");
        // The tag set by the parent's initViews is used as the stuff id; before that tag is set
        // this passes null.
        StatisticsUtil.reportClick(1, getSettingTag(), statParam, true);
    }


    /**
     * Reads the switch bound in onFinishInflate, so calling this earlier would throw on a null
     * switch.
     */
    public boolean isOpen() {
        return switchButton.isChecked();
    }

    public void setButtonStatus(boolean status) {
        switchButton.setChecked(status);
    }

    /**
     * The null check means text set before inflation finishes is ignored instead of failing.
     */
    public void setItemText(String itemText) {
        if (titleText != null) {
            titleText.setText(itemText);
        }
    }
}
