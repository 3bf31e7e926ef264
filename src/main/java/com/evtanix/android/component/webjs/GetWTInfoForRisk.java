/*
 * Returns the user's trading-account login details to a web page after the JSON argument's token
 * matches a fixed key. The reply always has responsecode and responsemsg. On success the code is
 * "0" and wtInfo is added: islogin is false with no account; otherwise wtInfo also holds the
 * capital account, the client id, a signature, the phone number and the hardware info. A wrong
 * token gives -102 and unparsable input gives -101. The signature is a Base64 RSA encryption,
 * under an embedded public key, of a text that includes the current time.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionDispatcher;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Logger2;
import unnamed.UserManager;

/**
 * 
 * 小额贷款js，功能：返回用户登录信息
 * 
 */
public class GetWTInfoForRisk extends PrinterJavaScriptInterface {
    /**
     * The token must equal this string exactly.
     */
    private static final String APPKEY_CHANGJIANG = "YOUR_APP_KEY";

    private static final String KEY_IS_LOGIN = "islogin";

    private static final String KEY_ZJZH = "zjzh";

    private static final String KEY_CLIENT_ID = "clientId";

    private static final String KEY_SIGN = "sign";

    private static final String KEY_PHONE = "phone";

    private static final String KEY_HD_INFO = "hdInfo";

    private static final String KEY_WT_INFO = "wtInfo";

    private static final String KEY_RESPONSE_CODE = "responsecode";

    private static final String KEY_RESPONSE_MSG = "responsemsg";

    private static final String KEY_TOKEN = "token";

    /**
     * Error codes are put as ints, while the success code is the string "0".
     */
    private static final int CODE_ERROR_PARAM_ERROR_APPKEY = -102;

    private static final int CODE_ERROR_PARAM_NOT_JSON = -101;

    private static final String MSG_PARAM_ERROR_APPKEY = "错误的token";

    private static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";


    @Override
    public void onEventAction(WebView webView, String ID, String json) {
        super.onEventAction(webView, ID, json);

        JSONObject resultJson = new JSONObject();
        try {
            // Any JSONException in this block, not only one from parsing, sends the catch block's
            // -101 code and message.
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" for a missing token, which fails the comparison and yields -102.
            String token = jsonObject.optString(KEY_TOKEN);
            if (token.equals(APPKEY_CHANGJIANG)) {
                resultJson.put(KEY_RESPONSE_CODE, "0");
                resultJson.put(KEY_RESPONSE_MSG, "");
                JSONObject wtInfoJson = new JSONObject();
                AccountInfo accountInfo = AccountManager4.getAccount(119);
                if (accountInfo == null) {
                    wtInfoJson.put(KEY_IS_LOGIN, false);
                } else {
                    wtInfoJson.put(KEY_IS_LOGIN, true);

                    String zjzh = accountInfo.getCapitalAccount();
                    // The client id and the capital account both go into the signature text.
                    String clientId = ActionDispatcher.getInstance().getClientId(accountInfo);

                    wtInfoJson.put(KEY_ZJZH, zjzh);
                    wtInfoJson.put(KEY_CLIENT_ID, clientId);
                    wtInfoJson.put(KEY_SIGN, getSign(zjzh, clientId));
                    wtInfoJson.put(KEY_PHONE, getPhoneNum());
                    wtInfoJson.put(KEY_HD_INFO, getHDInfo());
                }
                resultJson.put(KEY_WT_INFO, wtInfoJson);
            } else {
                resultJson.put(KEY_RESPONSE_CODE, CODE_ERROR_PARAM_ERROR_APPKEY);
                resultJson.put(KEY_RESPONSE_MSG, MSG_PARAM_ERROR_APPKEY);
            }
        } catch (JSONException e) {
            Logger2.log(e);
            try {
                resultJson.put(KEY_RESPONSE_CODE, CODE_ERROR_PARAM_NOT_JSON);
                resultJson.put(KEY_RESPONSE_MSG, MSG_PARAM_NOT_JSON);
            } catch (JSONException e1) {
                Logger2.log(e1);
            }
        }
        onActionCallBack(resultJson);
    }

    /**
     * 返回手机号，为空时返回备用手机号
     */
    private String getPhoneNum() {
       
           // Returns "" when hasPhone is false; the backup number is used when the mobile number
           // is null or empty.
           String phone = "";
           if(UserManager.instance.hasPhone()){
        	   phone = UserManager.instance.getMobile();
                if (TextUtils.isEmpty(phone)) {
                    phone = UserManager.instance.getBackupPhone();
                }
           }
            
     
     
        return phone;
    }

    /**
     * 获取硬件信息
     */
    private String getHDInfo() {
        // Removes every "HDInfo=" from the middleware text, so "HDInfo=abc" becomes "abc"; null
        // becomes "".
        String result = MiddlewareProxy.getHdInfo(true);
        if (result != null) {
            result = result.replace("HDInfo=", "");
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 用资金账户、客户号和时间戳拼成原文，经RSA公钥加密后作为签名
     */
    private String getSign(String zjzh, String token) {
        String value = "";
        // The clientId argument arrives as the parameter named token. The millisecond timestamp
        // makes each call's text, and so its signature, differ. A null account is formatted as
        // "null".
        String orgContext = String.format("fundAccount=%s&clientId=%s&timestamp=%s", new Object[] { zjzh, token,
                System.currentTimeMillis() });
        try {
            value = RSA.encrypt(orgContext);
        } catch (Exception e) {
            value = "";
            Logger2.log(e);
        }
        return value;
    }


    /**
     * RSA公钥加密，结果做Base64编码
     */
    public static class RSA {
        private static final String CHARSET = "UTF-8";

        /**
         * Both key strings below are parsed as hexadecimal.
         */
        private static final int RADIX = 16;

        /**
         * toByteArray gives big-endian two's-complement bytes, and generateRSAPublicKey's new
         * BigInteger(bytes) turns them back into the same positive value.
         */
        private static final String MODULUS_STR = "89414b2b0251a464cea039dc8a4c546b06dca01f64359e3d20c79722091ccc2af4a86ed278023d6"
                + "be5e5957a9901f6a7655097a898c96afbc0d9e36823d1fcf71ea5a7a2b86dbaafd3b3ddb9ce418"
                + "874fb52be536298f982bac338a2b4bba3c80fc9f7ba799c0d76eae1dce11c35f82b59f79ee4415"
                + "fc49fbffcf9e23d9e0d33";

        private static final String PUB_EXPONENT_STR = "10001";


        private static RSAPublicKey generateRSAPublicKey(byte[] modulus, byte[] publicExponent) throws Exception {
            KeyFactory keyFac = null;
            keyFac = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent));
            return (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
        }

        private static String encrypt(String txt) throws Exception {
            // The public key is rebuilt from the hex strings on every call. The text is encrypted
            // as UTF-8 bytes, and the result is Base64 encoded into ASCII.
            byte[] bytes = encrypt(generateRSAPublicKey(new BigInteger(MODULUS_STR, RADIX).toByteArray(), new BigInteger(
                    PUB_EXPONENT_STR, RADIX).toByteArray()), txt.getBytes(CHARSET));
            // base64编码
            bytes = java.util.Base64.getEncoder().encode(bytes);
            return new String(bytes, CHARSET);
        }

        private static byte[] encrypt(PublicKey pk, byte[] data) throws Exception {
            // The whole input goes through a single doFinal, so it must fit in one RSA block for
            // this key; mode and padding are the provider's defaults for "RSA".
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            return cipher.doFinal(data);
        }
    }
}
