/*
 * Keeps the process-wide runtime state that pages pass to each other: the current, pending and
 * picture-in-picture stocks, title label lists, navigation indexes and flags, browser and share
 * data, tips and account state. State sits in plain fields and unsynchronized maps; only the push
 * red point listeners use a copy-on-write list. resetState clears just the per-session stock,
 * action, tip, account and token fields, so label lists, caches and flags outlive it. A few reads
 * reach outside the object: isFunctionOpen reads shared preferences, isLoggedIn also asks
 * UserManager, and the version getters ask the package manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClient;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's runtime state shared between pages while the process lives: the stock and page a jump
 * hands on, title label lists, tips, browser parameters, picture-in-picture state and small caches.
 * AppController creates one and hands it to MiddlewareProxy.init; nothing here is persisted.
 */
public class RuntimeDataManager {
    /**
     * Keyed by stock code, with values kept as text and parsed on read. getMarketFlag reads this
     * map first and falls back to hsgtFlags.
     */
    private final Map<String, String> stockFlags = new HashMap<>();
    private final Map<String, String> hsgtFlags = new HashMap<>();
    private final Map<String, String> stockValues = new HashMap<>();
    /**
     * Returned by reference from getPriceCache, so callers fill and read this very map.
     */
    private final Map<String, String[]> priceCache = new HashMap<>();
    private final Map<String, String> cbas = new HashMap<>();
    /**
     * recordBuy and recordSell append without checking for duplicates, so a code recorded twice
     * appears twice.
     */
    private final List<String> buyRecords = new ArrayList<>();
    private final List<String> sellRecords = new ArrayList<>();
    private final List<Object> zhenguDataList = new ArrayList<>();
    /**
     * These three helpers are created with this object and never replaced, so their getters always
     * return the same instance and its state carries across pages.
     */
    private final PeriodConfig periodConfig = new PeriodConfig();
    private final CurveRuntimeData curveRuntimeData = new CurveRuntimeData();
    private final DanmakuSendLimiter danmakuSendLimiter = new DanmakuSendLimiter();

    /**
     * Five independent stock slots; no setter copies one into another, and resetState clears all
     * but pipStockInfo.
     */
    private EQBasicStockInfo stockInfo, currentStockInfo, pendingStockInfo, pipStockInfo, selectedStockInfo;
    private TitleLabelList backupTitleLabelList, ddeTitleLabelList, hangqingTitleLabelList, zixuanTitleLabelList,
            landTitleLabelList, pipBackupTitleLabelList;
    private BackwashCallback backwashCallback;
    private BrowserEntity browserEntity;
    private Action2 pendingAction, requestAction;
    private EQParam pendingParam;
    private BackAction backAction;
    private AccountInfo currentAccount;
    private AccountInfo2 lastUserInfo;
    private IpAreaClient.IpArea ipArea;
    private HangQingTJGJSTable.KefuData kefuData;
    private StockCodeParam stockCodeParam;
    private StatParam statParam;
    private Activity globalCurrentActivity;
    /**
     * Kept as Object; getJumpParam returns jumpParam only when it is a JumpParam and null
     * otherwise.
     */
    private Object runtimeParam, loginCallback, jumpParam, jumpEntity;
    private FileChooserHandler fileChooserHandler;
    private String browserUrl, customerUrl, cookie, urlCookie, hangqing, hqServerInfo, imagePageParams, provider,
            pushId, unreadPushId, shareImageUrl, lastShareImageUrl, shareImageResult, token, tipMsg, tipMessage, param,
            buyStockCode, sellStockCode, saleStockCode, selfStockCode, selfStockMarket, selfStockName;
    /**
     * stockPostAvailable, dpBidEntryEnabled, dpBidYdEnabled and enterEnabled start true; every
     * other flag starts false.
     */
    private boolean tipLogin, appExited, hasFragment, flashOrderDirty, fromAccount, fromBackwash, fromLandscape,
            fromPush, goingToLand, needReset, needShowSlidingMenu, newsLayoutChanged, newsRevision, paramChanged,
            standoutWindowShow, stockPostAvailable = true, needSwitchToPortrait, needAutoRefreshForInitToutiao,
            changeIssueData, guideForbidden, chiCangFlag, creditChiCangLoaded, feedbackJump, historyFenshiShowing,
            inBackground, jumpFlag, needRefresh, needRestorePage, pipShowing, pipState, selfStockToastFlag,
            skipTabAnimation, userCenterChanged, dpBidEntryEnabled = true, dpBidYdEnabled = true, enterEnabled = true,
            loggedIn, accountDeleted;
    /**
     * defaultSort, dianBoPageType and sortId start at -1, sortState at 1 and xuanguPeriod at 10;
     * the rest start at 0.
     */
    private int defaultSort = -1, dianBoPageType = -1, landPageFrom, pipFrameId, pipJumpType, sortId = -1,
            sortState = 1, xuanguPeriod = 10, loginType, wtPurpose, buttonBarIndex, naviSelectedIndex, selectedIndex,
            selectedTabIndex, currentIndex, pageIndex, tabIndex, hushenMarketSortId, pendingStockFlag, refreshIndex;

