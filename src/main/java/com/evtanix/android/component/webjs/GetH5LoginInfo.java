/*
 * Handles JSON requests from a page whose type field selects the action; ZSXKLC is the only type
 * handled. For that type, if the current account for 119 exists and ListUtils.isSupportAccount
 * accepts it, the page gets device MAC and IMEI values, a fixed app version and name, and the fund
 * account. Other types, null input or an unsupported account produce no reply. Parse errors are
 * logged.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.hardware.HardwareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ListUtils;
import unnamed.Logger2;

public final class GetH5LoginInfo extends PrinterJavaScriptInterface {
   public static final String ZSXKLC = "ZSXKLC";

   public static final String APP_NAME = "ABC";

   public static final String JSON_KEY_TYPE = "type";

   public static final String JSON_KEY_MACADDR = "macAddr";

   public static final String JSON_KEY_UUID = "uuid";

   public static final String JSON_KEY_APPVERSION = "appVersion";

   public static final String JSON_KEY_APPNAME = "appName";

   public static final String JSON_KEY_FUNDACCOUNT = "fundAccount";


   @Override
   public void onEventAction(WebView webView, String url,
           String jsFunction) {
      super.onEventAction(webView, url, jsFunction);

      // Catching Exception covers parse errors as well as anything thrown while building the
      // ZSXKLC reply.
      try {
         if (jsFunction != null) {
            dispatchMsg(jsFunction);
         }
      } catch (Exception ex) {
         Logger2.printStackTrace(ex);
      }

   }

   private void dispatchMsg(String jsFunction) throws JSONException {
      final JSONObject json = new JSONObject(jsFunction);
      String jsonType = json.optString(JSON_KEY_TYPE);
      // optString returns an empty string rather than null for a missing key, so a missing type
      // falls through to default.
      if (jsonType != null) {
         switch (jsonType) {
         case ZSXKLC:
            handleZSXKLCReq();
            break;
         default:
            break;
         }
      }
   }

   private void handleZSXKLCReq() throws JSONException {
      final AccountInfo accountInfo = AccountManager4
              .getCurrentAccount(119);
      // When this check fails, no callback is sent at all.
      if ((accountInfo != null) && (ListUtils.isSupportAccount(accountInfo))) {
         JSONObject jo = new JSONObject();
         jo.put(JSON_KEY_MACADDR, HardwareInfo.INSTANCE.getMACAddress(
                 HardwareInfo.MACType.SYSTEM_MAC_WITH_UDID));
         jo.put(JSON_KEY_UUID, HardwareInfo.INSTANCE.getIMEI(
                 HardwareInfo.IMEIType.SYSTEM_WITH_UDID));
         // The version string is a fixed literal, not read at runtime.
         jo.put(JSON_KEY_APPVERSION, "G037.08.431.1.32");
         jo.put(JSON_KEY_APPNAME, APP_NAME);
         jo.put(JSON_KEY_FUNDACCOUNT, accountInfo.getFundAccount());
         // The string form of the JSON is passed, not the JSONObject itself.
         onActionCallBack(jo.toString());
      }
   }

   /**
    * Companion holds no state; the single static instance is built with a null marker.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }

   public static final Companion Companion = new Companion(null);
}
