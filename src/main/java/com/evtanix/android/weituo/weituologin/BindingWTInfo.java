/*
 * Holds one broker account's binding record: identity fields, a status, an MD5 of the trade
 * password, and that password encrypted under up to two keys. One key is derived from a quick
 * password and the other from a device id. The second constructor hashes and encrypts at creation
 * through setBindingPwd2. verifyPwd and decryptPwd reverse the encryption with keys from
 * AccountManager3. toJson and fromJson carry the record to and from JSON, with the byte arrays as
 * Base64. Matching methods compare the identity fields in different combinations.
 */
package com.evtanix.android.weituo.weituologin;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager3;
import unnamed.AccountInfo;
import android.util.Base64;
import unnamed.Logger2;
import unnamed.StringUtils2;

public class BindingWTInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * MD5 of the plain password; verifyPwd compares the MD5 of a decrypted password against it.
     */
    public String mediumPwdId;
    public String qsId;
    public String wtId;
    public String accountStr;
    public String devId;
    public boolean isBinding;
    public String extraInfo;
    public String tokenId;
    public String remark;
    public String tokenExtra;
    public boolean isSyncDone = false;
    public boolean isChecked = false;
    public boolean isHidden;

    /**
     * Password encrypted with the key from the quick password; set only when bindingType has bit
     * 2.
     */
    public byte[] encryptedPwd;
    /**
     * Password encrypted with a key derived from devId; set only when bindingType has bit 1.
     */
    public byte[] fingerPrintPwd;
    /**
     * 最后一次绑定的时间
     */
    public String lastBindingTime;
    /**
     * 账户类型
     */
    public int accountType ;
    /**
     * 账户的性质类型
     */
    public int accountNatureType;

    /**
     * 状态：1 未绑定，2 已绑定，3 已锁定
     */
    public int status = 1;

    public String pwdKeyId;

    /** The account's binding tag, copied in by the login dialog's account list before a binding login. */
    public String bindingTag;

    public String tokenAndWtTimeMd5;

    /**
     * Sets identity only. Status stays 1 and the password fields stay null until something fills
     * them, as fromJson does.
     */
    public BindingWTInfo(String qsId, String accountStr, int accountNatureType, String wtId, int accountType) {
        this.qsId = qsId;
        this.accountStr = accountStr;
        this.accountNatureType = accountNatureType;
        this.accountType = accountType;
        this.wtId = wtId;
    }

    /**
     * @param qsId          券商id
     * @param accountStr    账户/资金账号
     * @param memPwd        委托密码
     * @param quickPWD      用于加密密码，quickPassword
     * @param devId         用于加密指纹密码
     * @param lastBindingTime 最后一次绑定的时间
     * @param accountNatureType 账户的性质类型
     * @param wtId          委托id
     * @param accountType   账户类型，数字字符串
     * @param bindingType   绑定类型，按位：2 密码，1 指纹
     */
    public BindingWTInfo(String qsId, String accountStr, String memPwd, String quickPWD, String devId, String lastBindingTime,
                         int accountNatureType, String wtId, String accountType, int bindingType) {
        Logger2.log("wt_login_", "BindingWTInfo  BindingWTInfo() devid=" + devId);
        this.qsId = qsId;
        this.accountStr = accountStr;
        // Set before setBindingPwd2 runs, because that method hashes the password together with
        // this time.
        this.lastBindingTime = lastBindingTime;
        this.accountNatureType = accountNatureType;
        // A non-numeric type string leaves accountType at 0.
        if(StringUtils2.isNumeric(accountType)){
            this.accountType = Integer.valueOf(accountType);
        }
        this.wtId = wtId;
        // The quick password goes through deriveKey here and setBindingPwd2 uses the result
        // unchanged. This matches verifyPwd and decryptPwd, which also decrypt with deriveKey of
        // the raw password.
        String localQuickPwd = AccountManager3.deriveKey(quickPWD);
        setBindingPwd2(memPwd, localQuickPwd, devId, bindingType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mediumPwdId=")
                .append(mediumPwdId)
                .append(",encryptedPwd=")
                .append(encryptedPwd)
                .append(",encryptedFingerPrintPwd=")
                .append(fingerPrintPwd)
                .append(",qsId=")
                .append(qsId)
                .append(",accountStr=")
                .append(accountStr)
                .append(",status=")
                .append(status);
        return sb.toString();
    }

    /**
     * 判断是否是有效的密码
     *
     * @param memPwd 用于解密的密码
     * @return boolean
     */
    public boolean verifyPwd(String memPwd) {
        // Returns false when there are no encrypted bytes or no stored hash. Otherwise it decrypts
        // with the key derived from the given password and compares the result's MD5 with
        // mediumPwdId, so a wrong password yields a different hash.
        boolean isVerifyOk = false;
        String localQuickPwd = AccountManager3.deriveKey(memPwd);
        if (encryptedPwd != null && encryptedPwd.length > 0 && !TextUtils.isEmpty(mediumPwdId)) {
            // The decipher call works on a copy, so the stored array is never passed to it.
            byte[] bb = new byte[encryptedPwd.length];
            System.arraycopy(encryptedPwd, 0, bb, 0, encryptedPwd.length);
            String temPwd = HexinUtils.getRunDecipheringString(bb, localQuickPwd.getBytes());
            String temMedWTPwd = AccountManager3.md5(temPwd);
            isVerifyOk = TextUtils.equals(temMedWTPwd, mediumPwdId);
        }
        return isVerifyOk;
    }

    /**
     * 解密密码
     *
     * @param bindType 1 为指纹，否则为密码
     * @return String
     */
    public String decryptPwd(int bindType) {
        String memoryPwd = "";
        String memPwd = "";
        byte[] mEncrPwd = null;
        // bindType 1 pairs the fingerprint password with fingerPrintPwd; any other value pairs the
        // memory password with encryptedPwd. Missing bytes or an empty password return an empty
        // string.
        if (bindType == 1) {
            memPwd = AccountManager3.getFingerprintPassword();
            mEncrPwd = fingerPrintPwd;
        } else {
            memPwd = AccountManager3.getInstance().getMemPassword();
            mEncrPwd = encryptedPwd;
        }
        if (mEncrPwd != null && mEncrPwd.length > 0 && !TextUtils.isEmpty(memPwd)) {
            byte[] bb = new byte[mEncrPwd.length];
            System.arraycopy(mEncrPwd, 0, bb, 0, mEncrPwd.length);
            String localQuickPwd = AccountManager3.deriveKey(memPwd);
            memoryPwd = HexinUtils.getRunDecipheringString(bb, localQuickPwd.getBytes());
        }
        return memoryPwd;
    }

    /**
     * A null password changes nothing apart from the log. Otherwise both hashes are always set,
     * and each encrypted copy is set only when its bit is in bindingType and its key is non-null.
     * For example, 3 with both keys fills both arrays, while 2 fills only encryptedPwd. An array
     * whose bit is absent keeps its previous value.
     */
    public void setBindingPwd2(String memPwd, String quickPWD, String devId, int bindingType) {
        if (memPwd != null) {
            mediumPwdId = AccountManager3.md5(memPwd);
            // Hashes the password joined with lastBindingTime, so it changes when either changes;
            // a null time appends the text "null".
            tokenAndWtTimeMd5 = AccountManager3.md5(memPwd+lastBindingTime);
            if ((bindingType & 2) == 2
                    && quickPWD != null) {
                encryptedPwd = HexinUtils.getRunEncryptString(memPwd, quickPWD.getBytes());
            }
            if ((bindingType & 1) == 1
                    && devId != null) {
                // devId is turned into a key here, whereas quickPWD is used exactly as passed in.
                String encryPwd = AccountManager3.deriveKey(devId);
                fingerPrintPwd = HexinUtils.getRunEncryptString(memPwd, encryPwd.getBytes());
            }
        }
        Logger2.log("wt_login_", "BindingWTInfo setBindingPwd() bindType=" + bindingType
                        + ",encryptedPwd=" + encryptedPwd + ",encryptedFingerPrintPwd=" + fingerPrintPwd
        );
    }

    /** A bind of this account just succeeded: it counts as bound again. */
    public void updateBindState() {
        isBinding = true;
    }

    /**
     * 判断是否是同一个账户，qsId accountStr accountNatureType 相同
     *
     * @param bindingWTInfo
     * @return boolean
     */
    public boolean isSameAccount(BindingWTInfo bindingWTInfo) {
        // Identity here ignores accountType; matchesAccount and matchesAccountInfo also compare
        // it.
        return bindingWTInfo != null && TextUtils.equals(bindingWTInfo.qsId, qsId)
                && TextUtils.equals(bindingWTInfo.accountStr, accountStr)
                && bindingWTInfo.accountNatureType == accountNatureType;

    }

    /**
     * 判断是否是同一个账户，qsId accountStr accountNatureType accountType 相同
     *
     * @param qsid
     * @param accountStr
     * @return boolean
     */
    public boolean matchesAccount(String qsid, String accountStr, int accountType, int accountNatureType) {
        return TextUtils.equals(qsid, this.qsId) && TextUtils.equals(accountStr, this.accountStr)
                && accountNatureType == this.accountNatureType && accountType == this.accountType;
    }

    /**
     * 判断是否是同一个账户，qsId accountStr  accountNatureType accountType 匹配
     *
     * @param account
     * @return
     */
    public boolean matchesAccountInfo(AccountInfo account) {
        // A null account never matches.
        return account != null
                && TextUtils.equals(qsId, account.getQsId())
                && TextUtils.equals(accountStr, account.getAccount())
                && accountNatureType == account.getAccountNatureType()
                && accountType == account.getAccountType();
    }


    /**
     * Null byte arrays are written as empty strings, which fromJson turns back into null. Flag 0
     * is Base64.DEFAULT, the same flag used for decoding. tokenId, remark, bindingTag, pwdKeyId
     * and the other flags are not written, so they do not survive a round trip.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isBinding", isBinding);
            obj.put("mediumPwdId", mediumPwdId);
            obj.put("encryptedPwd", encryptedPwd != null ? Base64.encodeToString(encryptedPwd, 0) : "");
            obj.put("fingerPrintPwd", fingerPrintPwd != null ? Base64.encodeToString(fingerPrintPwd, 0) : "");
            obj.put("qsid", qsId);
            obj.put("wtid", wtId);
            obj.put("account", accountStr);
            obj.put("lastBindingTime", lastBindingTime);
            obj.put("accounttype", accountType);
            obj.put("accountNatureType", accountNatureType);
            obj.put("status", status);
            obj.put("tokenAndWtTimeMd5", tokenAndWtTimeMd5);
            obj.put("devId", devId);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return obj;
    }

    /**
     * Required keys are read with get methods, which throw when a key is absent. The exception is
     * logged and the record built so far is returned. A missing qsid therefore gives null, and a
     * missing later key such as status gives a partly filled record.
     */
    public static BindingWTInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        BindingWTInfo bindingWTInfo = null;
        try {
            String qsid = obj.getString("qsid");
            String wtId = obj.getString("wtid");
            String accountStr = obj.getString("account");
            int accounttype = obj.getInt("accounttype");
            int accountNatureType = obj.getInt("accountNatureType");
            bindingWTInfo = new BindingWTInfo(qsid, accountStr, accountNatureType, wtId, accounttype);
            bindingWTInfo.isBinding = obj.getBoolean("isBinding");
            String mediumPwdId = obj.getString("mediumPwdId");
            bindingWTInfo.mediumPwdId = mediumPwdId;
            String encryPwd = obj.optString("encryptedPwd");
            bindingWTInfo.encryptedPwd = TextUtils.isEmpty(encryPwd) ? null : Base64.decode(encryPwd, 0);
            String fingerPrintPwd = obj.optString("fingerPrintPwd");
            bindingWTInfo.fingerPrintPwd = TextUtils.isEmpty(fingerPrintPwd) ? null : Base64.decode(fingerPrintPwd, 0);
            bindingWTInfo.status = obj.getInt("status");
            String lastBindingTime = obj.getString("lastBindingTime");
            bindingWTInfo.lastBindingTime = lastBindingTime;
            // These two keys are optional and default to empty strings.
            String tokenAndWtTimeMd5 = obj.optString("tokenAndWtTimeMd5", "");
            bindingWTInfo.tokenAndWtTimeMd5 = tokenAndWtTimeMd5;
            String devId = obj.optString("devId", "");
            bindingWTInfo.devId = devId;
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return bindingWTInfo;
    }

    /**
     * Each setter overwrites status, so the record is in at most one of the three states. A status
     * read from JSON that is not 1, 2 or 3 makes all three checks false.
     */
    public void setBound() {
        this.status = 2;
    }

    public boolean isBound() {
        return status == 2;
    }

    public boolean isUnbound() {
        return status == 1;
    }

    public void setUnbound() {
        status = 1;
    }

    public void setLocked(){
        status = 3;
    }

    public boolean isLocked(){
        return status == 3;
    }
}
