/*
 * Holds the data for one condition-order push popup, built from a push message.
 * buildConditionOrderShowModel(int, String) looks up the message in PushService and parses its
 * protocol JSON into an MDataModel. The MDataModel overload copies the account and order ids, then
 * reads the order details from the condiInfo JSON. The first builder then sets the title and
 * content from the contentStr JSON. Both builders return null on missing input or a JSONException;
 * remark, extend2, entrust number and status, and the login and used flags are left for callers to
 * set.
 */
package com.evtanix.android.service.push.conditionorder;

import android.text.TextUtils;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.service.push.PushService;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountNatureHelper;
import unnamed.ConfirmCallback;
import unnamed.Logger2;
import unnamed.StringUtils2;

/**
 * 条件单弹出框需要的数据
 */
public class ConditionOrderShowModel implements Cloneable {
	/**
	 * 推送多语言标题
	 */
	private static final String KEY_PUSH_STYLE_TITLE = "title";
	/**
	 * 推送多语言内容
	 */
	private static final String KEY_PUSH_STYLE_CONTENT = "alert";
	/**
	 * Keys read from the condiInfo JSON inside MDataModel.
	 */
	private static final String KEY_PUSH_CONDITIONINFO_ENTRUSTTYPE = "entrustType";
	private static final String KEY_PUSH_CONDITIONINFO_ENTRUSTPRICE = "entrustPrice";
	private static final String KEY_PUSH_CONDITIONINFO_ENTRUSTMODE = "entrustMode";
	private static final String KEY_PUSH_CONDITIONINFO_ENTRUSTAMOUNT = "entrustAmount";
	private static final String KEY_PUSH_CONDITIONINFO_TRIGGEREXECUTEMODE = "trigger_execute_mode";

	/**
	 * 标题
	 */
	private String mTitle;
	/**
	 * 内容
	 */
	private String mContent;
	/**
	 * 账号
	 */
	private String mStockAccount;
	/**
	 * Copied from MDataModel.qsid.
	 */
	private String mQSNumber;
	/**
	 * 账号性质
	 */
	private int mAccountNatureType;
	/**
	 * 条件单号
	 */
	private String mConditionNo;
	/**
	 * 条件单类型
	 */
	private int mTdlx;
	/**
	 * 委托类型
	 */
	private int mEntrustType;
	/**
	 * 委托价格
	 */
	private double mEntrustPrice;
	/**
	 * 委托方式
	 */
	private String mEntrustMode;
	/**
	 * 委托数量
	 */
	private int mEntrustAmount;
	/**
	 * 委托编号
	 */
	private String mEntrustNo;
	/**
	 * 委托状态
	 */
	private int mEntrustStatus;
	/**
	 * 条件触发执行方式
	 */
	private String mTriggerExecuteMode;
	/**
	 * Neither builder fills this or mExtend2; they stay null unless set through their setters.
	 */
	private String mRemark;
	private String mExtend2;
	/**
	 * 是否已使用
	 */
	private boolean mIsUsed = false;
	/**
	 * 交易是否登录
	 */
	private boolean mIsLogin;
	/**
	 * 条件单触发列表刷新
	 */
	private ConfirmCallback mTriggeredListRefreshListener;

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getContent() {
		return mContent;
	}

	public int getAccountNatureType() {
		return mAccountNatureType;
	}

	public void setAccountNatureType(int accountNatureType) {
		mAccountNatureType = accountNatureType;
	}

	public String getConditionNo() {
		return mConditionNo;
	}

	public void setConditionNo(String conditionNo) {
		mConditionNo = conditionNo;
	}

	public void setTdlx(int tdlx) {
		mTdlx = tdlx;
	}

	public int getTdlx() {
		return mTdlx;
	}

	public int getEntrustAmount() {
		return mEntrustAmount;
	}

	public void setEntrustAmount(int entrustAmount) {
		mEntrustAmount = entrustAmount;
	}

	public double getEntrustPrice() {
		return mEntrustPrice;
	}

	public void setEntrustPrice(double entrustPrice) {
		mEntrustPrice = entrustPrice;
	}

	public String getEntrustMode() {
		return mEntrustMode;
	}

	public void setEntrustMode(String entrustMode) {
		mEntrustMode = entrustMode;
	}

	public String getRemark() {
		return mRemark;
	}

	public void setRemark(String remark) {
		mRemark = remark;
	}

	public int getEntustStatus() {
		return mEntrustStatus;
	}

	public void setEntrustStatus(int entrustStatus) {
		mEntrustStatus = entrustStatus;
	}

	public int getEntrustType() {
		return mEntrustType;
	}

	public void setEntrustType(int entrustType) {
		mEntrustType = entrustType;
	}

	public String getQSNumber() {
		return mQSNumber;
	}

	public void setQSNumber(String qSNumber) {
		mQSNumber = qSNumber;
	}

	public String getStockAccount() {
		return mStockAccount;
	}

	public void setStockAccount(String stockAccount) {
		mStockAccount = stockAccount;
	}

	public void setEntrustNo(String entrustNo) {
		mEntrustNo = entrustNo;
	}

	String getEntrustNo() {
		return mEntrustNo;
	}

	public String getExtend2() {
		return mExtend2;
	}

	public void setExtend2(String extend2) {
		mExtend2 = extend2;
	}

	public void setUsed(boolean used) {
		mIsUsed = used;
	}

	public boolean getUsed() {
		return mIsUsed;
	}
	
	/**
	 * Despite its name, this is the setter for the flag returned by getIsLogin.
	 */
	public void isLogin(boolean isLogin) {
		mIsLogin = isLogin;
	}

	public boolean getIsLogin() {
		return mIsLogin;
	}