    // stock and market state
    public void setStockInfo(EQBasicStockInfo info) { stockInfo = info; }
    public EQBasicStockInfo getStockInfo() { return stockInfo; }
    /**
     * setCurrentStock and setCurrentStockInfo write the same field, so either one changes what
     * getCurrentStockInfo returns.
     */
    public void setCurrentStock(EQBasicStockInfo info) { currentStockInfo = info; }
    public void setCurrentStockInfo(EQBasicStockInfo info) { currentStockInfo = info; }
    public EQBasicStockInfo getCurrentStockInfo() { return currentStockInfo; }
    public void setSelectedStockInfo(EQBasicStockInfo info) { selectedStockInfo = info; }
    public void setPendingStockInfo(EQBasicStockInfo info) { pendingStockInfo = info; }
    public EQBasicStockInfo getPendingStockInfo() { return pendingStockInfo; }
    public void setPendingStockFlag(int flag) { pendingStockFlag = flag; }
    /**
     * A null code is ignored. A null flags value is stored and later parses as 0.
     */
    public void setStockFlags(String code, String flags) { if (code != null) stockFlags.put(code, flags); }
    public void putHsgtFlag(String code, String flag) { if (code != null) hsgtFlags.put(code, flag); }

    /** The market flag bits of a stock (32 Shanghai Connect, 64 Shenzhen Connect ...); 0 when not cached. */
    public int getMarketFlag(String code) {
        // A stockFlags entry wins when it parses to non-zero. A zero, missing or unparseable entry
        // falls back to hsgtFlags; for example stockFlags "0" with hsgtFlags "64" gives 64.
        int flag = parse(stockFlags.get(code));
        return flag != 0 ? flag : parse(hsgtFlags.get(code));
    }

