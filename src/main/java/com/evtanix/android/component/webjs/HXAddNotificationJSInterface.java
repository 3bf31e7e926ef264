/*
 * Stores a non-blank message from the web page as a notification for the signed-in user, after the
 * base class has handled the event.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import unnamed.NotificationHelper;
import unnamed.UserManager;
import unnamed.Logger2;

public class HXAddNotificationJSInterface extends PrinterJavaScriptInterface {

	@Override
	public void onEventAction(WebView view ,String event, String message){
		super.onEventAction(view,event, message);
	    Logger2.info("HXAddNotificationJSInterface", "onEventAction message="+message);
	    // A null view or a blank or whitespace-only message is ignored without any reply.
	    if(view!=null&&message!=null&&!"".equals(message.trim())){
	    	if(UserManager.INSTANCE.getUserId() != null){
	    	    // The user id is read again here and trimmed before being stored as the owner of
	    	    // the notification.
	    	    NotificationHelper.addNotification(message,UserManager.INSTANCE.getUserId().trim());
	    	}else{
	    	    Logger2.error("HXAddNotificationJSInterface"," UserInfo is null");
	    	}
	    }
	}

}
