/*
 * Holds a saved login token for a trading account: its encrypted password bytes, binding time and
 * lifetime in minutes, on top of the fields it inherits. A token is built either by the full
 * constructor or restored by fromJson2 from the object that toJson writes, so those two methods
 * must keep the same keys. isValid decides from binding time and lifetime whether the token may
 * still be used. setBindingPwd2 fills the password fields and decryptPwd reads the password back.
 */
package com.evtanix.android.weituo.keeplogin;

import android.text.TextUtils;

import com.evtanix.android.weituo.weituologin.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager3;
import android.util.Base64;
import unnamed.ClockManager;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * Token信息
 */
public class TokenInfo extends BindingWTInfo {

    /**
     * Stays 0 if the constructor gets a non-numeric string; isValid then fails unless the clock
     * reads earlier than the binding time.
     */
    public int livetime; // token有效时间，单位：分钟

    /**
     * Full constructor; qsId, accountStr, lastBindingTime and wtId go to the parent's fields of
     * those names, the account type is not given and stays 0, and livetime arrives as a String and
     * is read into this class's int livetime field.
     */
    public TokenInfo(String qsId, String wtId, String mediumPwdId, String encryptedPwd,
                     String tokenPassword, String accountStr, int accountnaturetype,
                     String lastBindingTime, String livetime, int status) {
        super(qsId, accountStr, mediumPwdId, encryptedPwd, tokenPassword, lastBindingTime,
                accountnaturetype, wtId, null, status);
        if (StringUtils2.isNumeric(livetime)) {
            this.livetime = Integer.valueOf(livetime);
        }
    }

    /**
     * Sets only identity fields; fromJson2 fills password, time, status and lifetime afterwards.
     */
    public TokenInfo(String qsid, String account, int accountNatureType, String wtid, int accountType) {
        super(qsid, account, accountNatureType, wtid, accountType);
    }

    /**
     * 判断该Token是否有效
     *
     * @return boolean true: 有效 false:无效
     */
    public boolean isValid() {
        long lastBindingDateLong;
        try {
            // The binding time is taken as seconds on the ClockManager clock (it is multiplied by
            // 1000 below); null or non-numeric text makes the token invalid.
            lastBindingDateLong = Long.parseLong(this.lastBindingTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // 有效时间为5256000分钟时，还需满足额外的开关条件
        if ((this.livetime != 5256000
                || ListUtils.supportForeverKeepLogin())
                && ((ClockManager.getInstance().getCurrentTimeMillis() - (lastBindingDateLong * 1000)) < (this.livetime * 60000L))) {
            return true;
        }
        return false;
    }

    @Override
    public void setBindingPwd2(String desKeyAesPwd, String tokenDesKeySMx, String tokenAesCbcX16,
                               int encryptType) {
        // A null password or key string returns with all three fields unchanged.
        if (tokenAesCbcX16 == null || desKeyAesPwd == null) {
            return;
        }
        this.mediumPwdId = AccountManager3.md5(desKeyAesPwd);
        this.encryptedPwd = HexinUtils.getRunEncryptString(desKeyAesPwd, tokenAesCbcX16.getBytes());
        // Mixes in lastBindingTime, so that field must already be set before this call for the
        // digest to match the stored time.
        this.tokenAndWtTimeMd5 = AccountManager3.md5(desKeyAesPwd + this.lastBindingTime);
    }

    /**
     * 得到JSONObject
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // These key names are the ones fromJson2 reads back; a JSONException stops filling,
            // and the partly filled object is still returned.
            json.put("isBinding", this.isBinding);
            json.put("mediumPwdId", this.mediumPwdId);
            json.put("encryptedPwd", Base64.encodeToString(encryptedPwd, 0));
            json.put("qsid", this.qsId);
            json.put("wtid", this.wtId);
            json.put("livetime", this.livetime);
            json.put("account", this.accountStr);
            json.put("lastBindingTime", this.lastBindingTime);
            json.put("accounttype", this.accountType);
            json.put("accountNatureType", this.accountNatureType);
            json.put("status", this.status);
            json.put("tokenAndWtTimeMd5", tokenAndWtTimeMd5);
            json.put("devId", this.devId);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return json;
    }

    @Override
    public String decryptPwd(int currentKeyType) {
        String decrtypedPwd = "";
        // The system UDID serves as the decryption key, so an empty UDID or no stored bytes yields
        // an empty string.
        String systemUDID = HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM);
        Logger2.debug("wt_login_", "TokenInfo getBindingMediumPwd()");
        if (this.encryptedPwd != null && this.encryptedPwd.length > 0 && !TextUtils.isEmpty(systemUDID)) {
            byte[] decryptByte = new byte[encryptedPwd.length];
            // Deciphers a copy, so the stored encryptedPwd bytes stay as they are whatever the
            // decipher routine does with its input.
            System.arraycopy(encryptedPwd, 0, decryptByte, 0, encryptedPwd.length);
            decrtypedPwd = HexinUtils
                    .getRunDecipheringString(decryptByte, systemUDID.getBytes());
        }
        return decrtypedPwd;
    }


    /**
     * Returns null for a null input, for any missing required key (the JSONException is logged) or
     * for encryptedPwd text that is not valid Base64; devId and tokenAndWtTimeMd5 are optional and
     * default to an empty string.
     */
    public static TokenInfo fromJson2(JSONObject json) {
        TokenInfo result = null;
        try {
            if (json != null) {
                String qsid = json.getString("qsid");
                String wtid = json.getString("wtid");
                String account = json.getString("account");
                int accountType = json.getInt("accounttype");
                int accountNatureType = json.getInt("accountNatureType");
                TokenInfo tokenInfo = new TokenInfo(qsid, account, accountNatureType, wtid, accountType);
                String encryptedPwdBase64 = json.getString("encryptedPwd");
                String lastBindingTime = json.getString("lastBindingTime");
                tokenInfo.isBinding = json.getBoolean("isBinding");
                tokenInfo.mediumPwdId = json.getString("mediumPwdId");
                try {
                    tokenInfo.encryptedPwd = Base64.decode(encryptedPwdBase64, 0);
                } catch (IllegalArgumentException e) {
                    // Records the undecodable Base64 text with the system UDID and the binding
                    // time, which is read above for this purpose, then gives up.
                    MiddlewareProxy
                            .saveBehaviorStr(String.format("exception_token_%s_%s_%s", encryptedPwdBase64,
                                    HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM), lastBindingTime));
                    return null;
                }
                tokenInfo.status = json.getInt("status");
                tokenInfo.lastBindingTime = lastBindingTime;
                tokenInfo.livetime = json.getInt("livetime");
                tokenInfo.devId = json.optString("devId", "");
                tokenInfo.tokenAndWtTimeMd5 = json.optString("tokenAndWtTimeMd5", "");
                result = tokenInfo;
            }
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return result;
    }
}