    /**
     * Trims before parsing, so " 32 " gives 32; null, empty or non-numeric text gives 0 instead of
     * throwing.
     */
    private static int parse(String s) {
        if (TextUtils.isEmpty(s)) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveStockValue(String code, String value) { if (code != null) stockValues.put(code, value); }
    public Map<String, String[]> getPriceCache() { return priceCache; }
    public StockCodeParam getStockCodeParam() { return stockCodeParam; }
    public void recordBuy(String code) { buyRecords.add(code); }
    public void recordSell(String code) { sellRecords.add(code); }
    public void setBuyStockCode(String code) { buyStockCode = code; }
    public void setSellStockCode(String code) { sellStockCode = code; }
    public void setSaleStockCode(String code) { saleStockCode = code; }
    public void setSelfStockCode(String code) { selfStockCode = code; }
    public void setSelfStockMarket(String market) { selfStockMarket = market; }
    public void setSelfStockName(String name) { selfStockName = name; }
    public void setSelfStockToastFlag(boolean flag) { selfStockToastFlag = flag; }

    // title label lists
    public TitleLabelList getBackupTitleLabelList() { return backupTitleLabelList; }
    /**
     * Each title label list has its own slot; setting one leaves the others alone, and resetState
     * clears none of them.
     */
    public void setBackupTitleLabelList(TitleLabelList l) { backupTitleLabelList = l; }
    public TitleLabelList getDdeTitleLabelList() { return ddeTitleLabelList; }
    public void setDdeTitleLabelList(TitleLabelList l) { ddeTitleLabelList = l; }
    public TitleLabelList getHangqingTitleLabelList() { return hangqingTitleLabelList; }
    public void setHangqingTitleLabelList(TitleLabelList l) { hangqingTitleLabelList = l; }
    public TitleLabelList getZixuanTitleLabelList() { return zixuanTitleLabelList; }
    public void setZixuanTitleLabelList(TitleLabelList l) { zixuanTitleLabelList = l; }
    public TitleLabelList getLandTitleLabelList() { return landTitleLabelList; }
    public void setLandTitleLabelList(TitleLabelList l) { landTitleLabelList = l; }
    public TitleLabelList getPipBackupTitleLabelList() { return pipBackupTitleLabelList; }
    public void setPipBackupTitleLabelList(TitleLabelList l) { pipBackupTitleLabelList = l; }

    // navigation and pages
    public void setBackAction(BackAction action) { backAction = action; }
    public Action2 getPendingAction() { return pendingAction; }
    public void setPendingAction(Action2 action) { pendingAction = action; }
    public void setPendingParam(EQParam p) { pendingParam = p; }
    /** The page to reopen after the landscape screen restarts as portrait (see pendingParam). */
    private int pendingPageId = -1;
    public void setPendingPageId(int id) { pendingPageId = id; }
    public int getPendingPageId() { return pendingPageId; }
    public void setRequestAction(Action2 action) { requestAction = action; }
    /** The jump a trade page hands on to the page it opens. */
    public void setJumpParam(Object p) { jumpParam = p; }
    /** The jump a page left pending (e.g. until the trade login is done), or null. */
    public JumpParam getJumpParam() { return jumpParam instanceof JumpParam ? (JumpParam) jumpParam : null; }
    public void saveJumpEntity(Object e) { jumpEntity = e; }
    public void setRuntimeParam(Object p) { runtimeParam = p; }
    public void setParam(String p) { param = p; }
    /**
     * Callers set and clear this flag themselves; nothing here resets it, not even resetState.
     */
    public boolean isParamChanged() { return paramChanged; }
    public void setParamChanged(boolean b) { paramChanged = b; }
    public void setButtonBarIndex(int i) { buttonBarIndex = i; }
    public void setNaviSelectedIndex(int i) { naviSelectedIndex = i; }
    /**
     * Another name for setNaviSelectedIndex; both write naviSelectedIndex.
     */
    public void setSelectedNaviIndex(int i) { naviSelectedIndex = i; }
    public void setSelectedIndex(int i) { selectedIndex = i; }
    public void setSelectedTabIndex(int i) { selectedTabIndex = i; }
    public void setCurrentIndex(int i) { currentIndex = i; }
    public void setPageIndex(int i) { pageIndex = i; }
    public void setTabIndex(int i) { tabIndex = i; }
    /** The index of the table page to refresh. */
    public void setRefreshIndex(int i) { refreshIndex = i; }
    public void setSkipTabAnimation(boolean b) { skipTabAnimation = b; }
    public boolean hasFragment() { return hasFragment; }
    public void setHasFragment(boolean b) { hasFragment = b; }
    public void setJumpFlag(boolean b) { jumpFlag = b; }
    public void setNeedRefresh(boolean b) { needRefresh = b; }
    /**
     * A null Boolean counts as false, which avoids an unboxing NullPointerException.
     */
    public void setNeedRestorePage(Boolean b) { needRestorePage = b != null && b; }
    public boolean isNeedReset() { return needReset; }
    public void setNeedReset(boolean b) { needReset = b; }
    public void setFromBackwash(boolean b) { fromBackwash = b; }
    public BackwashCallback getBackwashCallback() { return backwashCallback; }
    public void setBackwashCallback(BackwashCallback c) { backwashCallback = c; }
    public void setFromLandscape(boolean b) { fromLandscape = b; }
    public void setFromPush(boolean b) { fromPush = b; }
    public void setFeedbackJump(boolean b) { feedbackJump = b; }
    public boolean isFromAccount() { return fromAccount; }
    public int getLandPageFrom() { return landPageFrom; }
    public void setLandPageFrom(int from) { landPageFrom = from; }
    public boolean isGoingToLand() { return goingToLand; }
    public void setGoingToLand(boolean b) { goingToLand = b; }
    public boolean needSwitchToPortrait() { return needSwitchToPortrait; }
    public void setNeedSwitchToPortrait(boolean b) { needSwitchToPortrait = b; }
    public Activity getGlobalCurrentActivity() { return globalCurrentActivity; }
    /**
     * Only an Activity is kept; any other Context, such as the application, sets the field to
     * null.
     */
    public void setGlobalCurrentActivity(Context c) { globalCurrentActivity = c instanceof Activity ? (Activity) c : null; }
    public boolean isAppExited() { return appExited; }
    public void setInBackground(boolean b) { inBackground = b; }
    public boolean isNeedShowSlidingMenu() { return needShowSlidingMenu; }
    public void setNeedShowSlidingMenu(boolean b) { needShowSlidingMenu = b; }
    public boolean isNewsLayoutChanged() { return newsLayoutChanged; }
    public void setNewsLayoutChanged(boolean b) { newsLayoutChanged = b; }
    public boolean isNewsRevision() { return newsRevision; }
    public boolean getNeedAutoRefreshForInitToutiao() { return needAutoRefreshForInitToutiao; }
    public void setNeedAutoRefreshForInitToutiao(boolean b) { needAutoRefreshForInitToutiao = b; }
    public boolean isStandoutWindowShow() { return standoutWindowShow; }
    public boolean isGuideForbidden() { return guideForbidden; }
    public void setUserCenterChanged(boolean b) { userCenterChanged = b; }

    /** Resets the per-session state when the app leaves (exit or re-login). */
    public void resetState() {
        // Chained assignment nulls four stock slots; pipStockInfo is not cleared.
        stockInfo = currentStockInfo = pendingStockInfo = selectedStockInfo = null;
        pendingAction = requestAction = null;
        pendingParam = null;
        backwashCallback = null;
        // Both tip fields are cleared, so neither getTipMsg nor getTipMessage returns an old tip.
        tipMsg = tipMessage = null;
        tipLogin = false;
        currentAccount = null;
        // After this, getToken and getCurrentAccount return null until set again.
        token = null;
    }

    // tables and sorting
    public int getDefaultSort() { return defaultSort; }
    public int getSortId() { return sortId; }
    public int getSortState() { return sortState; }
    /**
     * Also overwrites sortId, so getSortId returns the last value set here until sortId is
     * changed.
     */
    public void setHushenMarketSortId(int id) { hushenMarketSortId = id; sortId = id; }
    public int getDianBoPageType() { return dianBoPageType; }
    public void setDianBoPageType(int t) { dianBoPageType = t; }
    public int getXuanguPeriod() { return xuanguPeriod; }
    public void setXuanguPeriod(int p) { xuanguPeriod = p; }
    public List<Object> getZhenguDataList() { return zhenguDataList; }
    public void setKefuData(HangQingTJGJSTable.KefuData d) { kefuData = d; }

    // curve state
    public PeriodConfig getPeriodConfig() { return periodConfig; }
    public CurveRuntimeData getCurveRuntimeDataStruct() { return curveRuntimeData; }
    /** The ex-rights setting lives with the curve's runtime data, so the curve sees what the settings page chose. */
    public CurveRuntimeData getCfqSetting() { return curveRuntimeData; }
    public boolean isChangeIssueData() { return changeIssueData; }
    public void setHistoryFenshiShowing(boolean b) { historyFenshiShowing = b; }
    public DanmakuSendLimiter getDanmakuSendLimiter() { return danmakuSendLimiter; }
    public boolean isDpBidEntryEnabled() { return dpBidEntryEnabled; }
    public boolean isDpBidYdEnabled() { return dpBidYdEnabled; }
    public boolean isEnterEnabled() { return enterEnabled; }
    public boolean isStockPostAvailable() { return stockPostAvailable; }
    /**
     * Setter for isStockPostAvailable under a different name; the value starts true.
     */
    public void setStockPostFlag(boolean b) { stockPostAvailable = b; }

    // picture in picture
    public int getPipFrameId() { return pipFrameId; }
    public void setPipFrameId(int id) { pipFrameId = id; }
    public void setPipJumpType(int t) { pipJumpType = t; }
    public void setPipShowing(boolean b) { pipShowing = b; }
    public void setPipState(boolean b) { pipState = b; }
    public EQBasicStockInfo getPipStockInfo() { return pipStockInfo; }
    public void setPipStockInfo(EQBasicStockInfo info) { pipStockInfo = info; }

    // trading
    public AccountInfo getCurrentAccount() { return currentAccount; }
    public void setCurrentAccount(AccountInfo a) { currentAccount = a; }
    public AccountInfo2 getLastUserInfo() { return lastUserInfo; }
    public void setLastUserInfo(AccountInfo2 info) { lastUserInfo = info; }
    public int getLoginType() { return loginType; }
    public int getWtPurpose() { return wtPurpose; }
    public boolean isFlashOrderDirty() { return flashOrderDirty; }
    public void setFlashOrderDirty(boolean b) { flashOrderDirty = b; }
    public void setChiCangFlag(boolean b) { chiCangFlag = b; }
    /**
     * Differs from setChiCangFlag only in letter case; both write chiCangFlag.
     */
    public void setChicangFlag(boolean b) { chiCangFlag = b; }
    public void setCreditChiCangLoaded(boolean b) { creditChiCangLoaded = b; }
    /** Marks that the trade account was deleted. */
    public void setAccountDeleted(boolean deleted) { accountDeleted = deleted; }
    public String getToken() { return token; }
    /**
     * True when either the local flag or UserManager reports a login.
     */
    public boolean isLoggedIn() { return loggedIn || UserManager.INSTANCE.isLoggedIn(); }
    public Object getLoginCallback() { return loginCallback; }

    /** Whether a configured function is switched on: the "functions" preference holds the open keys. */
    public boolean isFunctionOpen(String key) {
        Context c = HexinApplication.getInstance();
        // With no application context or a null key, the function counts as closed.
        if (c == null || key == null) return false;
        // The preference holds one comma-separated string, and entries are trimmed before
        // comparing, so "a, b" opens both a and b; matching is exact and case-sensitive.
        String open = c.getSharedPreferences("runtime_functions", Context.MODE_PRIVATE).getString("functions", "");
        for (String k : open.split(",")) if (key.equals(k.trim())) return true;
        return false;
    }

    public boolean isFunctionSupported(String key) { return isFunctionOpen(key); }

    // tips
    public void addTipMsg(String msg, boolean login) { tipMessage = msg; tipLogin = login; }
    public void setTip(String msg, boolean login) { addTipMsg(msg, login); }
    public String getTipMessage() { return tipMessage; }
    public boolean getTipLogin() { return tipLogin; }
    public String getTipMsg() { return tipMsg; }
    public void setTipMsg(String msg) { tipMsg = msg; }

    // web and share
    public BrowserEntity getBrowserEntity() { return browserEntity; }
    public void setBrowserEntity(BrowserEntity e) { browserEntity = e; }
    /**
     * setCommonBrowserEnity and getCommonBrowserEnity are other names for the browserEntity field.
     */
    public void setCommonBrowserEnity(BrowserEntity e) { browserEntity = e; }
    public BrowserEntity getCommonBrowserEnity() { return browserEntity; }
    /** The web page's pending file chooser, until its result comes back. */
    public void setFileChooserHandler(FileChooserHandler h) { fileChooserHandler = h; }
    public String getBrowserUrl() { return browserUrl; }
    public void setBrowserUrl(String url) { browserUrl = url; }
    public String getCustomerUrl() { return customerUrl; }
    public void setCustomerUrl(String url) { customerUrl = url; }
    public String getCookie() { return cookie; }
    public String getUrlCookie() { return urlCookie; }
    public String getImagePageParams() { return imagePageParams; }
    public void setImagePageParams(String p) { imagePageParams = p; }
    public String getShareImageUrl() { return shareImageUrl; }
    public void setShareImageUrl(String url) { shareImageUrl = url; }
    public String getLastShareImageUrl() { return lastShareImageUrl; }
    public void setLastShareImageUrl(String url) { lastShareImageUrl = url; }
    public void setShareImageResult(String r) { shareImageResult = r; }
    public StatParam getStatParam() { return statParam; }
    /**
     * Removes only the given key; a missing key changes nothing.
     */
    public void resetCbas(String key) { cbas.remove(key); }

    // servers, push and app info
    public String getHangqing() { return hangqing; }
    public void setHangqing(String h) { hangqing = h; }
    public String getHqServerInfo() { return hqServerInfo; }
    /**
     * Setter for getHqServerInfo under a different name.
     */
    public void saveServerInfo(String info) { hqServerInfo = info; }
    public IpAreaClient.IpArea getIpArea() { return ipArea; }
    public void setIpArea(IpAreaClient.IpArea a) { ipArea = a; }
    public String getProvider() { return provider; }
    public String getPushId() { return pushId; }
    public void setPushId(String id) { pushId = id; }
    public String getUnreadPushId() { return unreadPushId; }
    /**
     * Copy-on-write, so the list can change while another thread or a listener callback iterates
     * it without ConcurrentModificationException.
     */
    private final java.util.List<PushRedPointListener> pushRedPointListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The views that show the unread push red point. */
    public java.util.List<PushRedPointListener> getPushRedPointListeners() { return pushRedPointListeners; }
    public void setUnreadPushId(String id) { unreadPushId = id; }

    /**
     * Any failure, including a missing context or package, yields null, which the version getters
     * turn into an empty name or code 0.
     */
    private PackageInfo packageInfo() {
        Context c = HexinApplication.getInstance();
        try {
            return c == null ? null : c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo p = packageInfo();
        return p != null && p.versionName != null ? p.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo p = packageInfo();
        return p != null ? p.versionCode : 0;
    }

    /**
     * Same as getVersionName, so it returns an empty string rather than null.
     */
    public String getVersion() { return getVersionName(); }
}
