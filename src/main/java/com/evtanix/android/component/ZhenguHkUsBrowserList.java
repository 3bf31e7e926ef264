/*
 * Variant of the browser list for Hong Kong and US stocks that skips the market check and the
 * refresh stop. For any entity parameter, it always requests suggestions and loads the entity's
 * own URL.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.app.event.param.EQParam;

import unnamed.ZhenguEntity;

public class ZhenguHkUsBrowserList extends ZhenguBrowserList {
    public ZhenguHkUsBrowserList(Context context) {
        super(context);
    }

    public ZhenguHkUsBrowserList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override  // com.evtanix.android.component.ZhenguBrowserList
    public void parseRuntimeParam(EQParam param) {
        if (param != null && param.getValueType() == 39 && param.getValue() instanceof ZhenguEntity) {
            // Unlike the parent, the global refresh keeps running and the fallback URL is never
            // used.
            this.zhenguEntity = (ZhenguEntity)param.getValue();
            this.inputBar.setZhenguEntity(this.zhenguEntity);
            this.browser.setInputBar(this.inputBar);
            this.browser.setZhenguEntity(this.zhenguEntity);
            this.requestSuggestions();
            this.browser.loadUrl(this.zhenguEntity.url);
        }
    }
}
