/*
 * Answers feature-switch questions for the trading module from AccountManager flags, account state
 * in AccountListCache, the current page id and the entrust mode in EntrustModeManager. The cbas
 * checks build on each other: filterSendCbas asks isCurQsSupportCbasSend, which needs
 * isNewWeituoLogOn, and then the mode and page checks. The page checks scan fixed id arrays, and
 * createNoSupportPopwindow builds a popup carrying the not-supported tip.
 */
package com.evtanix.android.weituo.wtmodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountInfo;
import unnamed.AccountListCache;
import unnamed.AccountManager;
import unnamed.AccountManager4;
import unnamed.EntrustModeManager;
import unnamed.ListUtils;

public class WTModuleSwitchUtils {

	private WTModuleSwitchUtils() {}

	/**
	 * 当前券商是否支持cbas打点
	 */
	public static boolean isCurQsSupportCbasSend() {
		// True only when the "notSupportCbasSendQsList" flag is off and isNewWeituoLogOn holds.
		return !AccountManager.getInstance().getFlag("notSupportCbasSendQsList") && isNewWeituoLogOn();
	}
	
	/**
	 * 运行cbas打点开关
	 */
	public static boolean isSupportCbasSend(boolean isNewUser,String accountId) {
		// && binds tighter than ||, so this reads: empty id || (hasFlag && !(new user &&
		// directTradeLog)); for a non-empty id that has the flag, a new user whose directTradeLog
		// flag is on gets false.
		return TextUtils.isEmpty(accountId) || AccountManager.getInstance().hasFlag(accountId)
				&& !(isNewUser && AccountManager.getInstance().getFlag("directTradeLog", accountId, false));
	}
	
	public static boolean isSupportCbasSend(AccountInfo accountInfo) {
		// A null account counts as supported; otherwise the result of checkAccount is passed in as
		// the new-user argument.
		return accountInfo == null || isSupportCbasSend(AccountListCache.getInstance().checkAccount(accountInfo),
				accountInfo.getAccountId());
	}
	/**
	 * 是否读取新交易cbas日志开关
	 */
	private static boolean isNewWeituoLogOn() {
		AccountInfo accountInfo = AccountManager4.getAccount(119);
		// True when the account is missing, fails checkAccount, or has directTradeLog off for its
		// id.
		return accountInfo == null || !AccountListCache.getInstance().checkAccount(accountInfo,true) ||
				!AccountManager.getInstance().getFlag("directTradeLog",accountInfo.getAccountId(),false);
	}
	/**
	 * 当前券商是否支持信鸽推送
	 */
	public static boolean isCurQsSupportXGPush() {
		return !AccountManager.getInstance().getFlag("closeXGPushQsList");
	}
	
	/**
	 * 过滤cbas推送开关
	 */
	public static boolean filterSendCbas() {
		// Filters only when cbas sending is not supported and a special mode, a special page or
		// the other mode applies.
		return !isCurQsSupportCbasSend()
				&& (ListUtils.isSpecialMode() || isInWeituoSpecialPage() || ListUtils.isOtherMode());
	}
	
	/**
	 * 限制页面
	 */
	private static final int [] limitPage = new int[] {
		2932, 2154, 2158, 2167, 2166, 2168, 2151, 2152, 2644, 2250, 2251, 2261,
		2252, 2253, 2254, 3026, 3028, 3029, 3030, 3031, 3033, 3034, 3041, 3042, 2641, 2629, 2670
	};
	
	public static boolean isJumpToLimitPage(int pageId) {
		boolean isLimit = false;
		// Linear scan; several ids also appear in weituoSpecailPage, so one page can be in both
		// lists.
		for (int id : limitPage) {
			if (pageId == id) {
				isLimit = true;
				break;
			}
		}
		return isLimit;
	}
	
	private static final int[] weituoSpecailPage = new int[]{
		1838, 2013, 2014, 2644, 2250, 2251, 2261, 2252, 2253, 2254, 2455,
		3026, 3028, 3029, 3030, 3031, 3033, 3034, 3041, 3042
	};

	/**
	 * 判断当前页面是否是委托特殊页面
	 */
	private static boolean isInWeituoSpecialPage() {
		int curPageId = MiddlewareProxy.getCurrentPageId();
		boolean isSpecial = false;
		for(int pageId : weituoSpecailPage){
			if (pageId == curPageId) {
				isSpecial = true;
				break;
			}
		}
		return isSpecial;
	}
	/**
	 * 是否为纯委托模式
	 */
	public static boolean isPureEntrustmen() {
		return EntrustModeManager.getInstance().isEnabled();
	}
	
	public static void setPureEntrustmen(boolean isPure) {
		EntrustModeManager.getInstance().setEnabled(isPure);
	}
	
	public static PopupWindow createNoSupportPopwindow() {
		PopupWindow pw = null;
		// Returns null when there is no current activity, so callers must check before showing the
		// popup.
		Context context = MiddlewareProxy.getCurrentActivity();
		if (context != null) {
			View  popview = LayoutInflater.from(context).inflate(R.layout.dialog_view_toast, null);
			popview.setBackgroundColor(context.getResources().getColor(R.color.black));
			// An alpha of 153 out of 255 gives the black background about 60% opacity.
			popview.getBackground().setAlpha(153);
			LinearLayout layout = (LinearLayout)popview.findViewById(R.id.linear);
			layout.setBackgroundResource(R.drawable.jiaoyi_progress_dialog_bg);
			TextView textView = (TextView)popview.findViewById(com.evtanix.busannocore.R.id.content);
			textView.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFE));
			textView.setText(HexinApplication.getInstance().getApplicationContext().getResources().getString(R.string.wtmodule_tip_notsurport));
			pw = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pw.setFocusable(true);
			pw.setOutsideTouchable(false);
		}
		return pw;
	}

}
