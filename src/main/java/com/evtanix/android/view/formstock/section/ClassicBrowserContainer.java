/*
 * A browser page for the classic form-stock view: its title comes from the "classic" curve type,
 * and when it comes to the foreground without a URL it loads the classic page address from string
 * resources. Its other behaviour comes from CommonBrowserLayout.
 */
package com.evtanix.android.view.formstock.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.monitrade.R;

import unnamed.CurveTypeChecker;
import unnamed.ResourceManager;
import unnamed.TitleStruct;

/**
 * 经典页面浏览器容器
 *
 */
public class ClassicBrowserContainer extends CommonBrowserLayout {

    public ClassicBrowserContainer(Context context) {
        super(context);
    }

    public ClassicBrowserContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        String title = CurveTypeChecker.getTitle(getContext(), null, "classic");
        struct.setTitle(title);
        return struct;
    }

    @Override
    public void onForeground() {
        // The address is filled in and loaded only when content info exists with an empty URL, so
        // a URL that is already set is kept; browser title use and webview refresh are switched
        // off before the base foreground handling runs.
        if (contentInfo != null && TextUtils.isEmpty(contentInfo.url)) {
            contentInfo.url = ResourceManager.getInstance().getString(R.string.http_formstock_classic);
            browser.loadCustomerUrl(contentInfo.url);
            needBrowserTitle = false;
            browser.isNeedRefreshWebview = false;
        }
        super.onForeground();
    }
}
