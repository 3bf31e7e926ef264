/*
 * Turns a JSON message from a web page into a jump to a trading page, and can run a side operation
 * first. handleEvent parses the message through parseJsonFromWeb, which builds a JumpParam from
 * the frameIds entries, the stock object and the broker fields, and then runs handleOpt for the
 * operation field. Normally the jump is posted at once. When operation 2 clears isNeedJumpPage,
 * the view and the parse result are kept in fields, and the jump is posted later from the
 * AgreementCallback success or fail notice. onInterfaceRemoved resets that shared state.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.AccountTypeUtil;
import unnamed.AgreementCallback;
import unnamed.CapitalSyncManager;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.PageJumper;
import unnamed.JumpId;
import unnamed.JumpParam;

public class HXJumpWTJSInterface extends PrinterJavaScriptInterface implements AgreementCallback{
    private static final String TAG = "HXJumpWTJSInterface";

    private static final String JSON_KEY_WEBOPERATION = "webOperation";
    private static final String JSON_KEY_QSID = "qsId";
    private static final String JSON_KEY_OPERATION = "operation";//1：刷新持仓 2：自动签署协议 3：刷新当前页面
    private static final String JSON_KEY_ASSIGNQSID = "assignQsid"; //跳转券商的qsid
    private static final String JSON_KEY_FRAMEIDS = "frameIds"; //跳转页面的列表
    private static final String JSON_KEY_FRAMEID = "frameid"; //跳转页面
    private static final String JSON_KEY_NAVIID = "naviId"; //跳转页面
    private static final String JSON_KEY_TYPE = "type"; //hs, hk, yyb,mn 查询类型 hs：沪深 rzrq：沪深融资融券 hk：港股通 us：美股通 mn：模拟 yyb：营业部一二类页面
    private static final String JSON_KEY_ZJZH = "zjzh";
    private static final String JSON_KEY_STOCK = "stock"; //股票对象
    private static final String JSON_KEY_NAME = "name";//股票名称
    private static final String JSON_KEY_CODE = "code";//股票code
    private static final String JSON_KEY_PRICE = "price";//申购价格
    private static final String JSON_KEY_ORDERNUM = "orderNum";//申购数量
    private static final String JSON_KEY_MARKETID = "marketId";//申购市场id
    private static final String JSON_KEY_ACCOUNT = "account";
    private static final String TYPE_HS = "hs";
    private static final String TYPE_RZRQ = "rzrq";
    private static final String TYPE_HK = "hk";
    private static final String TYPE_US = "us";
    private static final String TYPE_MN = "mn";
    private static final String TYPE_MNRZRQ = "mnrzrq";

    private static final String TYPE_MNHK = "mnhk"; //模拟港股通
    private static final String TYPE_MNUS = "mnus"; //模拟美股通
    private static final String TYPE_YYB = "yyb";//一二类页面

    private static final int OPT_AGREE_ZCFX = 2; //自动签署协议
    private static final int OPT_REFRESH_CHICANG = 1;//刷新持仓
    private static final int OPT_REFRESH_SELF = 3; //刷新当前页面

    /**
     * Set back to true at the start of every handleEvent and by onRemove; only handleOpt clears
     * it, and only for operation 2.
     */
    private boolean isNeedJumpPage = true; //是否需要跳转到交易页面, true：本次操作不需要签署智策协议
    /**
     * Hold the view and result of the last event that put off its jump; a later event overwrites
     * them, and the agreement notices read whatever is held at that moment.
     */
    private WebView mWebView = null;
    private ParseResult mParseResult = null;

    /**
     * Pairs the built JumpParam with targetTypes, the OR of the flag values from
     * getTargetTypeByType over every recognized frameIds entry; PageJumper.jump receives both.
     */
    class ParseResult {
        JumpParam request;
        int targetTypes;
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String message) {
        super.onEventAction(view, callbackFun, message);
        handleEvent(view, message);
    }

    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String message) {
        super.onEventAction(view, callbackFun, arg, message);
        handleEvent(view, message);
    }


    @Override
    public void onEventAction(WebView view, String callbackFun, String arg, String arg1, String message) {
        super.onEventAction(view, callbackFun, arg, arg1, message);
        handleEvent(view, message);
    }

    private void handleEvent(WebView view, String message) {
        // Runs on every call, even when the view or message is empty, so this interface is handed
        // to CapitalSyncManager.a before any check or parsing.
        CapitalSyncManager.a(this);
        if (view != null && !TextUtils.isEmpty(message)) {
            Logger2.debug("HXJumpJSInterface", "messge = " + message);
            // Reset before parsing because handleOpt may clear it for this message only; without
            // the reset, one operation-2 message would stop every later jump.
            isNeedJumpPage = true;
            Logger2.debug(TAG, "message>>>" + message);
            ParseResult result = parseJsonFromWeb(view, message);
            // After operation 2 nothing jumps now; the view and result wait for
            // notifyYKAgreementSetSuccess or notifyYKAgreementSetFail.
            if (isNeedJumpPage) {
                jumpToWTPage(view, result);
            } else {
                mWebView = view;
                mParseResult = result;
            }
        }
    }


    private ParseResult parseJsonFromWeb(WebView view, String message) {
        ParseResult parse = new ParseResult();
        HashMap<Integer, List<AccountInfo>> accountMap = new HashMap<>();
        try {
            final JSONObject json = new JSONObject(message);
            JSONArray frameIdArray = json.optJSONArray(JSON_KEY_FRAMEIDS);
            // Without a frameIds array the method returns null before handleOpt, so no operation
            // runs and jumpToWTPage ignores the null result.
            if (frameIdArray == null) {
                Logger2.debug(TAG, "parse error !!! frameIdArray is null");
                return null;
            }
            JumpParam jumpParam = new JumpParam(-2, null);
            for (int i = 0, length = frameIdArray.length(); i < length; i++) {
                final JSONObject itemJson = frameIdArray.optJSONObject(i);
                if (itemJson != null) {
                    String type = itemJson.optString(JSON_KEY_TYPE);
                    int targetType = getTargetTypeByType(type);
                    // An entry with an unknown type is skipped whole: it adds no flag, no JumpId
                    // and no accounts.
                    if (targetType == -1) {
                        continue;
                    }
                    // Example: entries of type hs and hk give targetTypes 1 | 4 = 5.
                    parse.targetTypes |= targetType;

                    String frameid = itemJson.optString(JSON_KEY_FRAMEID);
                    String naviId = itemJson.optString(JSON_KEY_NAVIID);
                    int firstTarget;
                    int secondeTarget = -1;
                    // Example: frameid "2682" with no naviId gives JumpId(2682, -1), and adding
                    // naviId "10" gives JumpId(10, 2682). Integer.parseInt throws
                    // NumberFormatException on an empty or non-numeric id, and only JSONException
                    // is caught below.
                    if (TextUtils.isEmpty(naviId)) {
                        firstTarget = Integer.parseInt(frameid);
                    } else {
                        firstTarget = Integer.parseInt(naviId);
                        secondeTarget = Integer.parseInt(frameid);
                    }

                    JumpId jumpId = new JumpId(firstTarget, secondeTarget);
                    jumpParam.putJumpId(targetType, jumpId);

                    //解析账户信息
                    JSONArray accounts = itemJson.optJSONArray(JSON_KEY_ACCOUNT);
                    parseAccountsInfo(accounts, accountMap, targetType);
                }
            }

            //解析股票信息
            JSONObject stock = json.optJSONObject(JSON_KEY_STOCK);
            parseStockInfo(stock, jumpParam);

            // Missing webOperation and assignQsid both become empty strings through optString.
            String webOperation = json.optString(JSON_KEY_WEBOPERATION, "");
            jumpParam.setWebOperation(webOperation);
            //打开券商类型
            jumpParam.setAssignQsId(json.optString(JSON_KEY_ASSIGNQSID));
            jumpParam.setAccountMap(accountMap);
            parse.request = jumpParam;

            //处理operation
            handleOpt(json, accountMap, view);

        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
        return parse;
    }

    /**
     * Groups the accounts of one frameIds entry under its targetType, creating the list on first
     * use. Each account is looked up by zjzh, qsId and that type through
     * AccountManager4.findAccountAtBroker, and the lookup result is added as returned, so an
     * account repeated in the JSON is added twice.
     */
    private void parseAccountsInfo(JSONArray accounts, Map<Integer, List<AccountInfo>> accountMap, int targetType) {
        if (accounts != null && accountMap != null) {
            for (int j = 0, size = accounts.length(); j < size; j++) {
                JSONObject accountJson = accounts.optJSONObject(j);
                if (accountJson != null) {
                    String qsId = accountJson.optString(JSON_KEY_QSID);
                    String zjzh = accountJson.optString(JSON_KEY_ZJZH);
                    AccountInfo tempAccount = AccountManager4.findAccountAtBroker(zjzh, qsId, targetType);

                    List<AccountInfo> accountList = accountMap.get(targetType);
                    if (accountList == null) {
                        accountList = new ArrayList<>();
                        accountMap.put(targetType, accountList);
                    }
                    accountList.add(tempAccount);
                }
            }
        }
    }

    /**
     * Copies the stock object into an EQBasicStockInfo on jumpParam. The price stays a string, and
     * orderNum is set only when present; a non-numeric value throws NumberFormatException.
     */
    private void parseStockInfo(JSONObject stock, JumpParam jumpParam) {
        if (stock == null || jumpParam == null) {
            return;
        }
        String name = stock.optString(JSON_KEY_NAME);
        String code = stock.optString(JSON_KEY_CODE);
        String price = stock.optString(JSON_KEY_PRICE);
        String orderNum = stock.optString(JSON_KEY_ORDERNUM);
        String marketId = stock.optString(JSON_KEY_MARKETID);

        EQBasicStockInfo stockInfo = new EQBasicStockInfo(name, code, marketId);
        stockInfo.mPrice = price;
        if (!TextUtils.isEmpty(orderNum)) {
            stockInfo.mWTOrderNum = Integer.parseInt(orderNum);
        }
        jumpParam.setStockInfo(stockInfo);
    }

    /**
     * Maps a type string to a single-bit flag so several types can be ORed into targetTypes. mnhk
     * maps to 256 and mnus to 128, and any other string, including an empty one, gives -1.
     */
    private int getTargetTypeByType(String type) {
        return TYPE_HS.equals(type) ? 1
                : TYPE_RZRQ.equals(type) ? 2
                : TYPE_HK.equals(type) ? 4
                : TYPE_US.equals(type) ? 8
                : TYPE_MN.equals(type) ? 16
                : TYPE_MNRZRQ.equals(type) ? 32
                : TYPE_MNHK.equals(type) ? 256
                : TYPE_MNUS.equals(type) ? 128
                : TYPE_YYB.equals(type) ? 512
                : -1;
    }


    /**
     * Posts the jump to the view's queue so PageJumper runs on the UI thread. A null view or
     * result does nothing, as after onRemove or for a message without frameIds.
     */
    private void jumpToWTPage(WebView view, final ParseResult parseResult) {
        if (view != null && parseResult != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    PageJumper.getInstance().jump(parseResult.request, parseResult.targetTypes);
                }
            });
        }
    }

    /**
     * optInt yields 0 when operation is absent or not a number, and 0 matches no case. Operation 1
     * clears caches, and 2 stops the immediate jump and passes the accounts to autoAgreeZCFX.
     * Operation 3 marks a Browser view for refresh and does nothing for any other WebView.
     */
    private void handleOpt(JSONObject json, Map<Integer, List<AccountInfo>> info, WebView view) {
        if (json != null) {
            int opt = json.optInt(JSON_KEY_OPERATION);
            switch (opt) {
                case OPT_REFRESH_CHICANG:
                    invalidChicangCache(json);
                    break;
                case OPT_AGREE_ZCFX:
                    // Cleared before autoAgreeZCFX runs, so handleEvent puts off the jump even
                    // when no account is passed on.
                    isNeedJumpPage = false;
                    autoAgreeZCFX(info);
                    break;
                case OPT_REFRESH_SELF:
                    if (view instanceof Browser) {
                        ((Browser) view).isNeedRefreshWebview = true;
                    }
                    break;
            }
        }

    }

    /**
     * Walks frameIds again and clears holding, order and account data for every zjzh and qsId
     * pair. Unlike parseJsonFromWeb it does not check type, so accounts under unknown types are
     * cleared too.
     */
    private void invalidChicangCache(JSONObject json) {
        JSONArray frameIdArray = json.optJSONArray(JSON_KEY_FRAMEIDS);
        if (frameIdArray == null) {
            return;
        }
        for (int i = 0, length = frameIdArray.length(); i < length; i++) {
            JSONObject itemJson = frameIdArray.optJSONObject(i);
            if (itemJson == null) {
                continue;
            }
            JSONArray accounts = itemJson.optJSONArray(JSON_KEY_ACCOUNT);
            int arrayLength = accounts == null ? 0 : accounts.length();
            for (int j = 0; j < arrayLength; j++) {
                JSONObject accountJson = accounts.optJSONObject(j);
                if (accountJson == null) {
                    continue;
                }
                String zjzh = accountJson.optString(JSON_KEY_ZJZH);
                String qsId = accountJson.optString(JSON_KEY_QSID);
                ListUtils.clearAccountHoldingCache(zjzh, qsId);
                ListUtils.clearAccountOrderCache(zjzh, qsId);
                AccountTypeUtil.clearAccountData(zjzh, qsId);
            }

        }
    }

    /**
     * Gathers matching accounts from every type's list into one list and hands it, possibly empty,
     * to CapitalSyncManager.a with "1". An empty or null map returns before that call.
     */
    private void autoAgreeZCFX(Map<Integer, List<AccountInfo>> info) {
        if (info == null || info.size() <= 0) {
            return;
        }
        List<AccountInfo> needSyncAccountInfo = new ArrayList<>();
        Iterator<Integer> iterator = info.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            List<AccountInfo> accountInfoList = info.get(key);
            for (AccountInfo accountInfo : accountInfoList) {
                // 只同步状态为1或5的账户
                if (accountInfo.s() == 1
                        || accountInfo.s() == 5) {
                    needSyncAccountInfo.add(accountInfo);
                }
            }
        }
        CapitalSyncManager.a(needSyncAccountInfo, "1");
    }

    /**
     * Undoes handleEvent's state: it hands this to CapitalSyncManager.b and drops the held view
     * and result, so a later agreement notice finds nothing to jump with.
     */
    private void onRemove() {
        CapitalSyncManager.b(this);
        mWebView = null;
        mParseResult = null;
        isNeedJumpPage = true;
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        onRemove();
    }

    /**
     * Success and failure both post the held jump, so the agreement outcome does not decide
     * whether the page opens; isAgress is not read.
     */
    @Override
    public void notifyYKAgreementSetSuccess(String content, boolean isAgress) {
        jumpToWTPage(mWebView, mParseResult);
    }

    @Override
    public void notifyYKAgreementSetFail(String content) {
        jumpToWTPage(mWebView, mParseResult);
    }

    @Override
    public void notifyYKAgreementTimeOut(String content) {
    }
}
