/*
 * Tells the page whether the IP area is foreign and whether it is mainland, as "1"/"0" strings
 * taken from AccountTypeUtil.getIpArea. Both overloads do the same thing.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.hangqing.hkus.model.IpAreaClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountTypeUtil;
import unnamed.Logger2;

public class GetIpAreaInterface extends PrinterJavaScriptInterface {
  private static final String IS = "1";
  private static final String NOT = "0";

  @Override
  public void onEventAction(WebView view, String url, String jsName, String param) {
    super.onEventAction(view, url, jsName, param);
    returnIpArea();
  }

  @Override
  public void onEventAction(final WebView view, final String url, final String param) {
    super.onEventAction(view, url, param);
    returnIpArea();
  }

  private void returnIpArea() {
    final IpAreaClient.IpArea area = AccountTypeUtil.getIpArea();
    final JSONObject result = new JSONObject();
    String ifForeign = NOT;
    String isMainland = IS;
    // FOREIGN gives isForeign "1" and isMainland "0". CHINA_OTHER gives "0" and "0". Any other
    // area keeps the defaults of "0" and "1".
    switch (area) {
      case FOREIGN:
        ifForeign = IS;
        isMainland = NOT;
        break;
      case CHINA_OTHER:
        isMainland = NOT;
        break;
      default:
        break;
    }
    try {
      result.put("isForeign", ifForeign);
      result.put("isMainland", isMainland);
    } catch (JSONException e) {
      Logger2.printStackTrace(e);
    }
    onActionCallBack(result);
  }
}
