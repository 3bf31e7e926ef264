/*
 * Holds one stock-application notice tied to a trading account: the account's identity fields plus
 * the push text, title and button labels of the notice. The constructor fills it from an
 * AccountInfo and an ApplyNoticeConfig. toJson and fromJson convert it to and from a JSONObject
 * with short keys, and copyFrom duplicates another instance. isAvailable and isSupported look the
 * stored account up again through AccountManager4, so their answers depend on the accounts present
 * when they are called, not on those present when the object was built.
 */
package com.evtanix.android.weituo.apply.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApplyNoticeConfig;
import unnamed.ExcludedRequestMarker;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Logger2;

/**
 * 打新通知相关的账户与推送信息
 */
public class ApplyStockInfo implements Serializable {
    /**
     * Fixed serialVersionUID, so Java serialization does not compute one from the class shape, and
     * instances written earlier still match after compatible field changes such as added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @Fields id : ID
     */
    public int id;

    /**
     * @Fields account : 交易账号
     */
    public String account;
    
    /**
     * @Fields accountStepTwo : 交易账号---风险评估
     */
    public String accountStepTwo;

    /**
     * @Fields capitalAccount : 资金账号
     */
    public String capitalAccount;

    /**
     * @Fields brokerId : 券商id
     */
    public String brokerId;

    /**
     * @Fields accountType : 账户类型
     */
    public String accountType;

    /**
     * @Fields accountNature : 账户性质
     */
    public int accountNature;

    /**
     * @Fields brokerName : 券商名称
     */
    public String brokerName;

    /**
     * @Fields dateTime : 推送消息的时间
     */
    public long dateTime;

    /**
     * @Fields PushMessage : 推送消息
     */
    public String pushMessage;

    /**
     * @Fields title : 推送消息的标题
     */
    public String title;

    /**
     * @Fields leftButton : 取消按钮
     */
    public String leftButton;
    
    /**
     * @Fields rightButton : 立即申购按钮
     */
    public String rightButton;
    
    /**
     * @Fields content : 发布时填写的内容
     */
    public String content;

    /**
     * Leaves every field at its Java default, which fromJson or copyFrom then overwrite.
     */
    public ApplyStockInfo() {
    }

    /**
     * 创建ApplyStockInfo
     * 
     * @param id
     * @param account
     * @param dateTime
     * @param application
     * @param content
     *            发布时填写的正文
     */
    public ApplyStockInfo(int id, AccountInfo account, long dateTime, ApplyNoticeConfig application, String content) {
        // If either argument is null, the object stays as the empty constructor left it: id 0,
        // strings null and dateTime 0.
        if (account == null || application == null) {
            return;
        }
        this.id = id;
        this.account = account.getAccount();
        // Only accounts that also implement ExcludedRequestMarker have a step-two account; all
        // other accounts store an empty string rather than null.
        this.accountStepTwo = (account instanceof ExcludedRequestMarker) ? ((ExcludedRequestMarker)account).getStepTwoAccount() : "";
        this.capitalAccount = account.getCapitalAccount();
        this.brokerId = account.getBrokerId();
        // accountType is kept as text, e.g. type 3 becomes "3", and isAvailable and isSupported
        // pass this text back to findAccount.
        this.accountType = String.valueOf(account.getAccountType());
        this.accountNature = account.getAccountNature();
        this.brokerName = account.getBrokerName();
        this.dateTime = dateTime;
        // The push text and both button labels come from the shared config, while content is the
        // per-notice text passed in.
        this.pushMessage = application.pushMessage;
        this.title = application.title;
        this.leftButton = application.leftButton;
        this.rightButton = application.rightButton;
        this.content = content;
    }

