/*
 * Specializes ZiXunToolBar for the stock-editing header. It marks the edit tab as special until
 * that tab is first selected, recolours itself on theme change, and builds statistics event names
 * for the tab at a given index. The special state is kept in a shared-preference flag that
 * defaults to true and is cleared by indexChangeBySelect.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.PageContainer;
import unnamed.UiManager;
import unnamed.Page;
import unnamed.SharedPrefsHelper;

public class EditHeadToolBar extends ZiXunToolBar {

    public EditHeadToolBar(Context context) {
        super(context);
    }

    public EditHeadToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSpecialId(int id) {
        // An id counts as special only while its tab title equals the edit tab title and the
        // preference flag is still true. After that tab is selected once, it is no longer special.
        if (getTabName(id) != null
                        && getTabName(id).equals(getResources().getString(R.string.edit_tab_title))
                        && SharedPrefsHelper.getBoolean(
                                        "_sp_selfstock_xw_tip",
                                        "sp_key_show_selfcode_slidingmenu_edit_tips",
                                        true)) {
            return true;
        }
        return false;
    }

    @Override
    public void indexChangeBySelect(int id) {
        if (getTabName(id) != null
                        && getTabName(id).equals(getResources().getString(R.string.edit_tab_title))) {
            // The flag is cleared before super.indexChangeBySelect runs, so isSpecialId already
            // returns false for this tab during that call.
            SharedPrefsHelper.putBoolean("_sp_selfstock_xw_tip",
                            "sp_key_show_selfcode_slidingmenu_edit_tips", false);
        }
        super.indexChangeBySelect(id);
    }

    public String getTabName(int id) {
        // Returns null for ids outside tabNames, which makes both title checks above treat the id
        // as not the edit tab.
        if (tabNames.length > id && id >= 0)
            return tabNames[id];
        return null;
    }

    @Override
    public void changeTheme() {
        Context context = getContext();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.head_setting_bg));
        selectedTextColor = ThemeManager.getColor(context, R.color.red_E93030);
        unselectedTextColor = ThemeManager.getColor(context, R.color.gray_323232);
        selectBottonBarColor = ThemeManager.getColor(context, R.color.red_E93030);
        // Re-selecting the last selected item applies the new colours. If lastSelect is not in
        // itemList, indexOf yields -1 and getTabName returns null for it.
        if (!(itemList == null)) {
            int index = itemList.indexOf(lastSelect);
            indexChangeBySelect(index);
        }

    }

    @Override
    public void buildCBAS(String clstPageId, int index) {
        String tabName = null;
        // Index 0 is the header tab. Other indexes use the current group's statistics id, or "zx"
        // when there is no group, giving for example "zixuan_fzzx_edit.".
        if (index == 0) {
            tabName = "zixuan_edit_biaotou";
        } else {
            StockGroup group = StockGroupManager.getInstance().getCurrentGroup();
            tabName = "zixuan_fz" + (group == null ? "zx" : group.getCbasId()) + "_edit";
        }
        tabName += ".";
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            int dataId = -1;
            Page page = uiManager.getCurFocusPage();
            // The focused page is cast to PageContainer, so it must be one. dataId stays -1 unless
            // a child page exists at the index.
            ArrayList<Page> pageStack = ((PageContainer) page).getChildPages();
            if (pageStack != null && index >= 0 && index < pageStack.size() && pageStack.get(index) != null) {
                dataId = pageStack.get(index).getPageId();
            }
            sendCbasEvent(clstPageId, tabName, page.getPageId(), dataId);
        }
    }

}
