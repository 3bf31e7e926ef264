/*
 * A title bar that shows the current stock in an AnimationLabel, with a back button, an optional
 * refresh button and a search view. parseRuntimeParam takes the stock by cloning it and fills a
 * missing name from the database. onForeground then rebuilds the label's list from the
 * middleware's title-label list, falling back to the backup list when only the backup holds the
 * stock. It then selects or inserts the stock, applies theme drawables and registers for
 * self-stock changes. onBackground unregisters that listener, onRemove clears the label, and
 * change notifications are posted to the UI thread before they reach the label.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.BackAction;
import unnamed.BasePage;
import unnamed.PageInflateListener;
import unnamed.PageLifecycle;
import unnamed.PageQueueListener;
import unnamed.ProcessNotifier;
import unnamed.SelfStockChangeListener;
import unnamed.StringList;
import unnamed.TitleLabelList;

public class AnimationLabelNaviBar extends RelativeLayout implements View.OnClickListener, ProcessNotifier, PageInflateListener, PageLifecycle, PageQueueListener, 
SelfStockChangeListener {
    public static final int KLINE_CONTROLLER_INDEX = 1;
    public static final int FENSHI_CONTROLLER_INDEX = 0;
    /**
     * Last lifecycle callback seen: 2 after onBackground, 3 after onForeground, 4 after onRemove,
     * and 0 before any of them.
     */
    private int lifecycleState;
    private ImageView backButton;
    private ViewSearch searchView;
    private ImageView refreshButton;
    /**
     * Stock taken from the runtime parameter by cloning it; null until a parameter of value type 1
     * or 21 arrives.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Frame id last passed to the label; a repeated id is not forwarded again.
     */
    private int frameId = 0;
    private RefreshClickListener refreshClickListener;
    private AnimationLabel animationLabel;
    /**
     * Title-label list the label was built from, or the backup list adopted in
     * notifyAnimationLabelInit; null when neither exists.
     */
    private TitleLabelList titleLabelListStruct;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.animationLabel = (AnimationLabel) findViewById(R.id.navi_animation_label);
        // Starts the label empty (no codes, index -1) until notifyAnimationLabelInit supplies a
        // list on foreground.
        this.animationLabel.initStockListInfo(null, null, -1, null, null, false);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.refreshButton = (ImageView) findViewById(R.id.refreshButton);
        this.searchView = (ViewSearch) findViewById(R.id.navi_title_search);
        this.backButton.setOnClickListener(this);
        // The refresh button may be absent from the layout, so it gets a listener only when
        // present.
        if (this.refreshButton != null) {
            this.refreshButton.setOnClickListener(this);
        }
    }

    public AnimationLabelNaviBar(Context context) {
        super(context);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHideVoiceAssistant(int visiable) {
        if (this.searchView != null) {
            this.searchView.setHideVoiceAssistant(visiable);
        }
    }

    /**
     * Rebuilds the label's stock list from middleware state. If the current list lacks the bar's
     * stock but the backup list holds it, the backup is saved as the list and then removed, so the
     * switch happens once. For example, with code X absent from the current list and present in
     * the backup, the backup is saved and used, and isStockExist becomes true. When the stock is
     * found, its name is synced from the list before the label is initialised.
     */
    public void notifyAnimationLabelInit() {
        String stockcode;
        boolean isStockExist = false;
        if (this.stockInfo != null) {
            stockcode = this.stockInfo.mStockCode;
        } else {
            // An empty code makes containsStockCode return false and skips the backup lookup.
            stockcode = "";
        }
        TitleLabelList titleLabelList = MiddlewareProxy.getTitleLabelListStruct();
        if (titleLabelList != null) {
            this.titleLabelListStruct = titleLabelList.copy();
        } else {
            this.titleLabelListStruct = null;
        }
        isStockExist = containsStockCode(stockcode, this.titleLabelListStruct);
        if (!isStockExist && !TextUtils.isEmpty(stockcode)) {
            TitleLabelList titleLabelListBack = MiddlewareProxy.getBackupTitleLabelListStruct();
            if (containsStockCode(stockcode, titleLabelListBack)) {
                MiddlewareProxy.saveTitleLabelListStruct(titleLabelListBack);
                MiddlewareProxy.removeBackupTitleLabelListStruct();
                this.titleLabelListStruct = titleLabelListBack;
                isStockExist = true;
            }
        }
        if (isStockExist) {
            syncStockName(this.stockInfo, this.titleLabelListStruct);
        }
        if (this.titleLabelListStruct != null) {
            this.animationLabel.initStockListInfo(this.titleLabelListStruct.getStockCodes(), this.titleLabelListStruct.getStockNames(), this.titleLabelListStruct.getCurrentIndex(), this.titleLabelListStruct.getStockMarkets(), this.titleLabelListStruct.getSharedParams(),
                    this.titleLabelListStruct.isSimpleNavigation());
        } else {
            // With no list, the label is reset to the same empty state it has after inflation.
            this.animationLabel.initStockListInfo(null, null, -1, null, null, false);
        }
    }

    /**
     * Hands a copy of the loaded list to the middleware as the land-page list; does nothing when
     * no list was loaded.
     */
    private void saveLandPageTitleLabels() {
        if (this.titleLabelListStruct != null) {
            MiddlewareProxy.saveLandPageTitleLabelListStruct(this.titleLabelListStruct.copy());
        }
    }

    /**
     * Overwrites the stock's name with the name listed beside the first entry that matches both
     * code and market. One index reads all three lists, so they must be non-null and equal in
     * size, otherwise nothing changes. Example: codes [A,B], markets [m1,m2], names [n1,n2] and
     * stock B/m2 named "old" ends up named n2.
     */
    private void syncStockName(EQBasicStockInfo stockInfo, TitleLabelList titleLabels) {
        if (titleLabels == null || stockInfo == null) {
            return;
        }
        StringList codes = titleLabels.getStockCodes();
        StringList names = titleLabels.getStockNames();
        StringList markets = titleLabels.getStockMarkets();
        if (codes == null || names == null || markets == null || codes.size() != names.size() || markets.size() != codes.size()) {
            return;
        }
        int size = codes.size();
        for (int index = 0; index < size; index++) {
            if (TextUtils.equals(stockInfo.mStockCode, codes.getString(index)) && TextUtils.equals(stockInfo.mMarket, markets.getString(index))) {
                if (!TextUtils.equals(stockInfo.mStockName, names.getString(index))) {
                    stockInfo.mStockName = names.getString(index);
                }
                return;
            }
        }
    }

    /**
     * True only for a non-empty code equal to a String element of the list's codes; unlike
     * syncStockName, the market is not compared.
     */
    private boolean containsStockCode(String stockCode, TitleLabelList labelList) {
        if (TextUtils.isEmpty(stockCode) || labelList == null || labelList.getStockCodes() == null) {
            return false;
        }
        StringList codeList = labelList.getStockCodes();
        for (int index = 0; index < codeList.size(); index++) {
            // Elements that are not Strings are skipped rather than cast.
            if ((codeList.get(index) instanceof String) && TextUtils.equals((String) codeList.get(index), stockCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the stock in the label by code and market, appending it with insert when
     * getStockIndex reports -1. The resulting index fills a blank name on the current page and
     * picks the name to show. A null code or name leaves the label unchanged.
     */
    public void setAnimationLabelIndex(String stockCode, String stockName, String market) {
        if (stockCode == null || stockName == null) {
            return;
        }
        int index = this.animationLabel.getStockIndex(stockCode, market);
        if (index == -1) {
            index = this.animationLabel.insert(stockName, stockCode, market);
        }
        setCurrentPageStockName(index);
        this.animationLabel.showStockName(index, market);
    }

    /**
     * Uses the list's name at index only when the current page's stock name is empty and index is
     * within the name list; a name already set is kept.
     */
    private void setCurrentPageStockName(int index) {
        BasePage currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage != null) {
            EQBasicStockInfo eqBasicStockInfo = currentPage.getPageStockInfo();
            if (eqBasicStockInfo != null && TextUtils.isEmpty(eqBasicStockInfo.mStockName) && this.titleLabelListStruct != null && this.titleLabelListStruct.getStockNames() != null) {
                StringList nameList = this.titleLabelListStruct.getStockNames();
                if (index >= 0 && index < nameList.size()) {
                    eqBasicStockInfo.mStockName = String.valueOf(nameList.get(index));
                }
            }
        }
    }

    /**
     * Index -1 with an empty market shows the label with no stock selected.
     */
    public void setDefaultAnimationLabelIndex() {
        this.animationLabel.showStockName(-1, "");
    }

    /**
     * Any self-stock change, successful or not, resets the label to no selection; post runs the
     * reset on the view's UI thread.
     */
    @Override
    public void selfStockChange(boolean succ, String stockInfos) {
        post(new Runnable() {
            @Override
            public void run() {
                AnimationLabelNaviBar.this.setDefaultAnimationLabelIndex();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back sends a BackAction built with 1 through the middleware; refresh is forwarded only
        // if a listener has been set.
        if (v == this.backButton) {
            MiddlewareProxy.executorAction(new BackAction(1));
        } else if (v == this.refreshButton && this.refreshClickListener != null) {
            this.refreshClickListener.onRefresh();
        }
    }

    public int OnNotifyProcess(String processName) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onBackground() {
        // Stops self-stock callbacks while in the background and hides the stock-type logo;
        // onForeground registers the listener again.
        this.lifecycleState = 2;
        MiddlewareProxy.removeSelfStockChangeListener(this);
        this.animationLabel.goneStockTypeLogo();
    }

    @Override
    public void onForeground() {
        // The order matters. The list is rebuilt before the index is set, so getStockIndex
        // searches the fresh list, and the land-page copy is saved after that. Without a stock the
        // label shows no selection.
        this.lifecycleState = 3;
        notifyAnimationLabelInit();
        if (this.stockInfo != null) {
            setAnimationLabelIndex(this.stockInfo.mStockCode, this.stockInfo.mStockName, this.stockInfo.mMarket);
        } else {
            setDefaultAnimationLabelIndex();
        }
        saveLandPageTitleLabels();
        applyTitleTheme();
        MiddlewareProxy.addSelfStockChangeListener(this);
        if (this.searchView != null) {
            this.searchView.changeBackground();
            this.searchView.setStockInfocbas(this.stockInfo);
        }
    }

    private void applyTitleTheme() {
        // The title background depends on HexinUtils.isUserVIP, and the button drawables are
        // resolved through ThemeManager.
        setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        if (this.backButton != null) {
            this.backButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
            this.backButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_back_normal_img));
        }
        if (this.refreshButton != null) {
            this.refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
            this.refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img));
        }
    }

    @Override
    public void onRemove() {
        // The label is cleared only if the bar reached foreground or background, so removing a bar
        // that was never shown leaves the label as it is.
        if (this.lifecycleState == 3 || this.lifecycleState == 2) {
            this.animationLabel.clearLabel();
        }
        this.lifecycleState = 4;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only parameters of value type 1 or 21 replace the stock; any other parameter keeps the
        // previous one.
        if (param != null && (param.getValueType() == 1 || param.getValueType() == 21)) {
            this.stockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) param.getValue()).clone();
        }
        // A stock with a code but no valid name gets one from the database when its market id is
        // valid. It gets an empty string when that lookup returns null or is skipped, so such a
        // stock leaves here with a non-null name.
        if (this.stockInfo != null && this.stockInfo.mStockCode != null && !this.stockInfo.isStockNameValiable()) {
            if (this.stockInfo.isMarketIdValiable()) {
                this.stockInfo.mStockName = MiddlewareProxy.getStockNameFromDB(this.stockInfo.mStockCode, this.stockInfo.mMarket);
            }
            if (this.stockInfo.mStockName == null) {
                this.stockInfo.mStockName = "";
            }
        }
        // Also resets the label's Zhangdie text to its default whenever that text is showing.
        if (this.animationLabel != null && this.animationLabel.isShowZhangdieText()) {
            this.animationLabel.showDefaultZhangdieText();
        }
    }

    @Override
    public void pageQueueFocusPageChange(int oldFrameId, int newFrameid, int pageid) {
        // Only a change to a different frame id is forwarded, together with the page id.
        if (this.animationLabel != null && this.frameId != newFrameid) {
            this.frameId = newFrameid;
            this.animationLabel.setFocusPageId(newFrameid, pageid);
        }
    }

    @Override
    public void syncSelfStockSuccess() {
    }

    @Override
    public void notifyZhangDieChanged(final String[] array) {
        // array is final so the posted Runnable can capture it; the label gets it on the UI
        // thread, and is skipped if it is null at that point.
        post(new Runnable() {
            @Override
            public void run() {
                if (AnimationLabelNaviBar.this.animationLabel != null) {
                    AnimationLabelNaviBar.this.animationLabel.notifyZhangDieChanged(array);
                }
            }
        });
    }

    @Override
    public void notifyZuiXinJiaChaned(String zuixinjia) {
    }

    @Override
    public void notifyScrollStatusChanged(boolean isScrolling) {
        if (this.animationLabel != null) {
            this.animationLabel.notifyScrollStatusChanged(isScrolling);
        }
    }

    public void setCurrentFrameid(int frameId) {
        // Same guard as pageQueueFocusPageChange, but passes page id -1.
        if (this.animationLabel != null && this.frameId != frameId) {
            this.frameId = frameId;
            this.animationLabel.setFocusPageId(frameId, -1);
        }
    }

    public void setFillperViewIndex(int fillperViewIndex) {
        if (this.animationLabel != null) {
            this.animationLabel.setFillerIndex(fillperViewIndex);
        }
    }

    public void setOnRefreshClickListener(RefreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    public void setStockName(String stockName, boolean needSaveToDB) {
        // Ignores names that HexinUtils rejects and calls made before a stock is set. Otherwise it
        // stores the name, updates the label, re-selects the stock (inserting it if absent) and
        // writes the stock to the database only when asked.
        if (!HexinUtils.isStockNameAvailable(stockName) || this.stockInfo == null) {
            return;
        }
        this.stockInfo.mStockName = stockName;
        if (this.animationLabel != null) {
            this.animationLabel.updata(this.stockInfo);
        }
        setAnimationLabelIndex(this.stockInfo.mStockCode, this.stockInfo.mStockName, this.stockInfo.mMarket);
        if (needSaveToDB) {
            MiddlewareProxy.updateStockInfoToDb(this.stockInfo);
        }
    }

    public void hideChangeStockButton() {
        this.animationLabel.hideChangeStockButton();
    }

    /**
     * Callback for the refresh button, set through setOnRefreshClickListener.
     */
    public interface RefreshClickListener {

        void onRefresh();
    }
}