    /**
     * ApplyStockInfo对象转换成JsonOBject对象
     * 
     * @return
     */
    public JSONObject toJson() {
        // These keys must stay identical to those read in fromJson, including the spelling
        // accountrRrqStepTwo, or a round trip loses the field.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("account", account);
            json.put("accountrRrqStepTwo", accountStepTwo);
            json.put("zjzh", capitalAccount);
            json.put("qsid", brokerId);
            json.put("acctype", accountType);
            json.put("accnature", accountNature);
            json.put("qsName", brokerName);
            json.put("dateTime", dateTime);
            json.put("PushMessage", pushMessage);
            json.put("title", title);
            json.put("leftBtn", leftButton);
            json.put("rightBtn", rightButton);
            json.put("content", content);
        } catch (JSONException e) {
            // If a put fails, the exception is only logged and the partly filled object is still
            // returned.
            Logger2.printStackTrace(e);
        }

        return json;
    }

    /**
     * JSONObject对象转换为ApplyStockInfo对象
     * 
     * @param json
     */
    public void fromJson(JSONObject json) {
        // A null input leaves every field as it was.
        if (json == null) {
            return;
        }

        // The opt getters never throw: a missing key gives 0 for numbers and an empty string for
        // text, so absent text fields become "" rather than null.
        this.id = json.optInt("id");
        this.account = json.optString("account");
        this.accountStepTwo = json.optString("accountrRrqStepTwo");
        this.capitalAccount = json.optString("zjzh");
        this.brokerId = json.optString("qsid");
        this.brokerName = json.optString("qsName");
        this.accountType = json.optString("acctype");
        this.accountNature = json.optInt("accnature");
        this.dateTime = json.optLong("dateTime");
        this.pushMessage = json.optString("PushMessage");
        this.title = json.optString("title");
        this.leftButton = json.optString("leftBtn");
        this.rightButton = json.optString("rightBtn");
        this.content = json.optString("content");
    }

    /**
     * 根据{@link ApplyStockInfo#accountNature}获取业务类型
     * 
     * @return -1表示不支持
     */
    public int getBizType() {
        // Maps accountNature to a business type: 1 gives 1, 5 gives 16, 2 and 6 both give 2, and 8
        // gives 32. Any other value, e.g. 3, falls through and yields -1.
        int type = -1;
        if (accountNature == 1) {
            type = 1;
        } else if (accountNature == 5) {
            type = 16;
        } else if (accountNature == 2 || accountNature == 6) {
            type = 2;
        } else if (accountNature == 8) {
            type = 32;
        }
        return type;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 判断打新通知相关的交易账号是否可用
     * 
     * @return
     */
    public boolean isAvailable() {
        // The account counts as available only if it is still found by account, type and nature
        // and its session id is non-zero.
        AccountInfo acc = AccountManager4.findAccount(account, accountType, accountNature);
        if (acc == null || acc.getSessionId() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 判断该打新通知相关的交易账号是否支持系统推送消息
     * 
     * @return
     */
    public boolean isSupported() {
        AccountInfo acc = AccountManager4.findAccount(account, accountType, accountNature);
        // Looks up a second account for item 119 and asks it whether it covers the stored account;
        // the result is false if either lookup finds nothing.
        AccountInfo pushAcc = AccountManager4.findAccountForItem(119);
        if (acc != null && pushAcc != null) {
            return pushAcc.supportsAccount(acc.getAccount(), acc.getAccountType(), acc.getAccountNature());
        }
        return false;
    }

    /**
     * Copies each field by reference from source; a null source leaves this object unchanged.
     */
    public void copyFrom(ApplyStockInfo source) {
        if (source == null)
            return;

        id = source.id;
        account = source.account;
        accountStepTwo = source.accountStepTwo;
        capitalAccount = source.capitalAccount;
        brokerId = source.brokerId;
        brokerName = source.brokerName;
        accountType = source.accountType;
        accountNature = source.accountNature;
        dateTime = source.dateTime;
        pushMessage = source.pushMessage;
        title = source.title;
        leftButton = source.leftButton;
        rightButton = source.rightButton;
        content = source.content;
    }
}
