/*
 * Saves a web page's notification list message under the current user's id, given a view and a
 * non-blank message.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import unnamed.NotificationListHandler;
import unnamed.UserManager;
import unnamed.Logger2;

/**
 * 将网页消息交给通知列表处理
 */
public class HXNotificationListJSInterface extends PrinterJavaScriptInterface {

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        Logger2.debug("HXNotificationListJSInterface", " message=" + message);
        if (view != null && message != null && !"".equals(message.trim())) {
            // A null user id skips saving and logs instead. The id is trimmed before it is used as
            // the key, so ids that differ only in surrounding spaces share one list.
            if(UserManager.a.getUserId() != null){
                String key =  UserManager.a.getUserId().trim();
                NotificationListHandler.saveNotificationList(message, key);
            } else {
                Logger2.info("HXNotificationListJSInterface", " UserInfo is null");
            }
        }
    }
}