	public void setTriggeredListRefreshListener(ConfirmCallback triggeredListRefreshListener) {
		mTriggeredListRefreshListener = triggeredListRefreshListener;
	}

	public void setTriggerExecuteMode(String triggerExecuteMode) {
		mTriggerExecuteMode = triggerExecuteMode;
	}

	public String getTriggerExecuteMode() {
		return mTriggerExecuteMode;
	}

	ConfirmCallback getTriggeredListRefreshListener() {
		return mTriggeredListRefreshListener;
	}

	/**
	 * 根据pushId从PushManager中取出push，利用protocol数据，生成ConditionOrderShowModel
	 *
	 * @param pushId     int pushId
	 * @param contentStr 多语言内容
	 * @return ConditionOrderShowModel 根据条件单推送协议转化成的数据模型
	 */
	public static ConditionOrderShowModel buildConditionOrderShowModel(int pushId, String contentStr) {
		ConditionOrderShowModel conditionOrderShowModel = null;
		// An unknown pushId gives a null message, and therefore a null result.
		PushService.PushMessage message = PushService.getInstance().getMessage(pushId);
		if (message != null) {
			String push = message.getProtocol();
			// An empty protocol or empty contentStr also yields null, without any parsing.
			if (!TextUtils.isEmpty(push)
					&& !TextUtils.isEmpty(contentStr)) {
				try {
					JSONObject pushJSONObject = new JSONObject(push);
					MDataModel mDataModel = HexinUtils.parseJsonToModel(pushJSONObject);
					if (mDataModel != null) {
						// The result can be null if condiInfo fails to parse, so title and content
						// are set only on a non-null model.
						conditionOrderShowModel = ConditionOrderShowModel.buildConditionOrderShowModel(mDataModel);
						if (conditionOrderShowModel != null) {
							JSONObject contentJSONObject = new JSONObject(contentStr);
							// Missing keys give empty strings rather than throwing.
							String title = contentJSONObject.optString(KEY_PUSH_STYLE_TITLE, "");
							conditionOrderShowModel.setTitle(title);
							String content = contentJSONObject.optString(KEY_PUSH_STYLE_CONTENT, "");
							conditionOrderShowModel.setContent(content);
						}
					}
				} catch (JSONException e) {
					// A JSONException from either the protocol or contentStr discards the whole
					// model.
					Logger2.logError(e);
					conditionOrderShowModel = null;
				}
			}
		}
		return conditionOrderShowModel;
	}

	/**
	 * 根据条件单推送协议转化成的数据模型转化成ConditionOrderShowModel
	 *
	 * @param mDataModel 条件单推送协议转化成的数据模型
	 * @return ConditionOrderShowModel   根据条件单推送协议转化成的数据模型
	 */
	public static ConditionOrderShowModel buildConditionOrderShowModel(MDataModel mDataModel) {
		ConditionOrderShowModel conditionOrderShowModel = null;
		if (mDataModel != null) {
			conditionOrderShowModel = new ConditionOrderShowModel();
			//账号
			conditionOrderShowModel.setStockAccount(mDataModel.accountNo);
			conditionOrderShowModel.setQSNumber(mDataModel.qsid);
			//账号性质
			conditionOrderShowModel.setAccountNatureType(AccountNatureHelper.getAccountNatureType(mDataModel));
			//条件单号
			conditionOrderShowModel.setConditionNo(mDataModel.condiNo);
			conditionOrderShowModel.setTdlx(mDataModel.tdlx);
			try {
				JSONObject strategyJSONObject = new JSONObject(mDataModel.condiInfo);
				// optInt gives 0 when the key is missing or not numeric.
				int conditionOrderType = strategyJSONObject.optInt(KEY_PUSH_CONDITIONINFO_ENTRUSTTYPE);
				conditionOrderShowModel.setEntrustType(conditionOrderType);
				String entrustPrice = strategyJSONObject.optString(KEY_PUSH_CONDITIONINFO_ENTRUSTPRICE);
				// When the price is absent or empty, mEntrustPrice stays 0.0.
				if (StringUtils2.isNotEmpty(entrustPrice)) {
					conditionOrderShowModel.setEntrustPrice(Double.valueOf(entrustPrice));
				}
				String entrustMode = strategyJSONObject.optString(KEY_PUSH_CONDITIONINFO_ENTRUSTMODE);
				// When the mode is empty, mEntrustMode stays null rather than becoming "".
				if (StringUtils2.isNotEmpty(entrustMode)) {
					conditionOrderShowModel.setEntrustMode(entrustMode);
				}
				// A missing amount becomes 0, and a missing trigger mode becomes "" (optString's
				// default).
				conditionOrderShowModel.setEntrustAmount(strategyJSONObject.optInt(KEY_PUSH_CONDITIONINFO_ENTRUSTAMOUNT));
				conditionOrderShowModel.setTriggerExecuteMode(strategyJSONObject.optString(KEY_PUSH_CONDITIONINFO_TRIGGEREXECUTEMODE));
			} catch (JSONException e) {
				Logger2.logError(e);
				// A condiInfo that is not valid JSON discards the model, even though the account
				// fields were already set.
				conditionOrderShowModel = null;
			}
		}

		return conditionOrderShowModel;
	}

	@Override
	public Object clone() {
		// Object.clone makes a shallow copy, so the strings and the refresh listener are shared
		// with the original. The catch cannot fire, because the class implements Cloneable.
		ConditionOrderShowModel showModel = null;
		try {
			showModel = (ConditionOrderShowModel) super.clone();
		} catch (CloneNotSupportedException e) {
			Logger2.logError(e);
		}

		return showModel;
	}
}
