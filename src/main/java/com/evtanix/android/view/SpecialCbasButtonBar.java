/*
 * Button bar that replaces click reporting for two data ids and leaves every other button to the
 * base ButtonBar. Id 2796 notifies the web layer with a "kxian" event. Id 2922 sends a statistics
 * event named after the current CBAS tab.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.android.service.CBASConstants;

import unnamed.StatParam;
import unnamed.StatisticsUtil;

public class SpecialCbasButtonBar extends ButtonBar {
    public SpecialCbasButtonBar(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SpecialCbasButtonBar(Context context) {
        super(context);
    }

    /**
     * Buttons without a tag are not reported at all. For both special ids, setTabCBAS runs after
     * reporting, so a 2922 event is named with the tab prefix from before this click.
     */
    @Override // com.evtanix.android.view.ButtonBar
    protected void reportButtonClick(View button, int id) {
        if (button.getTag() != null) {
            String lableName = button.getTag().toString();
            int dataId = this.dataIdList.get(id);
            if (dataId == 2796) {
                NotifyNativeEventToWeb.sendClientEventToWeb("kxian", 0, null);
                setTabCBAS(lableName);
            } else if (dataId == 2922) {
                String cbasName = tabCBAS + "." + CBASConstants.fieldNameById.get(dataId);
                StatParam statid = new StatParam(String.valueOf(dataId));
                String pageName = padButtonNames(dataId);
                if (!TextUtils.isEmpty(pageName)) {
                    statid.setPageName(pageName);
                }
                StatisticsUtil.a(cbasName, statid, false);
                setTabCBAS(lableName);
            } else {
                super.reportButtonClick(button, id);
            }
        }
    }

    /**
     * Returns a page name only for 2922 and null otherwise; the caller sets it only when it is
     * non-empty.
     */
    private String padButtonNames(int dataId) {
        switch (dataId) {
            case 2922:
                return "free_iwencai_xingtai_classic";
            default:
                return null;
        }
    }
}
