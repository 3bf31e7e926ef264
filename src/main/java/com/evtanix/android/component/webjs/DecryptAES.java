/*
 * Decrypts an AES-encrypted, Base64-encoded value sent by a web page. onEventAction reads "value",
 * decodes it from Base64, decrypts it with a fixed key and IV through AesCipher, and replies via
 * getDecryptedResult. Unlike the other bridges here, it extends BaseJavaScriptInterface directly.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AesCipher;
import android.util.Base64;
import unnamed.Logger2;

/**
 * Brief description: 使用AES加密算法解密
 */

public class DecryptAES extends BaseJavaScriptInterface {

    @Override
    public void onEventAction(WebView v, String param1, String param2) {
        super.onEventAction(v, param1, param2);
        try {
            // An empty payload sends no reply at all.
            if (!TextUtils.isEmpty(param2)) {
                JSONObject jsonObject = new JSONObject(param2);
                String value = jsonObject.optString("value");
                byte[] decode = Base64.decode(value, 2);
                AesCipher aesCipher = new AesCipher("YOUR_AES_KEY_16B").setIv("0000000000000000");
                String decryptValue = aesCipher.decrypt(decode);
                onActionCallBack(getDecryptedResult(decryptValue, true));
            }
        } catch (Exception e) {
            // Any failure in parsing, decoding or decrypting echoes the raw payload back with
            // errCode 1.
            onActionCallBack(getDecryptedResult(param2, false));
            Logger2.e(e);
        }
    }

    /**
     * Builds {"decryptValue": value, "errCode": 0 or 1}, where 0 marks success.
     */
    private JSONObject getDecryptedResult(String value, boolean isSuccess) {
        Logger2.d("LocalCalJS", "getDecryptedResult");
        JSONObject object = new JSONObject();
        try {
            object.put("decryptValue", value);
            object.put("errCode", isSuccess ? 0 : 1);
        } catch (JSONException e) {
            Logger2.e(e);
        }
        return object;
    }

}
